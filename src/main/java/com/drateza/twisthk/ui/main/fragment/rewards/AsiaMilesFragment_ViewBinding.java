/*
 * Binds AsiaMilesFragment to its layout. The constructor finds four required views and stores them
 * in the fragment's fields. It also attaches click listeners on three menu views that all route to
 * onViewClicked. unbind clears those fields and listeners, and may be called only once.
 */
package com.drateza.twisthk.ui.main.fragment.rewards;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateza.twisthk.R;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;

public class AsiaMilesFragment_ViewBinding implements Unbinder {
  private AsiaMilesFragment target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View view2131231137;

  private View view2131231040;

  private View view2131231039;

  @UiThread
  public AsiaMilesFragment_ViewBinding(final AsiaMilesFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw if the id is missing or the view has another type, so
    // a layout change surfaces here.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CommonHeaderMenuView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_asia_miles, "field 'tabLayout'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.publicInboxTipView = Utils.findRequiredViewAsType(source, R.id.public_inbox_tip_view, "field 'publicInboxTipView'", PublicInboxTipView.class);
    view = Utils.findRequiredView(source, R.id.public_menu, "method 'onViewClicked'");
    view2131231137 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls onViewClicked once.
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

  @Override
  @CallSuper
  public void unbind() {
    AsiaMilesFragment target = this.target;
    // A second call fails here instead of dereferencing the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's null check on tabLayout skips pager setup for late network
    // replies.
    target.headerView = null;
    target.tabLayout = null;
    target.vp = null;
    target.publicInboxTipView = null;

    // Detaching the listeners ensures none of them calls the fragment after unbinding.
    view2131231137.setOnClickListener(null);
    view2131231137 = null;
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
    view2131231039.setOnClickListener(null);
    view2131231039 = null;
  }
}
