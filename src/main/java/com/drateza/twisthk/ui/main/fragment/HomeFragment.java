/*
 * Shows the home tab: a looping, auto-sliding banner pager with dot indicators, three single image
 * banners sized to their image's aspect ratio, and register and sign-in entries shown only when no
 * member id is stored. initView sizes the layouts and creates the slide handler, then setLang sets
 * the texts and calls getHome, which fetches a HomeBean over Retrofit; the callback stores it in
 * homeBean and initHome binds it to the views. Each banner view carries its HomeBanner as a tag
 * under R.id.home_banner_id, and onClickBanner reads that tag to route by type. Slide messages are
 * stamped with currentTime so only the newest chain moves the pager, and pageScrollState holds the
 * pager still while the user drags.
 */
package com.drateza.twisthk.ui.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.base.fragment.BaseFragment;
import com.drateza.twisthk.bean.HomeBean;
import com.drateza.twisthk.event.ToRegisterEvent;
import com.drateza.twisthk.event.ToSignEvent;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.MapUtils;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.ui.WebActivity;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.ui.main.fragment.news.NewsDetailsFragment;
import com.drateza.twisthk.utils.EventBusUtils;
import com.drateza.twisthk.utils.LogUtils;
import com.drateza.twisthk.utils.ShareUtils;
import com.drateza.twisthk.utils.StaticUtils;
import com.drateza.twisthk.utils.ToastUtils;
import com.drateza.twisthk.utils.language.LangUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;
import com.drateza.twisthk.view.ViewPagerScroller;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fingerth.commonadapter.pageradapter.PagerHolder;
import com.fingerth.commonadapter.pageradapter.unlimited.UnlimitedSlidePagerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment implements View.OnClickListener
        , ViewPager.OnPageChangeListener {

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.bottom_iv)
    ImageView bottomIv;
    @BindView(R.id.bottom_iv_2)
    ImageView bottomIv_2;
    @BindView(R.id.about_member_layout)
    LinearLayout aboutMemberLayout;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.sign_in_tv)
    TextView signInTv;
    @BindView(R.id.header_view)
    CommonHeaderMenuView headerView;
    @BindView(R.id.point_group)
    LinearLayout pointGroup;
    @BindView(R.id.vp_layout)
    RelativeLayout vpLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.menu_home)
    ImageView menuHome;
    @BindView(R.id.image_banner_iv_2)
    ImageView imageBannerIv2;
    @BindView(R.id.public_inbox_tip_view)
    PublicInboxTipView publicInboxTipView;

    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return publicInboxTipView;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Names the tab this fragment belongs to; onClickBanner also passes the same value to
     * turnToFragment so news details open inside the home tab.
     */
    @Override
    public int initThisTab() {
        return MainTabFragmentAdapter.TAB_HOME;
    }

    /**
     * mHandler must be created before setLang, because setLang calls getHome and its result can
     * schedule slide messages on that handler.
     */
    @Override
    public void initView() {
        menuHome.setVisibility(View.GONE);
        headerView.setHeaderValue(MainTabFragmentAdapter.TAB_HOME);
        registerTv.setTypeface(TwistApplication.typeface);
        signInTv.setTypeface(TwistApplication.typeface);
        initSmartRefreshLayout();
        // Pager height is two thirds of the screen width; for example, a 1080 px wide screen gives
        // 720 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT,
                        StaticUtils.getSysWidth(getActivity()) * 2 / 3);
        // A stored member id means signed in, and only then does the pager get a 5 dp gap below
        // it.
        if (!StaticUtils.valueIsEmpty(true, new ShareUtils().getMemberId())) {
            layoutParams.bottomMargin = StaticUtils.dp2px(getContext(), 5);
        }
        vpLayout.setLayoutParams(layoutParams);
        // Half of the width less 28 dp, at a 4:3 ratio, plus 24 dp, evaluated left to right in
        // integers; at 1080 px and density 3: (1080 - 84) / 2 = 498, 498 * 3 = 1494, 1494 / 4 =
        // 373, 373 + 72 = 445 px.
        int imageHeight = (StaticUtils.getSysWidth(getActivity())
                - StaticUtils.dp2px(getContext(), 28)) / 2 * 3 / 4 + StaticUtils.dp2px(getContext(), 24);
        aboutMemberLayout.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, imageHeight));

        // The register and sign-in block is shown only while no member id is stored.
        if (StaticUtils.valueIsEmpty(true, new ShareUtils().getMemberId())) {
            aboutMemberLayout.setVisibility(View.VISIBLE);
        } else {
            aboutMemberLayout.setVisibility(View.GONE);
        }

        new ViewPagerScroller(getActivity()).initViewPagerScroll(vp);
        mHandler = new HomeSlideHandler();
        setLang();
        setPublicInboxTipView();
    }

    /**
     * Besides refreshing the two labels, it reloads the home data, so a language change also
     * reloads every banner.
     */
    @Override
    public void setLang() {
        registerTv.setText(LangUtils.getString("register"));
        signInTv.setText(LangUtils.getString("signIn"));
        getHome();
    }

    /**
     * Receives clicks from the pager pages, because convert sets this fragment as the click
     * listener on each page's image.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_banner1_iv:
                onClickBanner(v);
                break;
        }
    }

    /**
     * The generated binding calls this through a debouncing listener; the three single banners
     * share the same routing as the pager pages.
     */
    @OnClick({R.id.public_menu, R.id.menu_cart, R.id.register_tv_layout, R.id.sign_in_layout
            , R.id.bottom_iv, R.id.bottom_iv_2, R.id.image_banner_iv_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.public_menu:
                PopupWindowUtils.getInstances().showPublicMenu((Activity) getContext(), view);
                break;
            case R.id.menu_cart:
                toTwistEShop();
                break;
            case R.id.register_tv_layout://Register
                new EventBusUtils().ClickMenuEvent("ACCOUNT");
                // Posted sticky, so a subscriber that registers only after this click still
                // receives the event.
                EventBus.getDefault().postSticky(new ToRegisterEvent());
                break;
            case R.id.sign_in_layout:
                // Pages stacked over sign-in (register, forgotten password, privileges) close first.
                EventBus.getDefault().post(new ToSignEvent());
                new EventBusUtils().ClickMenuEvent("ACCOUNT");
                new ShareUtils().saveWantToPlace("HOME");
                break;
            case R.id.bottom_iv:
            case R.id.bottom_iv_2:
            case R.id.image_banner_iv_2:
                onClickBanner(view);
                break;
        }
    }

    /**
     * Does nothing when the view has no banner tag or the type is empty, and types not matched by
     * the switch are ignored. NewsDetails and OtherWebsitesUrl also need a non-empty typeValue,
     * which they use as the news id or the web link.
     */
    private void onClickBanner(View view) {
        HomeBean.HomeBanner homeBanner = (HomeBean.HomeBanner) view.getTag(R.id.home_banner_id);
        if (homeBanner == null || TextUtils.isEmpty(homeBanner.type)) {
            return;
        }
        switch (homeBanner.type) {
            case "NewsDetails":
                if (TextUtils.isEmpty(homeBanner.typeValue)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("ParentFragment", "HomeFragment");
                bundle.putString("newsId", homeBanner.typeValue);
                // Opens news details within the home tab, passing this fragment's name and the
                // news id in the bundle.
                tabActivity.turnToFragment(this, MainTabFragmentAdapter.TAB_HOME, NewsDetailsFragment.class, bundle);
                break;
            case "RewardsIndex":
                new EventBusUtils().ClickMenuEvent("REWARDS");
                break;
            case "RewardsTwistDollar":
                new EventBusUtils().ClickMenuEvent("TWIST DOLLARS");
                break;
            case "RewardsAsiaMiles":
                new EventBusUtils().ClickMenuEvent("ASIA MILES");
                break;
            case "GiftRedemption":
                new EventBusUtils().ClickMenuEvent("GIFT REDEMPTION");
                break;
            case "OtherWebsitesUrl":
                if (TextUtils.isEmpty(homeBanner.typeValue)) {
                    return;
                }
                // The link reaches WebActivity through the "link" extra.
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("link", homeBanner.typeValue);
                getActivity().startActivity(intent);
                break;
        }
    }

    /**
     * Pull-to-refresh refetches the data; both network callbacks call finishRefresh, so the
     * spinner stops on success and on failure.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getHome();
    }

    /**
     * The position is in the adapter's unlimited range, so it is reduced modulo mCount to pick a
     * dot; for example, with 3 banners, position 1000 selects dot 1. mCount is at least 1 here,
     * because this listener is added only after a non-empty list has been loaded.
     */
    @Override
    public void onPageSelected(int position) {
        int count = pointGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = pointGroup.getChildAt(i);
            view.setSelected(false);
        }
        pointGroup.getChildAt(position % mCount).setSelected(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Records the drag state; HomeSlideHandler advances the pager only while this is idle.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        pageScrollState = state;
    }

    /**
     * The last response body; it is null when Retrofit returns no body, and initHome then leaves
     * the views as they are.
     */
    private HomeBean homeBean;

    /**
     * The request is enqueued asynchronously, and each callback runs later on the main thread.
     * Exceptions from touching the views there are printed and swallowed, so a late response
     * cannot crash the fragment.
     */
    private void getHome() {
        RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class)
                .getHome(MapUtils.getMap()).enqueue(new Callback<HomeBean>() {
            @Override
            public void onResponse(Call<HomeBean> call, Response<HomeBean> response) {
                try {
                    refreshLayout.finishRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                homeBean = response.body();
                initHome();
            }

            @Override
            public void onFailure(Call<HomeBean> call, Throwable t) {
                try {
                    ToastUtils.showNetError(getContext());
                    refreshLayout.finishRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stops when the activity is gone or finishing, when there is no data, or when bottomIv is
     * null, which happens once the binding's unbind has cleared the view fields.
     */
    private void initHome() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (homeBean == null || homeBean.data == null || bottomIv == null) {
            return;
        }

        // banner3 feeds bottomIv_2. The view is tagged before loading so that a click can route
        // even while the image is still loading.
        if (homeBean.data.banner3 != null && !StaticUtils.valueIsEmpty(false, homeBean.data.banner3.imagePath)) {
            bottomIv_2.setTag(R.id.home_banner_id, homeBean.data.banner3);
            bottomIv_2.setVisibility(View.VISIBLE);
            Glide.with(this).load(homeBean.data.banner3.imagePath)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A failed load collapses the view to zero height instead of hiding
                            // it.
                            bottomIv_2.setLayoutParams(new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.MATCH_PARENT, 0));
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target
                                , DataSource dataSource, boolean isFirstResource) {
                            // Height is the screen width times the image's intrinsic height
                            // divided by its intrinsic width; a 750 x 300 image on a 1080 px
                            // screen gives 1080 * 300 / 750 = 432 px. Returning false lets Glide
                            // still put the drawable into the view.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.MATCH_PARENT
                                            , StaticUtils.getSysWidth(getActivity()) * resource.getIntrinsicHeight()
                                            / resource.getIntrinsicWidth());
                            bottomIv_2.setLayoutParams(layoutParams);
                            return false;
                        }
                    }).into(bottomIv_2);
        } else {
            bottomIv_2.setVisibility(View.GONE);
        }

        // banner2 feeds bottomIv, sized the same way but with a 12 dp bottom margin.
        if (homeBean.data.banner2 != null && !StaticUtils.valueIsEmpty(false, homeBean.data.banner2.imagePath)) {
            bottomIv.setTag(R.id.home_banner_id, homeBean.data.banner2);
            bottomIv.setVisibility(View.VISIBLE);
            Glide.with(this).load(homeBean.data.banner2.imagePath)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            bottomIv.setLayoutParams(new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.MATCH_PARENT, 0));
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target
                                , DataSource dataSource, boolean isFirstResource) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.MATCH_PARENT
                                            , StaticUtils.getSysWidth(getActivity()) * resource.getIntrinsicHeight()
                                            / resource.getIntrinsicWidth());
                            layoutParams.bottomMargin = StaticUtils.dp2px(getContext(), 12);
                            bottomIv.setLayoutParams(layoutParams);
                            return false;
                        }
                    }).into(bottomIv);
        } else {
            bottomIv.setVisibility(View.GONE);
        }

        // banner1 feeds imageBannerIv2; its bottom margin depends on sign-in state.
        if (homeBean.data.banner1 != null && !StaticUtils.valueIsEmpty(false, homeBean.data.banner1.imagePath)) {
            imageBannerIv2.setTag(R.id.home_banner_id, homeBean.data.banner1);
            imageBannerIv2.setVisibility(View.VISIBLE);
            Glide.with(this).load(homeBean.data.banner1.imagePath)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            imageBannerIv2.setLayoutParams(new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.MATCH_PARENT, 0));
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target
                                , DataSource dataSource, boolean isFirstResource) {
                            LogUtils.setTag("imageBannerIv2"
                                    , "resource.getIntrinsicHeight() = " + resource.getIntrinsicHeight()
                                    + " ; resource.getIntrinsicWidth() = " + resource.getIntrinsicWidth());
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.MATCH_PARENT
                                            , StaticUtils.getSysWidth(getActivity()) * resource.getIntrinsicHeight()
                                            / resource.getIntrinsicWidth());
                            // With no member id the gap is 12 dp, and when signed in it is 5 dp,
                            // the same gap initView gives the pager.
                            if (StaticUtils.valueIsEmpty(true, new ShareUtils().getMemberId())) {
                                layoutParams.bottomMargin = StaticUtils.dp2px(getContext(), 12);
                            } else {
                                layoutParams.bottomMargin = StaticUtils.dp2px(getContext(), 5);
                            }
                            imageBannerIv2.setLayoutParams(layoutParams);
                            return false;
                        }
                    }).into(imageBannerIv2);
        } else {
            imageBannerIv2.setVisibility(View.GONE);
        }

        // The pager is rebuilt only for a non-empty list; an empty or missing list leaves any
        // earlier adapter in place.
        if (homeBean.data.bannerList != null && homeBean.data.bannerList.size() >= 1) {
            unlimitedSlidePagerAdapter = new UnlimitedSlidePagerAdapter<HomeBean.HomeBanner>
                    (getContext(), homeBean.data.bannerList, R.layout.item_home_fragment_vp) {

                @Override
                public void convert(PagerHolder holder, int position, HomeBean.HomeBanner homeBanner) {
                    ImageView imageView = (ImageView) holder.getView(R.id.home_banner1_iv);
                    imageView.setTag(R.id.home_banner_id, homeBanner);
                    imageView.setOnClickListener(HomeFragment.this);

                    // Each page is centre-cropped, with a thumbnail at 30 % size shown until the
                    // full image arrives.
                    Glide.with(HomeFragment.this.getContext()).load(homeBanner.imagePath)
                            .apply(RequestOptions.centerCropTransform()).thumbnail(0.3f)
                            .into(imageView);
                }
            };
            vp.setAdapter(unlimitedSlidePagerAdapter);
            // Starting from the adapter's middle position lets the user swipe in both directions.
            vp.setCurrentItem(unlimitedSlidePagerAdapter.getMidPosition(), false);
            // mCount must be set before setIndexView and before the next slide message, because
            // both read it.
            mCount = homeBean.data.bannerList.size();
            setIndexView();
            // added once: the pager outlives each load
            vp.removeOnPageChangeListener(this);
            vp.addOnPageChangeListener(this);
            // Scheduling gives the new chain a fresh stamp, so messages still pending from an
            // earlier load are ignored when they arrive.
            sendHomeSlideHandlerMessage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slide chain ends with the pager it moves; initView starts it again.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Kept so the handler can jump back to the middle position if advancing the pager throws.
     */
    private UnlimitedSlidePagerAdapter unlimitedSlidePagerAdapter;

    private Handler mHandler;
    /**
     * Stamp of the most recently scheduled slide message; only a message carrying this exact value
     * is acted on.
     */
    private long currentTime = 0;
    private int pageScrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Number of real banners, 0 until the first load; auto-sliding needs more than one.
     */
    private int mCount;

    /**
     * Created in initView, so it runs on that thread's looper. Each accepted message advances the
     * pager by one page if it is idle, resets to the middle position if that throws, and always
     * schedules the next message in finally, so a drag skips a step without ending the chain.
     */
    public class HomeSlideHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with another what value, no stamp, or an older stamp are dropped, which
            // ends the chain they belonged to.
            if (msg.what != 0 || msg.obj == null || (long) msg.obj != currentTime) {
                return;
            }
            try {
                if (pageScrollState == ViewPager.SCROLL_STATE_IDLE) {
                    vp.setCurrentItem(vp.getCurrentItem() + 1, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    vp.setCurrentItem(unlimitedSlidePagerAdapter.getMidPosition(), false);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } finally {
                sendHomeSlideHandlerMessage();
            }
        }
    }

    private void sendHomeSlideHandlerMessage() {
        if (mCount > 1) {
            Message message = mHandler.obtainMessage();
            message.what = 0;
            // SystemClock.currentThreadTimeMillis returns the thread's CPU time rather than wall
            // time; it serves only as the stamp that handleMessage compares.
            currentTime = SystemClock.currentThreadTimeMillis();
            message.obj = currentTime;
            // The next slide comes after 3000 ms.
            mHandler.sendMessageDelayed(message, 3000);
        }
    }

    /**
     * Builds one 8 dp dot per banner, spaced 8 dp apart, with the first dot selected. Removing the
     * old dots first keeps a reload from adding duplicates.
     */
    private void setIndexView() {
        int indexViewPx = StaticUtils.dp2px(getContext(), 8);
        if (mCount > 1) {
            pointGroup.setVisibility(View.VISIBLE);
        }
        pointGroup.removeAllViews();

        for (int i = 0; i < mCount; i++) {
            View view = new View(getContext());
            view.setBackgroundResource(R.drawable.point_style);
            if (i == 0) {
                view.setSelected(true);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (indexViewPx, indexViewPx);
            if (i > 0) {
                //指定左边距
                params.leftMargin = indexViewPx;
            }
            view.setLayoutParams(params);
            pointGroup.addView(view);
        }
    }
}
