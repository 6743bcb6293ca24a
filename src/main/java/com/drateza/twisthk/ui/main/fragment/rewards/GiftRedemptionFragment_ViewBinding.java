/*
 * Connects GiftRedemptionFragment to its inflated layout through ButterKnife. The constructor
 * fills the four @BindView fields and routes clicks on the three menu buttons to onViewClicked
 * through debouncing listeners. Each lookup throws if its view is missing from the layout. unbind
 * reverses all of this by nulling the fields and detaching the listeners, which is why the
 * fragment's network callbacks test refreshLayout for null.
 */
package com.drateza.twisthk.ui.main.fragment.rewards;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateza.twisthk.R;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GiftRedemptionFragment_ViewBinding implements Unbinder {
  private GiftRedemptionFragment target;

  /**
   * The button views are kept only so that unbind can detach their listeners.
   */
  private View view7f0801a1;

  private View view7f080140;

  private View view7f08013f;

  @UiThread
  public GiftRedemptionFragment_ViewBinding(final GiftRedemptionFragment target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CommonHeaderMenuView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.publicInboxTipView = Utils.findRequiredViewAsType(source, R.id.public_inbox_tip_view, "field 'publicInboxTipView'", PublicInboxTipView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The DebouncingOnClickListener ignores rapid repeat clicks before passing the view to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.public_menu, "method 'onViewClicked'");
    view7f0801a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_home, "method 'onViewClicked'");
    view7f080140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_cart, "method 'onViewClicked'");
    view7f08013f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftRedemptionFragment target = this.target;
    // A second call throws, so unbind must run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what tells the fragment's pending request callbacks that its view is
    // gone.
    target.headerView = null;
    target.rv = null;
    target.publicInboxTipView = null;
    target.refreshLayout = null;

    view7f0801a1.setOnClickListener(null);
    view7f0801a1 = null;
    view7f080140.setOnClickListener(null);
    view7f080140 = null;
    view7f08013f.setOnClickListener(null);
    view7f08013f = null;
  }
}
