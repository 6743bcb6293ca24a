/*
 * Wires BrandsListFragment to its layout. The constructor finds rv, headerView, refreshLayout and
 * publicInboxTipView in the source view and assigns them to the fragment. It then attaches
 * debounced click listeners to public_menu, menu_home and menu_cart, all forwarding to
 * onViewClicked, and keeps those three views so unbind can detach them. unbind nulls every
 * assigned field and may run only once; a second call throws IllegalStateException.
 */
package com.drateza.twisthk.ui.main.fragment.brands_stores;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateza.twisthk.R;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BrandsListFragment_ViewBinding implements Unbinder {
    private BrandsListFragment target;

    private View view2131231137;

    private View view2131231040;

    private View view2131231039;

    @UiThread
    public BrandsListFragment_ViewBinding(final BrandsListFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong class throws here with a message naming the field,
        // before the fragment can use it.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CommonHeaderMenuView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.publicInboxTipView = Utils.findRequiredViewAsType(source, R.id.public_inbox_tip_view, "field 'publicInboxTipView'", PublicInboxTipView.class);
        view = Utils.findRequiredView(source, R.id.public_menu, "method 'onViewClicked'");
        view2131231137 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_home, "method 'onViewClicked'");
        view2131231040 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_cart, "method 'onViewClicked'");
        view2131231039 = view;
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
        BrandsListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.headerView = null;
        // From here on refreshLayout is null, so getBrandsList's callbacks skip any response that
        // arrives late.
        target.refreshLayout = null;
        target.publicInboxTipView = null;

        // Detaching each listener releases its reference to the fragment before the stored view is
        // dropped.
        view2131231137.setOnClickListener(null);
        view2131231137 = null;
        view2131231040.setOnClickListener(null);
        view2131231040 = null;
        view2131231039.setOnClickListener(null);
        view2131231039 = null;
    }
}
