/*
 * Shows the page a scan resolved to: initView reads "linkUrl" from the arguments and loads it into
 * the WebView with the progress bar, skipping the load when it is absent or empty. Back from the
 * header closes this screen and then posts CloseScannerFragment so ScannerFragment, which
 * subscribes to it, closes too. A CloseWebFragment event closes this screen without that post.
 */
package com.drateza.twisthk.ui.main.fragment.common;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.event.CloseScannerFragment;
import com.drateza.twisthk.event.CloseWebFragment;
import com.drateza.twisthk.ui.main.fragment.base.WebViewBaseFragment;
import com.drateza.twisthk.utils.language.LangUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;
import com.drateza.twisthk.view.layout.CommonSubHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebForScannerFragment extends WebViewBaseFragment implements CommonSubHeaderMenuView.HeaderViewListener{

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.my_progress_bar)
    ProgressBar myProgressBar;
    @BindView(R.id.sub_header_view)
    CommonSubHeaderMenuView subHeaderView;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public int initThisTab() {
        // Reads the "tab_index" that ScannerFragment copied from its own arguments.
        return getArguments().getInt("tab_index");
    }

    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return subHeaderView.getPublicInboxTipView();
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        // No pull-to-refresh here; onRefresh is empty.
        return null;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void initView() {
        // The header title is set before the listener is attached and the page starts loading.
        setLang();
        subHeaderView.setHeaderViewListener(this);
        if (getArguments() != null) {
            String url = getArguments().getString("linkUrl");
            if (!TextUtils.isEmpty(url)){
                setWebview(webView, url, myProgressBar);
            }
        }
    }
    @Override
    public void setLang() {
        subHeaderView.setText(LangUtils.getString("scanner"), true);
    }

    @Override
    public void goBack() {
        goBack(true);
        // Posted after this fragment's own goBack, so the scanner is closed in the same back
        // action.
        EventBus.getDefault().post(new CloseScannerFragment());
    }

    @Override
    public void subMenu(View v) {
        PopupWindowUtils.getInstances().showPublicMenu((Activity) getContext(), v);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CloseWebFragment event) {
        goBack(false);
    }
}
