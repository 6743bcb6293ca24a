/*
 * Connects MainActivity's fields and click handling to the views of its layout. The constructor
 * looks up fourteen views by resource id and writes them into the activity's fields. It then
 * attaches a listener to each of the six tab layouts, and every listener forwards the click to the
 * activity's onViewClicked. The binder keeps the activity and the six clickable views so that
 * unbind can later clear the fields and detach the listeners, and unbind may run only once per
 * binder.
 */
package com.drateza.twisthk.ui.main;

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

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value afterwards marks the binder as used
   * up.
   */
  private MainActivity target;

  /**
   * Each of the six clickable tab layouts is held only so unbind can remove its listener; none of
   * them is written into the activity.
   */
  private View mainNewsLayoutView;
  private View mainBrandsStoresLayoutView;
  private View mainShopLayoutView;
  private View mainCardLayoutView;
  private View mainRewardsLayoutView;
  private View mainAccountLayoutView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the window's decor view, so every id is looked up across the whole activity
    // window rather than inside one subtree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or the view found is not of the given class; the
    // quoted text names the member in that error message. All fourteen fields are filled before
    // any listener is attached.
    target.mainNewsIv = Utils.findRequiredViewAsType(source, R.id.main_news_iv, "field 'mainNewsIv'", ImageView.class);
    target.mainNewsTv = Utils.findRequiredViewAsType(source, R.id.main_news_tv, "field 'mainNewsTv'", TextView.class);
    target.mainBrandsStoresIv = Utils.findRequiredViewAsType(source, R.id.main_brands_stores_iv, "field 'mainBrandsStoresIv'", ImageView.class);
    target.mainBrandsStoresTv = Utils.findRequiredViewAsType(source, R.id.main_brands_stores_tv, "field 'mainBrandsStoresTv'", TextView.class);
    target.mainShopIv = Utils.findRequiredViewAsType(source, R.id.main_shop_iv, "field 'mainShopIv'", ImageView.class);
    target.mainShopTv = Utils.findRequiredViewAsType(source, R.id.main_shop_tv, "field 'mainShopTv'", TextView.class);
    target.mainCardIv = Utils.findRequiredViewAsType(source, R.id.main_card_iv, "field 'mainCardIv'", ImageView.class);
    target.mainCardTv = Utils.findRequiredViewAsType(source, R.id.main_card_tv, "field 'mainCardTv'", TextView.class);
    target.mainRewardsIv = Utils.findRequiredViewAsType(source, R.id.main_rewards_iv, "field 'mainRewardsIv'", ImageView.class);
    target.mainRewardsTv = Utils.findRequiredViewAsType(source, R.id.main_rewards_tv, "field 'mainRewardsTv'", TextView.class);
    target.mainAccountIv = Utils.findRequiredViewAsType(source, R.id.main_account_iv, "field 'mainAccountIv'", ImageView.class);
    target.mainAccountTv = Utils.findRequiredViewAsType(source, R.id.main_account_tv, "field 'mainAccountTv'", TextView.class);
    target.mainAccountTip = Utils.findRequiredViewAsType(source, R.id.main_account_tip, "field 'mainAccountTip'", TextView.class);
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_layout, "field 'fragmentLayout'", FrameLayout.class);
    // Every tab layout gets its own listener, but all six call the same onViewClicked with the
    // clicked view, so the activity tells the tabs apart by view id. DebouncingOnClickListener
    // drops a click that arrives before the previous one has been handed off.
    view = Utils.findRequiredView(source, R.id.main_news_layout, "method 'onViewClicked'");
    mainNewsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_brands_stores_layout, "method 'onViewClicked'");
    mainBrandsStoresLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_shop_layout, "method 'onViewClicked'");
    mainShopLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_card_layout, "method 'onViewClicked'");
    mainCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_rewards_layout, "method 'onViewClicked'");
    mainRewardsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_account_layout, "method 'onViewClicked'");
    mainAccountLayoutView = view;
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
    MainActivity target = this.target;
    // A second unbind throws instead of running again, since the fields below would already be
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to views of a layout that is going
    // away.
    target.mainNewsIv = null;
    target.mainNewsTv = null;
    target.mainBrandsStoresIv = null;
    target.mainBrandsStoresTv = null;
    target.mainShopIv = null;
    target.mainShopTv = null;
    target.mainCardIv = null;
    target.mainCardTv = null;
    target.mainRewardsIv = null;
    target.mainRewardsTv = null;
    target.mainAccountIv = null;
    target.mainAccountTv = null;
    target.mainAccountTip = null;
    target.fragmentLayout = null;

    // Each listener is removed, not just forgotten, because the anonymous listener captured
    // target; a view that outlives the binder would otherwise keep the activity reachable.
    mainNewsLayoutView.setOnClickListener(null);
    mainNewsLayoutView = null;
    mainBrandsStoresLayoutView.setOnClickListener(null);
    mainBrandsStoresLayoutView = null;
    mainShopLayoutView.setOnClickListener(null);
    mainShopLayoutView = null;
    mainCardLayoutView.setOnClickListener(null);
    mainCardLayoutView = null;
    mainRewardsLayoutView.setOnClickListener(null);
    mainRewardsLayoutView = null;
    mainAccountLayoutView.setOnClickListener(null);
    mainAccountLayoutView = null;
  }
}
