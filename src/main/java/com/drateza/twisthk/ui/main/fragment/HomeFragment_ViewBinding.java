/*
 * Binds HomeFragment's fields to its layout: the constructor looks up every required view in
 * source, assigns it to the matching field, and adds debouncing click listeners that forward to
 * onViewClicked. unbind reverses this by nulling the fields and detaching the listeners. Views
 * that carry a listener are also kept in fields here, so that unbind can reach them.
 */
package com.drateza.twisthk.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateza.twisthk.R;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and marks the bindings as cleared.
   */
  private HomeFragment target;

  /**
   * This field and the six below it exist only so unbind can remove the click listeners that the
   * constructor attached.
   */
  private View view2131230813;

  private View view2131230814;

  private View view2131230970;

  private View view2131231137;

  private View view2131231039;

  private View view2131231166;

  private View view2131231212;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout change breaks binding at once rather than later.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // The description string names both the field and the method, and appears in the exception
    // message if the view is missing.
    view = Utils.findRequiredView(source, R.id.bottom_iv, "field 'bottomIv' and method 'onViewClicked'");
    target.bottomIv = Utils.castView(view, R.id.bottom_iv, "field 'bottomIv'", ImageView.class);
    view2131230813 = view;
    // Debounced, so a quick repeat tap is dropped before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_iv_2, "field 'bottomIv_2' and method 'onViewClicked'");
    target.bottomIv_2 = Utils.castView(view, R.id.bottom_iv_2, "field 'bottomIv_2'", ImageView.class);
    view2131230814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aboutMemberLayout = Utils.findRequiredViewAsType(source, R.id.about_member_layout, "field 'aboutMemberLayout'", LinearLayout.class);
    target.registerTv = Utils.findRequiredViewAsType(source, R.id.register_tv, "field 'registerTv'", TextView.class);
    target.signInTv = Utils.findRequiredViewAsType(source, R.id.sign_in_tv, "field 'signInTv'", TextView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CommonHeaderMenuView.class);
    target.pointGroup = Utils.findRequiredViewAsType(source, R.id.point_group, "field 'pointGroup'", LinearLayout.class);
    target.vpLayout = Utils.findRequiredViewAsType(source, R.id.vp_layout, "field 'vpLayout'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.menuHome = Utils.findRequiredViewAsType(source, R.id.menu_home, "field 'menuHome'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_banner_iv_2, "field 'imageBannerIv2' and method 'onViewClicked'");
    target.imageBannerIv2 = Utils.castView(view, R.id.image_banner_iv_2, "field 'imageBannerIv2'", ImageView.class);
    view2131230970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.publicInboxTipView = Utils.findRequiredViewAsType(source, R.id.public_inbox_tip_view, "field 'publicInboxTipView'", PublicInboxTipView.class);
    // These four views have no field on the fragment; they are looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.public_menu, "method 'onViewClicked'");
    view2131231137 = view;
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
    view = Utils.findRequiredView(source, R.id.register_tv_layout, "method 'onViewClicked'");
    view2131231166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_layout, "method 'onViewClicked'");
    view2131231212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException. Nulling the fields is what HomeFragment.initHome
   * checks through bottomIv == null to skip a late network response.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.bottomIv = null;
    target.bottomIv_2 = null;
    target.aboutMemberLayout = null;
    target.registerTv = null;
    target.signInTv = null;
    target.headerView = null;
    target.pointGroup = null;
    target.vpLayout = null;
    target.refreshLayout = null;
    target.menuHome = null;
    target.imageBannerIv2 = null;
    target.publicInboxTipView = null;

    // Clearing the listeners stops the views from keeping a reference to the fragment through the
    // click callbacks.
    view2131230813.setOnClickListener(null);
    view2131230813 = null;
    view2131230814.setOnClickListener(null);
    view2131230814 = null;
    view2131230970.setOnClickListener(null);
    view2131230970 = null;
    view2131231137.setOnClickListener(null);
    view2131231137 = null;
    view2131231039.setOnClickListener(null);
    view2131231039 = null;
    view2131231166.setOnClickListener(null);
    view2131231166 = null;
    view2131231212.setOnClickListener(null);
    view2131231212 = null;
  }
}
