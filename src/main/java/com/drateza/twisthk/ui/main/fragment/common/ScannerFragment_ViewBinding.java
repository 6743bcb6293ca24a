/*
 * Connects ScannerFragment's annotated fields and its flash click to the inflated layout, and
 * undoes both in unbind. The constructor looks up each required view by id, casts it and assigns
 * it to the fragment; unbind clears them and throws if called a second time.
 */
package com.drateza.twisthk.ui.main.fragment.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateza.twisthk.R;
import com.drateza.twisthk.view.layout.CommonSubHeaderMenuView;

public class ScannerFragment_ViewBinding implements Unbinder {
    private ScannerFragment target;

    /**
     * Keeps the flash_switch view so unbind can detach its listener after the fragment's field is
     * cleared.
     */
    private View view2131230923;

    @UiThread
    public ScannerFragment_ViewBinding(final ScannerFragment target, View source) {
        this.target = target;

        View view;
        target.subHeaderView = Utils.findRequiredViewAsType(source, R.id.sub_header_view, "field 'subHeaderView'", CommonSubHeaderMenuView.class);
        // The description text names the field and method in the error thrown when the layout
        // lacks this id.
        view = Utils.findRequiredView(source, R.id.flash_switch, "field 'flashSwitch' and method 'onViewClicked'");
        target.flashSwitch = Utils.castView(view, R.id.flash_switch, "field 'flashSwitch'", ImageButton.class);
        view2131230923 = view;
        // DebouncingOnClickListener drops clicks arriving in quick succession before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.alignQrInFrame = Utils.findRequiredViewAsType(source, R.id.align_qr_in_frame, "field 'alignQrInFrame'", TextView.class);
        target.scanning = Utils.findRequiredViewAsType(source, R.id.scanning, "field 'scanning'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScannerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subHeaderView = null;
        target.flashSwitch = null;
        target.alignQrInFrame = null;
        target.scanning = null;

        view2131230923.setOnClickListener(null);
        view2131230923 = null;
    }
}
