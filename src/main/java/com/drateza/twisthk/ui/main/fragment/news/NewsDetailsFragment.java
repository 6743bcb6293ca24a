/*
 * Shows one news item looked up by the id passed in the fragment arguments. initView reads the id
 * and the opener's name, then calls setLang. setLang sets the header text and starts an
 * asynchronous request. Its callback stores the reply and fills the title, the description and a
 * web view, from either a URL or inline HTML. The opener's name ("HomeFragment" or anything else,
 * treated as the news list) decides which tab this page belongs to, which tab goBack closes, and
 * which of the two close events closes it.
 */
package com.drateza.twisthk.ui.main.fragment.news;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.bean.NewsDetailBean;
import com.drateza.twisthk.event.CloseNewsDetailsFragmentEvent;
import com.drateza.twisthk.event.CloseToHomeEvent;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.MapUtils;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.ui.main.fragment.base.WebViewBaseFragment;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.utils.StaticUtils;
import com.drateza.twisthk.utils.ToastUtils;
import com.drateza.twisthk.utils.language.LangUtils;
import com.drateza.twisthk.utils.language.MyStringUtils;
import com.drateza.twisthk.view.layout.CommonSubHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsDetailsFragment extends WebViewBaseFragment implements CommonSubHeaderMenuView.HeaderViewListener {

    @BindView(R.id.sub_header_view)
    CommonSubHeaderMenuView subHeaderView;
    @BindView(R.id.news_title)
    TextView newsTitle;
    @BindView(R.id.news_detail)
    TextView newsDetail;
    @BindView(R.id.web_view)
    WebView webView;
    /**
     * Read from the "ParentFragment" argument. Only "HomeFragment" gets home handling; every other
     * value is handled as the news list.
     */
    private String parentFragment;
    /**
     * When empty, setLang issues no request and the page stays blank.
     */
    private String newsId;
    /**
     * Holds the last reply body. It is null when the response had no body.
     */
    private NewsDetailBean newsDetailBean;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_news_details;
    }

    @Override
    public int initThisTab() {
        // Any name other than "HomeFragment", an unknown one included, maps to TAB_NEWS.
        switch (parentFragment) {
            case "HomeFragment":
                return MainTabFragmentAdapter.TAB_HOME;
            case "NewsFragment":
            default:
                return MainTabFragmentAdapter.TAB_NEWS;
        }
    }

    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return subHeaderView.getPublicInboxTipView();
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            newsId = getArguments().getString("newsId");
            // Falls back to "NewsFragment" when the arguments lack this key.
            parentFragment = getArguments().getString("ParentFragment", "NewsFragment");
        }
        newsTitle.setTypeface(TwistApplication.typeface_bold);
        newsDetail.setTypeface(TwistApplication.typeface);
        // Must come after newsId is read above, because setLang starts the fetch.
        setLang();
        subHeaderView.setHeaderViewListener(this);
    }

    @Override
    public void setLang() {
        subHeaderView.setText(LangUtils.getString("news"), false);
        // Each call to setLang with a non-empty newsId sends a new request, and its reply
        // overwrites the shown content.
        if (!TextUtils.isEmpty(newsId)) {
            getNewsDetail();
        }
    }

    @Override
    public void subMenu(View view) {

    }

    @Override
    public void goBack() {
        goBack(true);
    }

    @Override
    public void goBack(boolean needAnim) {
        // Closes the tab this page was opened from. needAnim is passed through to closeFragment.
        switch (parentFragment) {
            case "HomeFragment":
                tabActivity.closeFragment(MainTabFragmentAdapter.TAB_HOME, needAnim);
                break;
            case "NewsFragment":
            default:
                tabActivity.closeFragment(MainTabFragmentAdapter.TAB_NEWS, needAnim);
                break;
        }
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return null;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    public void getNewsDetail() {
        Map<String, String> paramMap = MapUtils.getMap();
        paramMap.put("newsId", newsId);
        // Sends the request in the background. The fields below are set only when a callback
        // arrives.
        RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class)
                .getNewsDetail(paramMap)
                .enqueue(new Callback<NewsDetailBean>() {
                    @Override
                    public void onResponse(Call<NewsDetailBean> call, Response<NewsDetailBean> response) {
                        // The reply can arrive after the views are unbound to null. Dropping it
                        // then avoids touching those views; a hidden page still takes it.
                        if (getView() == null) return;
                        // Retrofit gives a null body for unsuccessful responses, in which case
                        // initNewsDetail leaves the views unchanged.
                        newsDetailBean = response.body();
                        initNewsDetail();
                    }

                    @Override
                    public void onFailure(Call<NewsDetailBean> call, Throwable t) {
                        // The network error toast appears only while the page is visible. A
                        // failure while it is hidden or gone is silent.
                        if (!isVisible()) return;
                        ToastUtils.showNetError(getContext());
                    }
                });
    }

    private void initNewsDetail() {
        if (newsDetailBean != null && newsDetailBean.data != null) {
            newsTitle.setText(newsDetailBean.data.title);
            newsDetail.setText(newsDetailBean.data.descript);
            // A non-empty URL wins and is loaded directly. Inline content is used only when the
            // URL is empty. When both are empty, the web view is left as it was.
            if (!StaticUtils.valueIsEmpty(false, newsDetailBean.data.url)) {
                setWebview(webView, newsDetailBean.data.url);
            } else if (!StaticUtils.valueIsEmpty(false, newsDetailBean.data.content)) {
                setWebview(webView);
                // Puts the article content in place of the "{X}" marker in the HTML template, so
                // the markup is shown inside that wrapper.
                String html = new MyStringUtils().htmlStr.replace("{X}", newsDetailBean.data.content);
                // With a null base URL, WebView uses about:blank as the base, so relative links in
                // the content do not resolve to any site.
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            }
        }
    }

    /**
     * With POSTING, the handler runs on the thread that posts the event. Only pages opened from
     * the news list close, without animation; pages opened from home ignore this event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CloseNewsDetailsFragmentEvent event) {
        switch (parentFragment) {
            case "HomeFragment":
                break;
            case "NewsFragment":
            default:
                goBack(false);
                break;
        }
    }

    /**
     * The reverse of the handler above: only pages opened from home close, without animation, and
     * news-list pages stay open.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CloseToHomeEvent event) {
        switch (parentFragment) {
            case "HomeFragment":
                goBack(false);
                break;
            case "NewsFragment":
            default:
                break;
        }
    }
}
