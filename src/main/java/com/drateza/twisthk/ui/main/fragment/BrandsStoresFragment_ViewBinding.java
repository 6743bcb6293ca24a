/*
 * Wires BrandsStoresFragment to a view hierarchy. The constructor finds the four annotated views
 * inside source and writes them into the fragment's fields. It gives five views (both images plus
 * the home, cart and public-menu buttons) a listener that forwards to onViewClicked. The binder
 * keeps those clicked views so that unbind, which may run once, can detach the listeners and null
 * the fragment's fields.
 */
package com.drateza.twisthk.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateza.twisthk.R;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;

public class BrandsStoresFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is how unbind detects a repeat call.
   */
  private BrandsStoresFragment target;

  private View brandsListPicView;
  private View storesListPicView;
  private View menuCartView;
  private View publicMenuView;
  private View menuHomeView;

  @UiThread
  public BrandsStoresFragment_ViewBinding(final BrandsStoresFragment target, View source) {
    this.target = target;

    View view;
    // The two images are both fields and click targets. Each is found once, cast to ImageView for
    // the field, and then given a listener; the cast throws if the view under that id is of
    // another type.
    view = Utils.findRequiredView(source, R.id.brands_list_pic, "field 'brandsListPic' and method 'onViewClicked'");
    target.brandsListPic = Utils.castView(view, R.id.brands_list_pic, "field 'brandsListPic'", ImageView.class);
    brandsListPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stores_list_pic, "field 'storesListPic' and method 'onViewClicked'");
    target.storesListPic = Utils.castView(view, R.id.stores_list_pic, "field 'storesListPic'", ImageView.class);
    storesListPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The header and the inbox tip are fields only and get no listener.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CommonHeaderMenuView.class);
    target.publicInboxTipView = Utils.findRequiredViewAsType(source, R.id.public_inbox_tip_view, "field 'publicInboxTipView'", PublicInboxTipView.class);
    // The menu buttons are click targets only, so they are kept in binder fields rather than in
    // the fragment.
    view = Utils.findRequiredView(source, R.id.menu_cart, "method 'onViewClicked'");
    menuCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.public_menu, "method 'onViewClicked'");
    publicMenuView = view;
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
    BrandsStoresFragment target = this.target;
    // Calling unbind twice throws, because the fragment reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brandsListPic = null;
    target.storesListPic = null;
    target.headerView = null;
    target.publicInboxTipView = null;

    // Listeners are removed because each anonymous listener holds the fragment; a view that
    // outlives the binder would otherwise keep the fragment reachable.
    brandsListPicView.setOnClickListener(null);
    brandsListPicView = null;
    storesListPicView.setOnClickListener(null);
    storesListPicView = null;
    menuCartView.setOnClickListener(null);
    menuCartView = null;
    publicMenuView.setOnClickListener(null);
    publicMenuView = null;
    menuHomeView.setOnClickListener(null);
    menuHomeView = null;
  }
}
