/*
 * Shows the about-us page: it fetches the about-us data over Retrofit and displays an optional
 * centred image plus web content taken from a URL or from inline HTML. initView prepares the
 * pull-to-refresh layout, then calls setLang, which sets the header and starts the first fetch;
 * pulling to refresh and each language change fetch again. Both reply callbacks treat a null
 * refreshLayout as a sign that the views are unbound, and otherwise stop the refresh spinner.
 * Header buttons post a home menu event, open the shared popup menu, or go to the shop.
 */
package com.drateza.twisthk.ui.main.fragment.common;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateza.twisthk.R;
import com.drateza.twisthk.bean.AboutUsBean;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutUsFragment extends WebViewBaseFragment {
    @BindView(R.id.header_view)
    CommonHeaderMenuView headerView;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.public_inbox_tip_view)
    PublicInboxTipView publicInboxTipView;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_about_us;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return publicInboxTipView;
    }

    @Override
    public void initView() {
        // The refresh layout is set up before setLang starts the first request, whose callbacks
        // finish that refresh.
        initSmartRefreshLayout();
        setLang();
        setPublicInboxTipView();
    }

    @Override
    public int initThisTab() {
        return MainTabFragmentAdapter.TAB_ABOUT_US;
    }

    /**
     * Doing the fetch here means a language change redraws the header and also reloads the
     * content.
     */
    @Override
    public void setLang() {
        headerView.setHeaderValue(MainTabFragmentAdapter.TAB_ABOUT_US);
        getAboutUs();
    }

    /**
     * The three clicks are routed here through the view binding; the home button posts a "HOME"
     * ClickMenuEvent, and the cart button calls toTwistEShop.
     */
    @OnClick({R.id.public_menu, R.id.menu_home,R.id.menu_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_home:
                new EventBusUtils().ClickMenuEvent("HOME");
                break;
            case R.id.public_menu:
                PopupWindowUtils.getInstances().showPublicMenu((Activity) getContext(), view);
                break;
            case R.id.menu_cart:
                toTwistEShop();
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getAboutUs();
    }

    private void getAboutUs() {
        RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class)
                .getAboutUs(MapUtils.getMap())
                .enqueue(new Callback<AboutUsBean>() {
                    @Override
                    public void onResponse(Call<AboutUsBean> call, Response<AboutUsBean> response) {
                        // A reply that comes after the views are unbound is dropped.
                        if (refreshLayout == null) return;
                        // The spinner is stopped before the body is checked, so it ends even when
                        // the reply is empty.
                        refreshLayout.finishRefresh();
                        // Retrofit returns a null body for error status codes, so the views keep
                        // their previous content in that case.
                        if (response.body() != null && response.body().data != null) {
                            if (!StaticUtils.valueIsEmpty(false,response.body().data.imagePath)) {
                                pic.setVisibility(View.VISIBLE);
                                // Returning false from both listener methods lets Glide go on
                                // setting the drawable or its failure handling on pic.
                                Glide.with(AboutUsFragment.this).load(response.body().data.imagePath).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // A failed load collapses the picture to zero height,
                                        // while its visibility stays VISIBLE.
                                        pic.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // fit the image to the screen width, keeping its aspect ratio
                                        int width = StaticUtils.getSysWidth(getActivity());
                                        // For example, a 1080-pixel screen and a 600×300 image
                                        // give a 1080 × 300 / 600 = 540 pixel height.
                                        int height = width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                                        // Unlike MATCH_PARENT, an explicit width lets
                                        // CENTER_HORIZONTAL centre the picture in its
                                        // LinearLayout.
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                                        params.gravity = Gravity.CENTER_HORIZONTAL;
                                        pic.setLayoutParams(params);
                                        return false;
                                    }
                                }).into(pic);
                            } else pic.setVisibility(View.GONE);

                            // A URL takes precedence over inline content; when both are empty, the
                            // web view is left unchanged.
                            if (!StaticUtils.valueIsEmpty(false,response.body().data.url)) {
                                setWebview(webView, response.body().data.url);
                            } else if (!StaticUtils.valueIsEmpty(false,response.body().data.content)) {
                                MyStringUtils myStringUtils = new MyStringUtils();
                                String baseHtmlStr = myStringUtils.htmlStr;
                                // Every "{X}" in the shared template is replaced by the content
                                // before loading it with no base URL.
                                webView.loadDataWithBaseURL(null, baseHtmlStr.replace("{X}", response.body().data.content), "text/html", "UTF-8", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AboutUsBean> call, Throwable t) {
                        if (refreshLayout == null) return;
                        // On failure the fragment shows a network-error toast and still stops the
                        // spinner, so refreshing can be retried.
                        ToastUtils.showNetError(getContext());
                        refreshLayout.finishRefresh();
                    }
                });
    }
}
