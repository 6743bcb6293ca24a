/*
 * Links AboutUsFragment's five view fields to the views under a given root, and wires three header
 * buttons to its onViewClicked method. Each lookup throws if the id is missing or the view has the
 * wrong type. The three clickable views are kept in fields so that unbind can remove their
 * listeners. unbind nulls the fragment's fields, including refreshLayout, which the fragment's
 * network callbacks test to drop late replies. unbind may run only once, and a second call throws.
 */
package com.drateza.twisthk.ui.main.fragment.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateza.twisthk.R;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AboutUsFragment_ViewBinding implements Unbinder {
  private AboutUsFragment target;

  /**
   * Kept only so that unbind can detach this view's click listener; the next two fields serve the
   * same purpose for the other buttons.
   */
  private View view2131231137;

  private View view2131231040;

  private View view2131231039;

  @UiThread
  public AboutUsFragment_ViewBinding(final AboutUsFragment target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CommonHeaderMenuView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.publicInboxTipView = Utils.findRequiredViewAsType(source, R.id.public_inbox_tip_view, "field 'publicInboxTipView'", PublicInboxTipView.class);
    view = Utils.findRequiredView(source, R.id.public_menu, "method 'onViewClicked'");
    view2131231137 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not open the
    // menu or post the event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_home, "method 'onViewClicked'");
    view2131231040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_cart, "method 'onViewClicked'");
    view2131231039 = view;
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
    AboutUsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any field, so a repeated unbind throws instead of running twice.
    this.target = null;

    target.headerView = null;
    target.webView = null;
    target.pic = null;
    // Once this is null, AboutUsFragment's reply and failure callbacks return early without
    // touching the views.
    target.refreshLayout = null;
    target.publicInboxTipView = null;

    // Removing the listeners stops the buttons from holding the fragment through their anonymous
    // listeners.
    view2131231137.setOnClickListener(null);
    view2131231137 = null;
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
    view2131231039.setOnClickListener(null);
    view2131231039 = null;
  }
}
