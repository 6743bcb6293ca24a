/*
 * Shows the Asia Miles rewards screen as a four-page ViewPager with tabs. Building the view sets
 * the header and titles, then starts an asynchronous Retrofit request. Its response, or its
 * failure, builds a fresh pager adapter. The adapter picks each page's view from the last stored
 * AsiaMilesBean, so the pages follow the latest successful reply. Two event-bus events repeat the
 * request, which rebuilds all pages. The offscreen page limit starts at zero and only grows as the
 * user scrolls further right.
 */
package com.drateza.twisthk.ui.main.fragment.rewards;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateza.twisthk.R;
import com.drateza.twisthk.base.fragment.BaseFragment;
import com.drateza.twisthk.bean.AsiaMilesBean;
import com.drateza.twisthk.event.AsiaMilesFragmentRefreshEvent;
import com.drateza.twisthk.event.RewardsAsiaMilesAccountEvent;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.MapUtils;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.ui.main.fragment.rewards.asiamilesview.AccountAMView;
import com.drateza.twisthk.ui.main.fragment.rewards.asiamilesview.AccountLoginAMView;
import com.drateza.twisthk.ui.main.fragment.rewards.asiamilesview.BaseAMView;
import com.drateza.twisthk.ui.main.fragment.rewards.asiamilesview.ConversionAMView;
import com.drateza.twisthk.ui.main.fragment.rewards.asiamilesview.EmptyAMView;
import com.drateza.twisthk.ui.main.fragment.rewards.asiamilesview.RedemptionAMView;
import com.drateza.twisthk.ui.main.fragment.rewards.asiamilesview.TcAMView;
import com.drateza.twisthk.utils.EventBusUtils;
import com.drateza.twisthk.utils.ShareUtils;
import com.drateza.twisthk.utils.StaticUtils;
import com.drateza.twisthk.utils.ToastUtils;
import com.drateza.twisthk.utils.interfac.MyOnPageChangeListener;
import com.drateza.twisthk.utils.language.LangUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AsiaMilesFragment extends BaseFragment {

    @BindView(R.id.header_view)
    CommonHeaderMenuView headerView;
    @BindView(R.id.tab_layout_asia_miles)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.public_inbox_tip_view)
    PublicInboxTipView publicInboxTipView;

    /**
     * Tab titles, indexed to match the switch in instantiateItem: 0 account, 1 redemption, 2
     * terms, 3 conversion.
     */
    private String[] titles;
    /**
     * Body of the last response; stays null until a reply with a body arrives, and a failed reload
     * leaves the previous value in place.
     */
    private AsiaMilesBean asiaMilesBean;

    /**
     * Highest page position scrolled to since the adapter was last set; the pager's offscreen
     * limit is raised to match it.
     */
    private int offscreenpagelimit = 0;

    /**
     * Does nothing; reloading happens through the event-bus handlers further down.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        // No refresh layout is supplied to the base class.
        return null;
    }

    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return publicInboxTipView;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_asia_miles;
    }

    @Override
    public int initThisTab() {
        return MainTabFragmentAdapter.TAB_REWARDS_ASIA_MILES;
    }

    @Override
    public void initView() {
        // setLang also starts the network request, so the pager appears only once that request
        // completes.
        setLang();
        setPublicInboxTipView();
    }

    @Override
    public void setLang() {
        headerView.setHeaderValue(MainTabFragmentAdapter.TAB_REWARDS_ASIA_MILES);
        // Titles must be set before getAsiaMiles, because the callback builds the adapter from
        // this array.
        titles = new String[]{LangUtils.getString("account"), LangUtils.getString("redemption"), LangUtils.getString("terms_conditions2"), LangUtils.getString("conversion")};
        getAsiaMiles();
    }

    private void getAsiaMiles()
    {
        HttpUrlService httpUrlService = RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class);
        httpUrlService.getAsiaMiles(MapUtils.getMap()).enqueue(new Callback<AsiaMilesBean>() {
            @Override
            public void onResponse(Call<AsiaMilesBean> call, Response<AsiaMilesBean> response) {
                asiaMilesBean = response.body();
                // A body without data still builds the pager, after showing the server message;
                // page 0 then shows EmptyAMView and page 1 the plain redemption view.
                if (asiaMilesBean != null && asiaMilesBean.data == null) {
                    ToastUtils.showToast(getContext(), asiaMilesBean.message);
                }
                // Called even when the body is null, so the tabs always appear.
                setTabLayoutAndViewPager();
            }

            @Override
            public void onFailure(Call<AsiaMilesBean> call, Throwable t) {
                // On the first load asiaMilesBean is still null here, giving the empty account
                // page; on later reloads the pages reuse the previous reply.
                setTabLayoutAndViewPager();
                ToastUtils.showNetError(getContext());
            }
        });
    }

    @OnClick({R.id.public_menu, R.id.menu_home, R.id.menu_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.public_menu: {
                // The cast assumes the fragment's context is an Activity.
                PopupWindowUtils.getInstances().showPublicMenu((Activity) getContext(), view);
            }
            break;
            case R.id.menu_home: {
                new EventBusUtils().ClickMenuEvent("HOME");
            }
            break;
            case R.id.menu_cart: {
                toTwistEShop();
            }
            break;
        }
    }

    private void setTabLayoutAndViewPager()
    {
        // The binding's unbind sets tabLayout and vp to null, so a reply that arrives after the
        // view is gone skips the pager setup.
        if (tabLayout != null) {
            // English titles use a scrollable tab strip; every other language uses fixed tabs.
            if (TextUtils.equals("en", new ShareUtils().getLanguage()))
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            else
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            // A new adapter on each reply makes every page re-read asiaMilesBean, so reloads
            // replace all four views.
            AsiaMilesPagerAdapter asiaMilesPagerAdapter = new AsiaMilesPagerAdapter(getActivity(), titles);
            // ViewPager raises values below 1 to its default of 1; the field is reset so the limit
            // grows again for this adapter.
            vp.setOffscreenPageLimit(0);
            offscreenpagelimit = 0;
            vp.setAdapter(asiaMilesPagerAdapter);
            tabLayout.setupWithViewPager(vp);

            vp.addOnPageChangeListener(new MyOnPageChangeListener(){
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // position is the leftmost visible page. Dragging from page 2 toward 3 reports
                    // 2 first, then 3 once the scroll settles, which sets the limit to 3 and keeps
                    // all four pages alive from then on.
                    if (offscreenpagelimit < position) {
                        offscreenpagelimit = position;
                        vp.setOffscreenPageLimit(offscreenpagelimit);
                    }
                }
            });
        }
    }

    /**
     * POSTING runs on the poster's thread; the request itself is still enqueued asynchronously.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(AsiaMilesFragmentRefreshEvent event){
        getAsiaMiles();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(RewardsAsiaMilesAccountEvent event){
        getAsiaMiles();
    }

    /**
     * Builds plain views, not fragments; each page's object is its own root view, which is why
     * isViewFromObject compares by identity.
     */
    private class AsiaMilesPagerAdapter extends PagerAdapter
    {
        private String[] titles;
        private Activity activity;

        /**
         * titles must be non-null, because getCount reads its length.
         */
        public AsiaMilesPagerAdapter(Activity activity, @NonNull String[] titles) {
            this.activity = activity;
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            BaseAMView baseAMView;
            switch (position)
            {
                // If data exists and memberNo, givenName and familyName are all empty, the page is
                // the login view. If any of the three is filled, it is the account view holding
                // the bean. With no bean or no data, it is the empty view.
                case 0: {
                    if (asiaMilesBean != null && asiaMilesBean.data != null) {
                        if (StaticUtils.valueIsEmpty(false, asiaMilesBean.data.memberNo)
                                && StaticUtils.valueIsEmpty(false, asiaMilesBean.data.givenName)
                                && StaticUtils.valueIsEmpty(false, asiaMilesBean.data.familyName)) {
                            baseAMView = new AccountLoginAMView(activity);
                        }
                        else{
                            baseAMView = new AccountAMView(activity);
                            baseAMView.setValue(asiaMilesBean);
                        }
                    }
                    else{
                        baseAMView = new EmptyAMView(activity);
                    }
                }
                break;
                case 1: {
                  // Same emptiness test as page 0. The redemption view gets the true flag only
                  // when data holds at least one of the three identity fields.
                  if (asiaMilesBean == null || asiaMilesBean.data == null
                          || (StaticUtils.valueIsEmpty(false, asiaMilesBean.data.memberNo) && StaticUtils.valueIsEmpty(false, asiaMilesBean.data.givenName) && StaticUtils.valueIsEmpty(false, asiaMilesBean.data.familyName))) {
                          baseAMView = new RedemptionAMView(activity);
                   }
                    else
                      {
                          baseAMView = new RedemptionAMView(activity, true);
                      }
                }
                    break;
                case 2: {
                    baseAMView = new TcAMView(activity);
                }
                break;
                // Handles position 3; getCount is 4, so no higher position is requested.
                default: {
                    baseAMView = new ConversionAMView(activity);
                }
                break;
            }
            // The returned view serves as the page key, so destroyItem can cast it back and remove
            // it.
            container.addView(baseAMView.view);
            return baseAMView.view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View)object);
        }
    }
}
