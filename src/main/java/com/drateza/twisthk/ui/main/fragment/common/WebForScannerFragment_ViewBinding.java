/*
 * Connects WebForScannerFragment's three annotated views to the inflated layout and clears them in
 * unbind. No click handlers are bound, so no views are kept beyond the fragment's own fields; a
 * second unbind call throws IllegalStateException.
 */
package com.drateza.twisthk.ui.main.fragment.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drateza.twisthk.R;
import com.drateza.twisthk.view.layout.CommonSubHeaderMenuView;

public class WebForScannerFragment_ViewBinding implements Unbinder {
    private WebForScannerFragment target;

    @UiThread
    public WebForScannerFragment_ViewBinding(WebForScannerFragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name when the id is missing from the given
        // source view.
        target.subHeaderView = Utils.findRequiredViewAsType(source, R.id.sub_header_view, "field 'subHeaderView'", CommonSubHeaderMenuView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.my_progress_bar, "field 'myProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebForScannerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subHeaderView = null;
        target.webView = null;
        target.myProgressBar = null;
    }
}
