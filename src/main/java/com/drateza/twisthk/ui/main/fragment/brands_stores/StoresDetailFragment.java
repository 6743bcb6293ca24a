/*
 * Shows the details of one store. initView reads a serialized store and a distance flag from the
 * fragment arguments, then setLang fills the text fields, an auto-advancing image carousel with
 * indicator dots, and a map image sized to its own aspect ratio. The carousel advances through a
 * Handler that reposts a 3-second delayed message tagged with currentTime, and any message whose
 * tag no longer matches is dropped, so each rebuild in setLang supersedes the earlier chain. A
 * language-change event swaps in the matching store from a fresh list and redraws, or closes the
 * page when no usable store remains.
 */
package com.drateza.twisthk.ui.main.fragment.brands_stores;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.base.fragment.BaseFragment;
import com.drateza.twisthk.bean.StoresLocationBean;
import com.drateza.twisthk.event.CloseStoresDetailFragmentEvent;
import com.drateza.twisthk.event.StoresDetailChangeLanguageEvent;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.utils.StaticUtils;
import com.drateza.twisthk.utils.language.LangUtils;
import com.drateza.twisthk.utils.maputils.MapUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;
import com.drateza.twisthk.view.ViewPagerScroller;
import com.drateza.twisthk.view.layout.CommonSubHeaderMenuView;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoresDetailFragment extends BaseFragment implements CommonSubHeaderMenuView.HeaderViewListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.twist_tv)
    TextView twistTv;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.sub_header_view)
    CommonSubHeaderMenuView subHeaderView;
    @BindView(R.id.map_pic)
    ImageView mapPic;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.distance_layout)
    LinearLayout distanceLayout;
    @BindView(R.id.distance_title)
    TextView distanceTitle;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.point_group)
    LinearLayout pointGroup;
    @BindView(R.id.vp_layout)
    RelativeLayout vpLayout;
    /**
     * Null until the arguments supply it; setLang and the map click both return early while it is
     * null, and a language event can replace it.
     */
    private StoresLocationBean.Stores store;
    /**
     * Distance is shown only when this flag is set and the store also has a non-empty distance
     * string.
     */
    private boolean distanceIsShow = false;

    private int mCount;  //广告栏图片数量
    private Handler mHandler;
    /**
     * Tag for the newest slide message; handleMessage ignores any message carrying an older value.
     */
    private long currentTime = 0;
    /**
     * Tracks the pager's drag state so auto-advance does not fight a user swipe in progress.
     */
    private int pageScrollState = ViewPager.SCROLL_STATE_IDLE;
    private UnlimitedSlidePagerAdapter unlimitedSlidePagerAdapter;

    /**
     * Required by OnPageChangeListener; scroll offsets are not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return subHeaderView.getPublicInboxTipView();
    }

    /**
     * Arguments must be read before setLang runs, because every store-dependent field in setLang
     * depends on them.
     */
    @Override
    public void initView() {
        twistTv.setTypeface(TwistApplication.typeface_bold);
        name.setTypeface(TwistApplication.typeface_bold);
        address.setTypeface(TwistApplication.typeface);
        time.setTypeface(TwistApplication.typeface);
        phone.setTypeface(TwistApplication.typeface);
        distanceTitle.setTypeface(TwistApplication.typeface);
        distance.setTypeface(TwistApplication.typeface);
        subHeaderView.setHeaderViewListener(this);

        // Without arguments the store stays null, and setLang then sets only the header and
        // distance title.
        if (getArguments() != null) {
            store = (StoresLocationBean.Stores) getArguments().getSerializable("store");
            distanceIsShow = getArguments().getBoolean("distanceIsShow", false);
        }
        // Installs the custom scroller on the pager before any adapter is attached.
        ViewPagerScroller mScroller = new ViewPagerScroller(getActivity());
        mScroller.initViewPagerScroll(vp);
        setLang();
    }

    @Override
    public void setLang() {
        // Set before the null check so these labels follow a language change even when no store is
        // present.
        subHeaderView.setText(LangUtils.getString("stores_location"), true);
        distanceTitle.setText(LangUtils.getString("distance1"));

        if(store==null){
            return;
        }

        twistTv.setText(store.category);
        name.setText(store.mallName);
        address.setText(store.addressDetail);
        time.setText(store.businessHours);
        phone.setText(store.phone);
        if (distanceIsShow && !TextUtils.isEmpty(store.distanceKM)) {
            distanceLayout.setVisibility(View.VISIBLE);
            distance.setText(store.distanceKM);
        } else {
            distanceLayout.setVisibility(View.GONE);
        }

        //vp
        if (store.imagePaths != null && store.imagePaths.size() > 0) {
            //初始化广告轮番
            mHandler = new StoresSlideHandler();
            vpLayout.setVisibility(View.VISIBLE);
            // The carousel is the screen width minus 20dp, at a 3:2 ratio; on a 1080px screen
            // where 20dp is 60px, that gives 1020 by 680.
            int w = StaticUtils.getSysWidth(getActivity()) - StaticUtils.dp2px(getContext(), 20);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(w, w * 2 / 3);
            p.gravity = Gravity.CENTER_HORIZONTAL;
            vpLayout.setLayoutParams(p);
            // A new adapter is built on each setLang call, so a language event also rebinds the
            // image list.
            unlimitedSlidePagerAdapter = new UnlimitedSlidePagerAdapter<String>(getContext(), store.imagePaths, R.layout.item_home_fragment_vp) {
                @Override
                public void convert(PagerHolder holder, int position, String s) {
                    ImageView imageView = (ImageView) holder.getView(R.id.home_banner1_iv);
                    // Loads a thumbnail at 30% size first, then center-crops the full image into
                    // the page.
                    Glide.with(StoresDetailFragment.this.getContext()).load(s).apply(RequestOptions.centerCropTransform()).thumbnail(0.3f).into(imageView);
                }
            };
            vp.setAdapter(unlimitedSlidePagerAdapter);
            // Starts at the adapter's middle position so there is room to page in both directions;
            // onPageSelected maps pager positions back to image indexes with a modulo.
            vp.setCurrentItem(unlimitedSlidePagerAdapter.getMidPosition(), false);
            //添加指示点
            mCount = store.imagePaths.size();
            setIndexView();
            // added once: the pager outlives each language change
            vp.removeOnPageChangeListener(this);
            vp.addOnPageChangeListener(this);
            // Each call stamps a new currentTime, so any message still pending from an earlier
            // chain is ignored when it arrives.
            sendHomeSlideHandlerMessage();

        } else {
            vpLayout.setVisibility(View.GONE);
        }
        //MapPic
        if (!StaticUtils.valueIsEmpty(false, store.mapImagePath)) {
            mapPic.setVisibility(View.VISIBLE);

            // The listener sizes the view itself, because the final height depends on the image's
            // aspect ratio.
            Glide.with(this).load(store.mapImagePath).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // A failed load collapses the view to zero height instead of leaving an empty
                    // box.
                    mapPic.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    int w = StaticUtils.getSysWidth(getActivity()) - StaticUtils.dp2px(getContext(), 20);
                    // Height keeps the image ratio at the fixed width; a 600x400 image at w=1020
                    // gives h=1020*400/600=680.
                    int h = w * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(w, h);
                    p.gravity = Gravity.CENTER_HORIZONTAL;
                    p.setMargins(0, StaticUtils.dp2px(getContext(), 5), 0, 0);
                    mapPic.setLayoutParams(p);
                    // Returning false lets Glide still put the drawable into mapPic.
                    return false;
                }
            }).into(mapPic);

        } else {
            mapPic.setVisibility(View.GONE);
        }

    }

    /**
     * This page has no pull-to-refresh layout.
     */
    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return null;
    }


    @OnClick({R.id.map_pic})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.map_pic) {
            if (store == null) {
                return;
            }
            // Passes the store's coordinate string on to MapUtils.
            new MapUtils().openGoogleMap(getActivity(),store.latitudeLongitude);
        }
    }

    @Override
    public void goBack() {
        // Delegates to the hosting activity, using the stores-list tab id this fragment reports in
        // initThisTab.
        tabActivity.closeFragment(MainTabFragmentAdapter.TAB_STORES_LIST);
    }

    @Override
    public void goBack(boolean needAnimation) {
        tabActivity.closeFragment(MainTabFragmentAdapter.TAB_STORES_LIST, needAnimation);
    }

    @Override
    public void subMenu(View view) {
        PopupWindowUtils.getInstances().showBrandsStoresMenu((Activity) getContext(), view);
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_stores_detail;
    }

    @Override
    public int initThisTab() {
        return MainTabFragmentAdapter.TAB_STORES_LIST;
    }

    /**
     * Keeps exactly one dot selected: with mCount 3 and pager position 1000, dot 1000 % 3 = 1 is
     * highlighted.
     */
    @Override
    public void onPageSelected(int position) {
        //先把所有的设置为false
        int count = pointGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            pointGroup.getChildAt(i).setSelected(false);
        }
        pointGroup.getChildAt(position % mCount).setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        pageScrollState = state;
    }

    //设置指示点
    private void setIndexView() {
        int size = StaticUtils.dp2px(getContext(), 8);
        // With a single image there is no sliding, so the group is not made visible for one dot.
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
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            if (i > 0) {
                params.leftMargin = size;
            }
            view.setLayoutParams(params);
            pointGroup.addView(view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slide chain ends with the page it moves.
        if (mHandler != null) {
            // Passing null removes every pending slide message, so none fires against a destroyed
            // view.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Only schedules when there is more than one image, so a single image never advances.
     */
    private void sendHomeSlideHandlerMessage() {
        if (mCount > 1) {
            Message msg = mHandler.obtainMessage();
            msg.what = 0;
            // The message carries this tag so that a later call makes it stale.
            currentTime = SystemClock.currentThreadTimeMillis();
            msg.obj = currentTime;
            mHandler.sendMessageDelayed(msg, 3000);
        }
    }

    /**
     * Inner class, so it reads the fragment's currentTime, pageScrollState and pager directly.
     */
    public class StoresSlideHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only a what==0 message whose tag matches the newest currentTime acts; older chains
            // die here because they are not rescheduled.
            if (msg.what == 0 && msg.obj != null && ((Long) msg.obj) == currentTime) {
                try {
                    // While the user is dragging or the pager is settling, this tick skips the
                    // advance but still reschedules.
                    if (pageScrollState == ViewPager.SCROLL_STATE_IDLE) {
                        vp.setCurrentItem(vp.getCurrentItem() + 1, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // If advancing throws, the pager jumps back to the middle position without
                        // animation.
                        vp.setCurrentItem(unlimitedSlidePagerAdapter.getMidPosition(), false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } finally {
                    // Runs even after a failure, so the slide chain keeps going until a newer tag
                    // replaces it.
                    sendHomeSlideHandlerMessage();
                }
            }
        }
    }

    /**
     * Looks for the store with the same id in the new list and adopts it; if there is no match,
     * the current store is kept.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(StoresDetailChangeLanguageEvent event) {
        if (event.storesLocationBean != null && event.storesLocationBean.data != null && event.storesLocationBean.data.storesList != null && event.storesLocationBean.data.storesList.size() > 0&&store!=null) {
            for (int i = 0; i < event.storesLocationBean.data.storesList.size(); i++) {
                if (store.id==event.storesLocationBean.data.storesList.get(i).id) {
                    store=event.storesLocationBean.data.storesList.get(i);
                    break;
                }
            }
        }
        // A missing store or an id of 0 closes the page instead of redrawing it.
        if(store==null||store.id==0){
            goBack();
        }else {
            setLang();
        }

    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CloseStoresDetailFragmentEvent event) {
        // Closes the page without the exit animation.
        goBack(false);
    }

    /**
     * Required by the base class; there is nothing to refresh here.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {

    }
}
