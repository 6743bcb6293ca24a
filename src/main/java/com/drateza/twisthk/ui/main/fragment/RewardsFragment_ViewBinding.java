/*
 * Connects RewardsFragment to its layout: the constructor looks up each view by id, stores it in
 * the fragment's fields, and routes clicks on eight views to onViewClicked. Five of those
 * clickable views are also fragment fields, while public_menu, menu_home and menu_cart are held
 * only here. unbind undoes both halves, nulling the fragment's fields and detaching every
 * listener, and may run only once per instance.
 */
package com.drateza.twisthk.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateza.twisthk.R;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;

public class RewardsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null means the bindings are already gone.
   */
  private RewardsFragment target;

  /**
   * Each of the eight View fields keeps one clickable view so unbind can remove its listener; the
   * assignments in the constructor show which view each one holds.
   */
  private View view2131231137;

  private View view2131231293;

  private View view2131230793;

  private View view2131230934;

  private View view2131231321;

  private View view2131230792;

  private View view2131231040;

  private View view2131231039;

  /**
   * Must run on the UI thread. The findRequired calls fail if a view is absent or of the wrong
   * type, and the quoted text names the field or method in that error.
   */
  @UiThread
  public RewardsFragment_ViewBinding(final RewardsFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw view so it can be stored and given a
    // listener after the typed cast.
    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CommonHeaderMenuView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.twist_dollars_iv, "field 'twistDollarsIv' and method 'onViewClicked'");
    target.twistDollarsIv = Utils.castView(view, R.id.twist_dollars_iv, "field 'twistDollarsIv'", ImageView.class);
    view2131231293 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // then passes the view to onViewClicked, which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.asia_miles_iv, "field 'asiaMilesIv' and method 'onViewClicked'");
    target.asiaMilesIv = Utils.castView(view, R.id.asia_miles_iv, "field 'asiaMilesIv'", ImageView.class);
    view2131230793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_iv, "field 'giftIv' and method 'onViewClicked'");
    target.giftIv = Utils.castView(view, R.id.gift_iv, "field 'giftIv'", ImageView.class);
    view2131230934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wistDollarsTv = Utils.findRequiredViewAsType(source, R.id.wist_dollars_tv, "field 'wistDollarsTv'", TextView.class);
    target.wistDollarsMoreLayout = Utils.findRequiredViewAsType(source, R.id.wist_dollars_more_layout, "field 'wistDollarsMoreLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.wist_dollars_enter, "field 'wistDollarsEnter' and method 'onViewClicked'");
    target.wistDollarsEnter = Utils.castView(view, R.id.wist_dollars_enter, "field 'wistDollarsEnter'", TextView.class);
    view2131231321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wistDollarsTv2 = Utils.findRequiredViewAsType(source, R.id.wist_dollars_tv2, "field 'wistDollarsTv2'", TextView.class);
    target.asiaMilesTv = Utils.findRequiredViewAsType(source, R.id.asia_miles_tv, "field 'asiaMilesTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.asia_miles_enter, "field 'asiaMilesEnter' and method 'onViewClicked'");
    target.asiaMilesEnter = Utils.castView(view, R.id.asia_miles_enter, "field 'asiaMilesEnter'", TextView.class);
    view2131230792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.asiaMilesTv2 = Utils.findRequiredViewAsType(source, R.id.asia_miles_tv2, "field 'asiaMilesTv2'", TextView.class);
    target.asiaMilesMoreLayout = Utils.findRequiredViewAsType(source, R.id.asia_miles_more_layout, "field 'asiaMilesMoreLayout'", LinearLayout.class);
    target.publicInboxTipView = Utils.findRequiredViewAsType(source, R.id.public_inbox_tip_view, "field 'publicInboxTipView'", PublicInboxTipView.class);
    // public_menu, menu_home and menu_cart are looked up only for their clicks; the fragment has
    // no field for them.
    view = Utils.findRequiredView(source, R.id.public_menu, "method 'onViewClicked'");
    view2131231137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_home, "method 'onViewClicked'");
    view2131231040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_cart, "method 'onViewClicked'");
    view2131231039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    RewardsFragment target = this.target;
    // Clearing target below is what makes a second call fail here rather than touch views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields is what lets its network callback detect that the view is
    // gone.
    target.headerView = null;
    target.tv1 = null;
    target.twistDollarsIv = null;
    target.asiaMilesIv = null;
    target.giftIv = null;
    target.wistDollarsTv = null;
    target.wistDollarsMoreLayout = null;
    target.wistDollarsEnter = null;
    target.wistDollarsTv2 = null;
    target.asiaMilesTv = null;
    target.asiaMilesEnter = null;
    target.asiaMilesTv2 = null;
    target.asiaMilesMoreLayout = null;
    target.publicInboxTipView = null;

    // Listeners are removed so these views no longer hold references back to the fragment.
    view2131231293.setOnClickListener(null);
    view2131231293 = null;
    view2131230793.setOnClickListener(null);
    view2131230793 = null;
    view2131230934.setOnClickListener(null);
    view2131230934 = null;
    view2131231321.setOnClickListener(null);
    view2131231321 = null;
    view2131230792.setOnClickListener(null);
    view2131230792 = null;
    view2131231137.setOnClickListener(null);
    view2131231137 = null;
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
    view2131231039.setOnClickListener(null);
    view2131231039 = null;
  }
}
