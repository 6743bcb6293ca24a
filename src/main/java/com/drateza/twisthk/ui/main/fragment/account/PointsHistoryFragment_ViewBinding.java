/*
 * Connects the points history fragment's layout to its fields and header menu handlers. The
 * constructor finds each required view under the given root, assigns it to the fragment, and wraps
 * clicks on the three menu views in debouncing listeners that call onViewClicked. unbind undoes
 * this by nulling the fragment's view fields and removing those listeners. The fragment's request
 * callbacks rely on refreshLayout turning null here to tell that the view is gone.
 */
package com.drateza.twisthk.ui.main.fragment.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateza.twisthk.R;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PointsHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; it is null after unbind, which makes a second
   * unbind throw.
   */
  private PointsHistoryFragment target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View publicMenuView;
  private View menuHomeView;
  private View menuCartView;

  @UiThread
  public PointsHistoryFragment_ViewBinding(final PointsHistoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or of another type; the string names the
    // field in that error.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CommonHeaderMenuView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noMsg = Utils.findRequiredViewAsType(source, R.id.no_msg, "field 'noMsg'", TextView.class);
    target.noMsgRefreshLayout = Utils.findRequiredViewAsType(source, R.id.no_msg_refreshLayout, "field 'noMsgRefreshLayout'", SmartRefreshLayout.class);
    target.publicInboxTipView = Utils.findRequiredViewAsType(source, R.id.public_inbox_tip_view, "field 'publicInboxTipView'", PublicInboxTipView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.public_menu, "method 'onViewClicked'");
    publicMenuView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on a menu item
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_home, "method 'onViewClicked'");
    menuHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_cart, "method 'onViewClicked'");
    menuCartView = view;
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
    PointsHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call fails at the check above.
    this.target = null;

    // Nulling refreshLayout is what the fragment's request callbacks check to drop late responses.
    target.headerView = null;
    target.rv = null;
    target.refreshLayout = null;
    target.noMsg = null;
    target.noMsgRefreshLayout = null;
    target.publicInboxTipView = null;

    publicMenuView.setOnClickListener(null);
    publicMenuView = null;
    menuHomeView.setOnClickListener(null);
    menuHomeView = null;
    menuCartView.setOnClickListener(null);
    menuCartView = null;
  }
}
