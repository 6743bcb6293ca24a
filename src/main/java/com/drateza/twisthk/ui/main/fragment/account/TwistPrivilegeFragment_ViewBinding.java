/*
 * Wires TwistPrivilegeFragment to its layout. The constructor looks up each required child of the
 * source view and stores it in the fragment's matching field. It then attaches debounced click
 * listeners to four views (public_menu, basic_layout, grand_layout and platinum_layout), and all
 * four forward to the fragment's single onViewClicked. Those four views are also kept in this
 * object's own fields so unbind can detach their listeners later. unbind clears every fragment
 * field the constructor assigned and may run only once per instance; a second call throws.
 */
package com.drateza.twisthk.ui.main.fragment.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateza.twisthk.R;
import com.drateza.twisthk.view.layout.CommonSubHeaderMenuView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TwistPrivilegeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. The constructor sets it and unbind nulls it, which is how a
     * repeated unbind is detected.
     */
    private TwistPrivilegeFragment target;

    /**
     * Holds the public_menu view. This field and the three below keep each clickable view so
     * unbind can remove its listener without another lookup.
     */
    private View view2131231137;

    private View view2131230802;

    private View view2131230943;

    private View view2131231110;

    /**
     * Must run on the main thread after the fragment's view hierarchy exists, because it reads
     * views out of source and sets listeners on them.
     */
    @UiThread
    public TwistPrivilegeFragment_ViewBinding(final TwistPrivilegeFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field if the id is not in source or the view
        // is not of the requested class. A layout change that drops or retypes one of these views
        // therefore fails here at once rather than leaving a null field.
        target.twistPrivilege = Utils.findRequiredViewAsType(source, R.id.twist_privilege, "field 'twistPrivilege'", TextView.class);
        target.basicMoreLayout = Utils.findRequiredViewAsType(source, R.id.basic_more_layout, "field 'basicMoreLayout'", LinearLayout.class);
        target.grandMoreLayout = Utils.findRequiredViewAsType(source, R.id.grand_more_layout, "field 'grandMoreLayout'", LinearLayout.class);
        target.platinumMoreLayout = Utils.findRequiredViewAsType(source, R.id.platinum_more_layout, "field 'platinumMoreLayout'", LinearLayout.class);
        target.subHeaderView = Utils.findRequiredViewAsType(source, R.id.sub_header_view, "field 'subHeaderView'", CommonSubHeaderMenuView.class);
        target.basicTv = Utils.findRequiredViewAsType(source, R.id.basic_tv, "field 'basicTv'", TextView.class);
        target.basicMoreTv1 = Utils.findRequiredViewAsType(source, R.id.basic_more_tv1, "field 'basicMoreTv1'", TextView.class);
        target.basicMoreTv2 = Utils.findRequiredViewAsType(source, R.id.basic_more_tv2, "field 'basicMoreTv2'", TextView.class);
        target.grandTv = Utils.findRequiredViewAsType(source, R.id.grand_tv, "field 'grandTv'", TextView.class);
        target.grandMoreTv1 = Utils.findRequiredViewAsType(source, R.id.grand_more_tv1, "field 'grandMoreTv1'", TextView.class);
        target.grandMoreTv2 = Utils.findRequiredViewAsType(source, R.id.grand_more_tv2, "field 'grandMoreTv2'", TextView.class);
        target.grandMoreTv3 = Utils.findRequiredViewAsType(source, R.id.grand_more_tv3, "field 'grandMoreTv3'", TextView.class);
        target.grandMoreTv4 = Utils.findRequiredViewAsType(source, R.id.grand_more_tv4, "field 'grandMoreTv4'", TextView.class);
        target.grandMoreTv5 = Utils.findRequiredViewAsType(source, R.id.grand_more_tv5, "field 'grandMoreTv5'", TextView.class);
        target.platinumTv = Utils.findRequiredViewAsType(source, R.id.platinum_tv, "field 'platinumTv'", TextView.class);
        target.platinumMoreTv1 = Utils.findRequiredViewAsType(source, R.id.platinum_more_tv1, "field 'platinumMoreTv1'", TextView.class);
        target.platinumMoreTv2 = Utils.findRequiredViewAsType(source, R.id.platinum_more_tv2, "field 'platinumMoreTv2'", TextView.class);
        target.platinumMoreTv3 = Utils.findRequiredViewAsType(source, R.id.platinum_more_tv3, "field 'platinumMoreTv3'", TextView.class);
        target.platinumMoreTv4 = Utils.findRequiredViewAsType(source, R.id.platinum_more_tv4, "field 'platinumMoreTv4'", TextView.class);
        target.platinumMoreTv5 = Utils.findRequiredViewAsType(source, R.id.platinum_more_tv5, "field 'platinumMoreTv5'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.public_menu, "method 'onViewClicked'");
        view2131231137 = view;
        // The debouncing listener ignores a click that follows another too quickly, so a fast
        // double tap reaches onViewClicked once. The clicked view is passed on so the fragment can
        // tell the four views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.basic_layout, "method 'onViewClicked'");
        view2131230802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.grand_layout, "method 'onViewClicked'");
        view2131230943 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.platinum_layout, "method 'onViewClicked'");
        view2131231110 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local before clearing the field, so the fragment's fields can
        // still be nulled after this binding is marked cleared.
        TwistPrivilegeFragment target = this.target;
        // A null target means unbind already ran. Throwing here stops a second pass from calling
        // setOnClickListener on stored views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields lets the views be collected while the fragment lives
        // on. Fragment code that runs after this point must expect these fields to be null.
        target.twistPrivilege = null;
        target.basicMoreLayout = null;
        target.grandMoreLayout = null;
        target.platinumMoreLayout = null;
        target.subHeaderView = null;
        target.basicTv = null;
        target.basicMoreTv1 = null;
        target.basicMoreTv2 = null;
        target.grandTv = null;
        target.grandMoreTv1 = null;
        target.grandMoreTv2 = null;
        target.grandMoreTv3 = null;
        target.grandMoreTv4 = null;
        target.grandMoreTv5 = null;
        target.platinumTv = null;
        target.platinumMoreTv1 = null;
        target.platinumMoreTv2 = null;
        target.platinumMoreTv3 = null;
        target.platinumMoreTv4 = null;
        target.platinumMoreTv5 = null;
        target.refreshLayout = null;

        // Removing each listener drops its reference to the fragment before the stored view is
        // released.
        view2131231137.setOnClickListener(null);
        view2131231137 = null;
        view2131230802.setOnClickListener(null);
        view2131230802 = null;
        view2131230943.setOnClickListener(null);
        view2131230943 = null;
        view2131231110.setOnClickListener(null);
        view2131231110 = null;
    }
}
