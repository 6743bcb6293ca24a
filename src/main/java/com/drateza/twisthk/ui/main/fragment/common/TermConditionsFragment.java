/*
 * Shows the terms and conditions page by fetching a TermsConditionsBean, then either loading its
 * url into the WebView or rendering its HTML content inside a template. The fetch runs from
 * setLang, which initView calls, and from onRefresh on pull-to-refresh. Both network callbacks
 * stop early once unbind has cleared refreshLayout. The header menu icons open the public menu,
 * post a HOME menu event or go to the shop.
 */
package com.drateza.twisthk.ui.main.fragment.common;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateza.twisthk.R;
import com.drateza.twisthk.bean.TermsConditionsBean;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.MapUtils;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.ui.main.fragment.base.WebViewBaseFragment;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.utils.EventBusUtils;
import com.drateza.twisthk.utils.StaticUtils;
import com.drateza.twisthk.utils.ToastUtils;
import com.drateza.twisthk.utils.language.MyStringUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：条款及细则
 */
public class TermConditionsFragment extends WebViewBaseFragment {
    @BindView(R.id.header_view)
    CommonHeaderMenuView headerView;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.public_inbox_tip_view)
    PublicInboxTipView publicInboxTipView;

    /**
     * Last reply body, replaced on every response, including with null; initTermsConditions reads
     * it right after.
     */
    private TermsConditionsBean conditionsBean;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_term_conditions;
    }

    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return publicInboxTipView;
    }

    @Override
    public int initThisTab() {
        return MainTabFragmentAdapter.TAB_TERM_CONDITIONS;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getTermsConditions();
    }

    @Override
    public void initView() {
        // The refresh layout is prepared before setLang starts the first fetch, whose callbacks
        // call finishRefresh on it.
        initSmartRefreshLayout();
        setLang();
        setPublicInboxTipView();
    }

    @Override
    public void setLang() {
        // Header and fetch sit together, so every setLang call reloads the content as well.
        headerView.setHeaderValue(MainTabFragmentAdapter.TAB_TERM_CONDITIONS);
        getTermsConditions();
    }

    @OnClick({R.id.public_menu, R.id.menu_home, R.id.menu_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.public_menu:
                PopupWindowUtils.getInstances().showPublicMenu((Activity) getContext(), view);
                break;
            case R.id.menu_home:
                // Posts a menu click event carrying "HOME" instead of navigating directly.
                new EventBusUtils().ClickMenuEvent("HOME");
                break;
            case R.id.menu_cart:
                toTwistEShop();
                break;
            default:
                break;
        }
    }

    private void getTermsConditions() {
        Call<TermsConditionsBean> termsConditionsBeanCall =
                RetrofitUtils.getInstances().retrofit
                        .create(HttpUrlService.class)
                        .getTermsConditions(MapUtils.getMap());
        termsConditionsBeanCall.enqueue(new Callback<TermsConditionsBean>() {
            @Override
            public void onResponse(Call<TermsConditionsBean> call, Response<TermsConditionsBean> response) {
                // A reply that comes after the views are unbound is dropped.
                if (refreshLayout == null) return;
                // Ends the spinner for both the first load and pull-to-refresh; the body is then
                // stored even when null.
                refreshLayout.finishRefresh();
                conditionsBean = response.body();
                initTermsConditions();
            }

            @Override
            public void onFailure(Call<TermsConditionsBean> call, Throwable t) {
                // Relies on unbind clearing refreshLayout, so a late failure after the view is
                // gone does nothing.
                if (refreshLayout == null) return;
                ToastUtils.showNetError(getContext());
                refreshLayout.finishRefresh();
            }
        });
    }

    private void initTermsConditions() {
        // The url wins over content; when both are empty, or the bean or its data is null, the
        // WebView keeps whatever it last showed.
        if (conditionsBean != null && conditionsBean.data != null) {
            // Content is put in place of "{X}" in MyStringUtils.htmlStr and loaded with a null
            // base URL as text/html in UTF-8.
            if (!StaticUtils.valueIsEmpty(false, conditionsBean.data.url))
                setWebview(webView, conditionsBean.data.url);
            else if (!StaticUtils.valueIsEmpty(false, conditionsBean.data.content))
                webView.loadDataWithBaseURL(null,new MyStringUtils().htmlStr.replace("{X}",conditionsBean.data.content), "text/html", "UTF-8", null);
        }
    }
}
