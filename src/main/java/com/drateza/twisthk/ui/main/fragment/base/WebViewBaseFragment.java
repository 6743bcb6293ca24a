/*
 * Gives subclasses one shared WebView setup and two convenience variants that also load a url, one
 * of them with a progress bar. The longer overloads call the basic one first, so every page gets
 * the same settings before anything loads.
 */
package com.drateza.twisthk.ui.main.fragment.base;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.drateza.twisthk.base.fragment.BaseFragment;

/**
 * Base for pages that show a web page: sets the WebView up so links open inside it.
 */
public abstract class WebViewBaseFragment extends BaseFragment {

    public void setWebview(WebView webView) {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage on; wide viewport with overview mode fits the page to the
        // screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Pinch zoom works, but the on-screen zoom buttons stay hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // A plain WebViewClient keeps followed links inside this WebView.
        webView.setWebViewClient(new WebViewClient());
    }

    public void setWebview(WebView webView, String url) {
        setWebview(webView);
        webView.loadUrl(url);
    }

    public void setWebview(WebView webView, String url, final ProgressBar progressBar) {
        setWebview(webView);
        // Max is 100 to match the 0 to 100 values the chrome client reports; the bar hides when
        // loading reaches 100.
        progressBar.setMax(100);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(url);
    }
}
