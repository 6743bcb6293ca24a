/*
 * Hosts one WebView that loads the "link" extra, with a progress bar that hides at full load. It
 * closes on its close label, on ColoseAllActivityEvent, or when Back has no history left.
 */
package com.drateza.twisthk.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.event.ColoseAllActivityEvent;
import com.drateza.twisthk.utils.language.LangUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the web page of the String extra "link"; links stay inside the page.
 */
public class WebActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Paired with unregister in onDestroy, so the close-all event reaches this screen while it
        // exists.
        EventBus.getDefault().register(this);
        webView = findViewById(R.id.web_view);
        final ProgressBar progressBar = findViewById(R.id.my_progress_bar);
        TextView close = findViewById(R.id.close);
        close.setTypeface(TwistApplication.typeface);
        close.setText(LangUtils.getString("close"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pages get JavaScript and DOM storage, which scripted pages need in order to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Wide viewport plus overview mode make the page start zoomed out to fit the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // A plain WebViewClient makes the WebView load followed links itself instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar stays visible below 100 and disappears once loading reaches 100.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("link"));
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history, and leaves the screen only when there is nothing to
        // go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ColoseAllActivityEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters and destroys the WebView before super.onDestroy, so no event or page
        // callback reaches a screen that is being torn down.
        EventBus.getDefault().unregister(this);
        webView.destroy();
        super.onDestroy();
    }
}
