/*
 * Looks up the member tier fragment's views in its inflated layout, stores them in the fragment's
 * fields, and sends clicks on the public menu, tier icon, home and cart views to its
 * onViewClicked. The constructor must get the fragment's root view, and each lookup throws if an
 * id is absent or the view has another type. unbind clears every field and listener and may run
 * only once; a second call throws IllegalStateException. Because unbind nulls refreshLayout, the
 * fragment's network callbacks can tell the views are gone.
 */
package com.drateza.twisthk.ui.main.fragment.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateza.twisthk.R;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.drateza.twisthk.view.progressbar.round.MemberTierProgress;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MemberTierFragment_ViewBinding implements Unbinder {
    private MemberTierFragment target;
    /**
     * The four View fields are kept only so unbind can remove the listeners set on the clickable
     * views.
     */
    private View view2131231137;
    private View view2131231033;
    private View view2131231040;
    private View view2131231039;

    @UiThread
    public MemberTierFragment_ViewBinding(final MemberTierFragment target, View source) {
        this.target = target;

        View view;
        // Fields are filled before any listener is attached, so the views are in place when the
        // first click arrives.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CommonHeaderMenuView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.memberTier = Utils.findRequiredViewAsType(source, R.id.member_tier, "field 'memberTier'", TextView.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
        target.membershipTerm = Utils.findRequiredViewAsType(source, R.id.membership_term, "field 'membershipTerm'", TextView.class);
        target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.hkdTv = Utils.findRequiredViewAsType(source, R.id.hkd_tv, "field 'hkdTv'", TextView.class);
        target.memberTierProgress = Utils.findRequiredViewAsType(source, R.id.member_tier_progress, "field 'memberTierProgress'", MemberTierProgress.class);
        target.publicInboxTipView = Utils.findRequiredViewAsType(source, R.id.public_inbox_tip_view, "field 'publicInboxTipView'", PublicInboxTipView.class);
        view = Utils.findRequiredView(source, R.id.public_menu, "method 'onViewClicked'");
        view2131231137 = view;
        // Each debouncing listener ignores clicks that come too close together and passes the
        // clicked view on, so onViewClicked can choose its action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.member_tier_iv, "method 'onViewClicked'");
        view2131231033 = view;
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
        MemberTierFragment target = this.target;
        // Clearing target before the fields means a repeated unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.amount = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.memberTier = null;
        target.tv4 = null;
        target.membershipTerm = null;
        target.tv5 = null;
        // Nulling refreshLayout is what the fragment's response and failure callbacks check to
        // skip updates after the views are gone.
        target.refreshLayout = null;
        target.hkdTv = null;
        target.memberTierProgress = null;
        target.publicInboxTipView = null;

        // Listeners are detached before the references are dropped, so no view keeps a callback
        // into the fragment.
        view2131231137.setOnClickListener(null);
        view2131231137 = null;
        view2131231033.setOnClickListener(null);
        view2131231033 = null;
        view2131231040.setOnClickListener(null);
        view2131231040 = null;
        view2131231039.setOnClickListener(null);
        view2131231039 = null;
    }
}
