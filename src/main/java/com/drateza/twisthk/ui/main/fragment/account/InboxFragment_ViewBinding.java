/*
 * Looks up the inbox fragment's views in its inflated layout and stores them in the fragment's
 * fields. It also wires the public menu, home and cart views to the fragment's onViewClicked
 * through debouncing click listeners. The constructor must receive the fragment's root view, and
 * unbind undoes the work by clearing the fields and removing the listeners. unbind may run only
 * once per binding; a second call throws IllegalStateException.
 */
package com.drateza.twisthk.ui.main.fragment.account;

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

public class InboxFragment_ViewBinding implements Unbinder {
    private InboxFragment target;
    /**
     * These three View fields exist only so unbind can detach the listeners set on the clickable
     * views.
     */
    private View view2131231137;
    private View view2131231040;
    private View view2131231039;

    @UiThread
    public InboxFragment_ViewBinding(final InboxFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, if the id is absent from source or the
        // view has a different type, so the layout must contain every id used here.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CommonHeaderMenuView.class);
        target.noMsg = Utils.findRequiredViewAsType(source, R.id.no_msg, "field 'noMsg'", TextView.class);
        target.inboxLv = Utils.findRequiredViewAsType(source, R.id.inbox_lv, "field 'inboxLv'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.noMsgRefreshLayout = Utils.findRequiredViewAsType(source, R.id.no_msg_refreshLayout, "field 'noMsgRefreshLayout'", SmartRefreshLayout.class);
        target.publicInboxTipView = Utils.findRequiredViewAsType(source, R.id.public_inbox_tip_view, "field 'publicInboxTipView'", PublicInboxTipView.class);
        view = Utils.findRequiredView(source, R.id.public_menu, "method 'onViewClicked'");
        view2131231137 = view;
        // All three views forward to the single onViewClicked method, so that method must tell
        // them apart by the view it receives; the debouncing listener ignores clicks that come too
        // close together.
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
        InboxFragment target = this.target;
        // The fragment is copied to a local and the field cleared first, so a repeated unbind
        // fails fast instead of touching cleared views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.noMsg = null;
        target.inboxLv = null;
        target.refreshLayout = null;
        target.noMsgRefreshLayout = null;
        target.publicInboxTipView = null;

        // Listeners are removed before the references are dropped, so the views keep no callbacks
        // into the fragment after unbind.
        view2131231137.setOnClickListener(null);
        view2131231137 = null;
        view2131231040.setOnClickListener(null);
        view2131231040 = null;
        view2131231039.setOnClickListener(null);
        view2131231039 = null;
    }
}
