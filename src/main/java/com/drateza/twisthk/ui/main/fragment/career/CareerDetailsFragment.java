/*
 * Shows one career posting: initView reads the career id from the fragment arguments, and setLang
 * sets the labels and, when an id is present, requests the detail over Retrofit. The reply is kept
 * in careerDetail and then applied by initCareerDetail. That method fills the title and date,
 * shows an optional image scaled to the screen width, and loads the body into the web view, either
 * from a URL or as HTML content. Header callbacks and a CloseCareerDetailsFragmentEvent close the
 * career tab through tabActivity, and the header menu button opens the shared popup menu.
 */
package com.drateza.twisthk.ui.main.fragment.career;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.bean.CareerDetailBean;
import com.drateza.twisthk.event.CloseCareerDetailsFragmentEvent;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.MapUtils;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.ui.main.fragment.base.WebViewBaseFragment;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.utils.StaticUtils;
import com.drateza.twisthk.utils.ToastUtils;
import com.drateza.twisthk.utils.language.LangUtils;
import com.drateza.twisthk.utils.language.MyStringUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;
import com.drateza.twisthk.view.layout.CommonSubHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements HeaderViewListener so that subHeaderView, which is registered in initView, delivers
 * its back and menu callbacks to goBack and subMenu here.
 */
public class CareerDetailsFragment extends WebViewBaseFragment implements CommonSubHeaderMenuView.HeaderViewListener {
    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.job_details)
    TextView jobDetails;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.sub_header_view)
    CommonSubHeaderMenuView subHeaderView;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.job_title)
    TextView jobTitle;

    /**
     * Read from the "careerId" argument; it stays null when no arguments are given, and then
     * setLang never starts a request.
     */
    private String careerId;
    /**
     * Body of the last successful reply; it can be null when the response carried no body, which
     * initCareerDetail checks for.
     */
    private CareerDetailBean careerDetail;

    /**
     * This page has no refresh layout of its own, so it returns null.
     */
    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return null;
    }

    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return subHeaderView.getPublicInboxTipView();
    }

    /**
     * Left empty; the detail is reloaded through setLang rather than by pulling to refresh.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_career_details;
    }

    @Override
    public void initView() {
        // Must run before setLang below, because setLang fetches only when careerId is already
        // set.
        if (getArguments() != null){
            careerId = getArguments().getString("careerId");
        }

        jobDetails.setTypeface(TwistApplication.typeface);
        date.setTypeface(TwistApplication.typeface);
        jobTitle.setTypeface(TwistApplication.typeface_bold);
        setLang();

        subHeaderView.setHeaderViewListener(this);
    }

    @Override
    public int initThisTab() {
        return MainTabFragmentAdapter.TAB_CAREER;
    }

    @Override
    public void setLang() {
        jobDetails.setText(LangUtils.getString("job_details"));
        subHeaderView.setText(LangUtils.getString("career"),true);

        // Clears the old title and date so that stale text is not shown while the new request is
        // pending.
        date.setText("");
        jobTitle.setText("");

        if (!TextUtils.isEmpty(careerId)){
            getCareerDetail();
        }
    }

    @Override
    public void goBack() {
        tabActivity.closeFragment(MainTabFragmentAdapter.TAB_CAREER);
    }

    @Override
    public void goBack(boolean fromSubMenu) {
        tabActivity.closeFragment(MainTabFragmentAdapter.TAB_CAREER,fromSubMenu);
    }

    @Override
    public void subMenu(View v) {
        PopupWindowUtils.getInstances().showPublicMenu((Activity)getContext(),v);
    }

    private void getCareerDetail(){
        Map<String,String> map = MapUtils.getMap();
        // The fetch only runs with a non-empty careerId, so this is just the id as text.
        map.put("careerId",""+careerId);
        RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class)
                .getCareerDetail(map)
                .enqueue(new Callback<CareerDetailBean>() {
                    @Override
                    public void onResponse(Call<CareerDetailBean> call, Response<CareerDetailBean> response) {
                        // The reply can arrive after the views are unbound; returning early keeps
                        // the callback away from those views. A hidden page still takes it.
                        if (getView() == null)return;
                        careerDetail = response.body();
                        initCareerDetail();
                    }

                    @Override
                    public void onFailure(Call<CareerDetailBean> call, Throwable t) {
                        // Network failures show a toast only while the page is visible; a hidden
                        // or detached page fails silently.
                        if (!isVisible())return;
                        ToastUtils.showNetError(getContext());
                    }
                });
    }

    private void initCareerDetail(){
        // Retrofit gives a null body for error status codes, so a failed or empty reply leaves the
        // cleared title and date as they are.
        if (careerDetail == null || careerDetail.data == null)return;
        jobTitle.setText(careerDetail.data.title);

        // With no image path the picture is set to GONE so that it takes no space.
        if (!StaticUtils.valueIsEmpty(false,careerDetail.data.imagePath)){
            pic.setVisibility(View.VISIBLE);
            Glide.with(this).load(careerDetail.data.imagePath).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // A failed load collapses the picture to zero height, while its visibility is
                    // left as VISIBLE; returning false lets Glide carry on with its own handling
                    // of the target.
                    pic.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0));
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // fit the image to the screen width, keeping its aspect ratio
                    int width = StaticUtils.getSysWidth(getActivity());
                    // Multiplying before dividing keeps precision: a 1080-pixel-wide screen and an
                    // 800×400 image give 1080 × 400 / 800 = 540 pixels high, truncated by integer
                    // division.
                    int height = width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                    pic.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height));
                    return false;
                }
            }).into(pic);
        }else pic.setVisibility(View.GONE);

        date.setText(careerDetail.data.date);

        // A URL takes precedence over inline content; when both are empty, the web view keeps
        // whatever it showed before.
        if (!StaticUtils.valueIsEmpty(false,careerDetail.data.url)){
            setWebview(webView,careerDetail.data.url);
        }else if (!StaticUtils.valueIsEmpty(false,careerDetail.data.content)){
            MyStringUtils myStringUtils = new MyStringUtils();
            String baseHtml = myStringUtils.htmlStr;
            // Every "{X}" in the shared HTML template is replaced by the content, and the HTML is
            // loaded with no base URL.
            webView.loadDataWithBaseURL(null,baseHtml.replace("{X}",careerDetail.data.content),"text/html","UTF-8",null);
        }
    }

    /**
     * POSTING delivers the event on the thread that posted it; the close is reported as not coming
     * from the sub menu.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CloseCareerDetailsFragmentEvent event){
        goBack(false);
    }
}
