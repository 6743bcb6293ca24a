/*
 * Fills NewsDetailsFragment's four view fields from the given root view by resource id, failing at
 * bind time if any view is missing or of another type. unbind sets those fields back to null. A
 * second unbind throws, since the target reference is cleared on the first.
 */
package com.drateza.twisthk.ui.main.fragment.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drateza.twisthk.R;
import com.drateza.twisthk.view.layout.CommonSubHeaderMenuView;

public class NewsDetailsFragment_ViewBinding implements Unbinder {
    private NewsDetailsFragment target;

    @UiThread
    public NewsDetailsFragment_ViewBinding(NewsDetailsFragment target, View source) {
        this.target = target;
        target.newsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'newsTitle'", TextView.class);
        target.newsDetail = Utils.findRequiredViewAsType(source, R.id.news_detail, "field 'newsDetail'", TextView.class);
        target.subHeaderView = Utils.findRequiredViewAsType(source, R.id.sub_header_view, "field 'subHeaderView'", CommonSubHeaderMenuView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsDetailsFragment target = this.target;
        // Clearing target first means any later unbind sees null and throws rather than touching
        // the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // After this, the fragment's view fields are null until the next bind.
        target.newsTitle = null;
        target.newsDetail = null;
        target.subHeaderView = null;
        target.webView = null;
    }
}
