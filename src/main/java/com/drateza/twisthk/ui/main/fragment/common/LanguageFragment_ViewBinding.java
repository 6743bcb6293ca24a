/*
 * Connects the fragment's view fields and click handling to the views of an inflated layout. The
 * constructor looks up each required id under source, casts and stores the views the fragment
 * keeps as fields, and gives all six clickable views a debouncing listener that forwards to
 * target.onViewClicked. unbind reverses this: it clears the fragment's fields and the listeners.
 * It may run only once per binding.
 */
package com.drateza.twisthk.ui.main.fragment.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateza.twisthk.R;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.drateza.twisthk.view.layout.TwistSelectBoxTextView;

public class LanguageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private LanguageFragment target;

  /**
   * The clickable views are held here so unbind can detach their listeners, including the three
   * the fragment has no field for.
   */
  private View enTvClick;
  private View twTvClick;
  private View cnTvClick;
  private View publicMenuClick;
  private View menuHomeClick;
  private View menuCartClick;

  @UiThread
  public LanguageFragment_ViewBinding(final LanguageFragment target, View source) {
    this.target = target;

    // A required lookup fails at once if the layout lacks the id; the description string names the
    // field and method that needed it.
    View enTv = Utils.findRequiredView(source, R.id.en_tv, "field 'enTv' and method 'onViewClicked'");
    target.enTv = Utils.castView(enTv, R.id.en_tv, "field 'enTv'", TextView.class);
    enTvClick = enTv;
    // The debouncing listener drops rapid repeat clicks before forwarding the view to
    // onViewClicked, which then switches on its id.
    enTv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View twTv = Utils.findRequiredView(source, R.id.tw_tv, "field 'twTv' and method 'onViewClicked'");
    target.twTv = Utils.castView(twTv, R.id.tw_tv, "field 'twTv'", TextView.class);
    twTvClick = twTv;
    twTv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View cnTv = Utils.findRequiredView(source, R.id.cn_tv, "field 'cnTv' and method 'onViewClicked'");
    target.cnTv = Utils.castView(cnTv, R.id.cn_tv, "field 'cnTv'", TextView.class);
    cnTvClick = cnTv;
    cnTv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CommonHeaderMenuView.class);
    target.preLanguageName = Utils.findRequiredViewAsType(source, R.id.pre_language_name, "field 'preLanguageName'", TextView.class);
    target.preLanguageSelectBox = Utils.findRequiredViewAsType(source, R.id.pre_language_select_box, "field 'preLanguageSelectBox'", TwistSelectBoxTextView.class);
    target.preLanguageLayout = Utils.findRequiredViewAsType(source, R.id.pre_language_layout, "field 'preLanguageLayout'", LinearLayout.class);
    target.appLanguageTitle = Utils.findRequiredViewAsType(source, R.id.app_language_title, "field 'appLanguageTitle'", TextView.class);
    target.publicInboxTipView = Utils.findRequiredViewAsType(source, R.id.public_inbox_tip_view, "field 'publicInboxTipView'", PublicInboxTipView.class);
    // public_menu, menu_home and menu_cart are only wired for clicks and are not stored in the
    // fragment.
    View publicMenu = Utils.findRequiredView(source, R.id.public_menu, "method 'onViewClicked'");
    publicMenuClick = publicMenu;
    publicMenu.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View menuHome = Utils.findRequiredView(source, R.id.menu_home, "method 'onViewClicked'");
    menuHomeClick = menuHome;
    menuHome.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View menuCart = Utils.findRequiredView(source, R.id.menu_cart, "method 'onViewClicked'");
    menuCartClick = menuCart;
    menuCart.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and cleared first, so a second call hits the null check and
    // throws instead of clearing twice.
    LanguageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enTv = null;
    target.twTv = null;
    target.cnTv = null;
    target.headerView = null;
    target.preLanguageName = null;
    target.preLanguageSelectBox = null;
    target.preLanguageLayout = null;
    target.appLanguageTitle = null;
    target.publicInboxTipView = null;

    // Removing each listener drops the views' references to the fragment through the forwarding
    // listeners.
    enTvClick.setOnClickListener(null);
    enTvClick = null;
    twTvClick.setOnClickListener(null);
    twTvClick = null;
    cnTvClick.setOnClickListener(null);
    cnTvClick = null;
    publicMenuClick.setOnClickListener(null);
    publicMenuClick = null;
    menuHomeClick.setOnClickListener(null);
    menuHomeClick = null;
    menuCartClick.setOnClickListener(null);
    menuCartClick = null;
  }
}
