/*
 * Wires ECardFragment to its views. The constructor writes nine views found under source into the
 * fragment's fields and gives the public-menu, cart and home views listeners that forward to
 * onViewClicked. unbind, allowed once, nulls those fields and detaches the three listeners; the
 * fragment tests memberType for null to tell whether its views are still bound.
 */
package com.drateza.twisthk.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateza.twisthk.R;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;

public class ECardFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value makes a second unbind throw.
   */
  private ECardFragment target;

  private View publicMenuView;
  private View menuCartView;
  private View menuHomeView;

  @UiThread
  public ECardFragment_ViewBinding(final ECardFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or holds a view of another class, so the layout
    // must contain all nine views.
    target.eCardLayout = Utils.findRequiredViewAsType(source, R.id.e_card_layout, "field 'eCardLayout'", FrameLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CommonHeaderMenuView.class);
    target.qrCodeLayout = Utils.findRequiredViewAsType(source, R.id.qr_code_layout, "field 'qrCodeLayout'", FrameLayout.class);
    target.memberType = Utils.findRequiredViewAsType(source, R.id.member_type, "field 'memberType'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.memberNo = Utils.findRequiredViewAsType(source, R.id.member_no, "field 'memberNo'", TextView.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCode'", ImageView.class);
    target.publicInboxTipView = Utils.findRequiredViewAsType(source, R.id.public_inbox_tip_view, "field 'publicInboxTipView'", PublicInboxTipView.class);
    // The three menu views are click targets only, kept here so unbind can remove their listeners.
    // All three route to the same onViewClicked, which branches on view id.
    view = Utils.findRequiredView(source, R.id.public_menu, "method 'onViewClicked'");
    publicMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_cart, "method 'onViewClicked'");
    menuCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_home, "method 'onViewClicked'");
    menuHomeView = view;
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
    ECardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eCardLayout = null;
    target.time = null;
    target.headerView = null;
    target.qrCodeLayout = null;
    // After this, a late member-detail response finds memberType null and writes nothing.
    target.memberType = null;
    target.name = null;
    target.memberNo = null;
    target.qrCode = null;
    target.publicInboxTipView = null;

    // Detaching the listeners drops each view's reference to the fragment, which each listener
    // holds through the captured target.
    publicMenuView.setOnClickListener(null);
    publicMenuView = null;
    menuCartView.setOnClickListener(null);
    menuCartView = null;
    menuHomeView.setOnClickListener(null);
    menuHomeView = null;
  }
}
