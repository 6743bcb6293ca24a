/*
 * Connects CareerFragment's view fields to views found under the given root, and sends clicks on
 * the three menu views to onViewClicked. Each lookup is required, so a layout missing one of these
 * ids fails at bind time rather than later. unbind sets every field back to null, and the
 * fragment's network callbacks check for that before touching views. unbind also removes the click
 * listeners.
 */
package com.drateza.twisthk.ui.main.fragment.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateza.twisthk.R;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CareerFragment_ViewBinding implements Unbinder {
  private CareerFragment target;

  /**
   * Views are kept so unbind can detach their click listeners.
   */
  private View view2131231137;

  private View view2131231040;

  private View view2131231039;

  @UiThread
  public CareerFragment_ViewBinding(final CareerFragment target, View source) {
    this.target = target;

    View view;
    target.careerLv = Utils.findRequiredViewAsType(source, R.id.career_lv, "field 'careerLv'", ListView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CommonHeaderMenuView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.publicInboxTipView = Utils.findRequiredViewAsType(source, R.id.public_inbox_tip_view, "field 'publicInboxTipView'", PublicInboxTipView.class);
    target.noMsg = Utils.findRequiredViewAsType(source, R.id.no_msg, "field 'noMsg'", TextView.class);
    target.noMsgRefreshLayout = Utils.findRequiredViewAsType(source, R.id.no_msg_refreshLayout, "field 'noMsgRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.public_menu, "method 'onViewClicked'");
    view2131231137 = view;
    // A debouncing listener ignores rapid repeat taps, so one burst of taps calls onViewClicked
    // only once.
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
    CareerFragment target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.careerLv = null;
    target.headerView = null;
    // Nulling refreshLayout is what makes late Retrofit callbacks in CareerFragment return early.
    target.refreshLayout = null;
    target.publicInboxTipView = null;
    target.noMsg = null;
    target.noMsgRefreshLayout = null;

    view2131231137.setOnClickListener(null);
    view2131231137 = null;
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
    view2131231039.setOnClickListener(null);
    view2131231039 = null;
  }
}
