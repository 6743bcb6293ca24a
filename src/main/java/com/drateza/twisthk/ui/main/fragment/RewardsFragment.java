/*
 * Builds the rewards tab screen: three banners (twist dollars, Asia Miles, gifts), and the first
 * two can expand a detail block. initView sets fonts and then calls setLang, which fills every
 * localized string, picks banner images for the stored language, sizes the banners once the title
 * is laid out, and starts the network request for the point totals. Clicks on banners, enter links
 * and header menu items all arrive at onViewClicked, which either toggles a detail block or posts
 * a menu event through EventBusUtils. The request callback writes into bound TextViews, so it
 * first checks that they are still bound.
 */
package com.drateza.twisthk.ui.main.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.base.fragment.BaseFragment;
import com.drateza.twisthk.bean.RewardsDetailBean;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.MapUtils;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.utils.DisplayMetricsUtils;
import com.drateza.twisthk.utils.EventBusUtils;
import com.drateza.twisthk.utils.ShareUtils;
import com.drateza.twisthk.utils.ToastUtils;
import com.drateza.twisthk.utils.language.LangUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the rewards tab; setLang and initThisTab both use TAB_REWARDS, so the header content and
 * the tab index stay matched.
 */
public class RewardsFragment extends BaseFragment {
    @BindView(R.id.header_view)
    CommonHeaderMenuView headerView;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.twist_dollars_iv)
    ImageView twistDollarsIv;
    @BindView(R.id.asia_miles_iv)
    ImageView asiaMilesIv;
    @BindView(R.id.gift_iv)
    ImageView giftIv;
    @BindView(R.id.wist_dollars_tv)
    TextView wistDollarsTv;
    @BindView(R.id.wist_dollars_more_layout)
    LinearLayout wistDollarsMoreLayout;
    @BindView(R.id.wist_dollars_enter)
    TextView wistDollarsEnter;
    @BindView(R.id.wist_dollars_tv2)
    TextView wistDollarsTv2;
    @BindView(R.id.asia_miles_tv)
    TextView asiaMilesTv;
    @BindView(R.id.asia_miles_enter)
    TextView asiaMilesEnter;
    @BindView(R.id.asia_miles_tv2)
    TextView asiaMilesTv2;
    @BindView(R.id.asia_miles_more_layout)
    LinearLayout asiaMilesMoreLayout;


    @BindView(R.id.public_inbox_tip_view)
    PublicInboxTipView publicInboxTipView;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_rewards;
    }

    @Override
    public void initView() {
        // The title gets the bold face and every body text the regular one, both read from static
        // fields on TwistApplication.
        tv1.setTypeface(TwistApplication.typeface_bold);
        wistDollarsTv.setTypeface(TwistApplication.typeface);
        wistDollarsEnter.setTypeface(TwistApplication.typeface);
        wistDollarsTv2.setTypeface(TwistApplication.typeface);
        asiaMilesTv.setTypeface(TwistApplication.typeface);
        asiaMilesEnter.setTypeface(TwistApplication.typeface);
        asiaMilesTv2.setTypeface(TwistApplication.typeface);

        // setLang does more than set text: it also sizes the banners and triggers the rewards
        // request, so initView is where data is first fetched.
        setLang();
        setPublicInboxTipView();
    }

    @Override
    public void setLang() {
        headerView.setHeaderValue(MainTabFragmentAdapter.TAB_REWARDS);
        // The title joins four localized strings, with a slash between the three reward names and
        // no separator after the eptr string.
        tv1.setText(LangUtils.getString("eptr") + LangUtils.getString("twist_dollars") +
                "/"+LangUtils.getString("asia_miles") + "/" + LangUtils.getString("gifts"));
        // Banner heights depend on the title's measured height, which is not known until layout
        // has run, so the sizing waits for a global layout pass.
        tv1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the sizing run once; setting layout params
                // below requests another layout, which would otherwise call this listener again.
                tv1.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // Split the space below the title evenly among the three banners
                int mH = new DisplayMetricsUtils().getMenuLayoutHeight(getActivity());

                // Example: a menu area of 1500 px and a 120 px title give (1500 - 120) / 3 = 460
                // px per banner; integer division drops up to 2 px of leftover.
                int th = (mH - tv1.getHeight())/3;

                // One LayoutParams instance, full width and th high, is shared by all three
                // banners, so they end up the same size.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, th);

                twistDollarsIv.setLayoutParams(layoutParams);
                asiaMilesIv.setLayoutParams(layoutParams);
                giftIv.setLayoutParams(layoutParams);

            }
        });
        // Both terms lines rebuild their clickable span here, so a language change moves the link
        // onto the new text.
        setWistDollarsTv2();
        setAsiaMilesTv2();
        wistDollarsEnter.setText(LangUtils.getString("enter"));
        asiaMilesEnter.setText(LangUtils.getString("enter"));

        // Only English and simplified Chinese have their own images; any other stored code,
        // including zh-hk, falls to the _tw drawables. The twist dollars banner is not switched.
        // Switching on a null String throws, so getLanguage is expected to return a value.
        String language = new ShareUtils().getLanguage();
        switch (language) {
            case "en":
                asiaMilesIv.setImageResource(R.drawable.list_asia);
                giftIv.setImageResource(R.drawable.list_gift);
                break;
            case "zh-cn":
                asiaMilesIv.setImageResource(R.drawable.list_asia_cn);
                giftIv.setImageResource(R.drawable.list_gift_cn);
                break;
            default:
                asiaMilesIv.setImageResource(R.drawable.list_asia_tw);
                giftIv.setImageResource(R.drawable.list_gift_tw);
                break;
        }

        // Every setLang call issues a fresh request, so a language change also reloads the totals
        // into the new language's template.
        getRewardsDetail();
    }

    /**
     * Turns part of the localized terms text into a link that posts the terms menu event. Offsets
     * are fixed per language, 5 to 10 for both Chinese codes and 16 to 36 otherwise, so the tac
     * string must be at least end characters long in that language or setSpan rejects the range.
     */
    private void setWistDollarsTv2() {
        SpannableString spannableString = new SpannableString(LangUtils.getString("tac"));
        String language = new ShareUtils().getLanguage();
        int start,end;
        switch (language) {
            case "zh-cn":
            case "zh-hk":
                start = 5;
                end = 10;
                break;
            default:
                start = 16;
                end = 36;
                break;
        }
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Calling super keeps the base link styling; the color and underline are then set
                // on the same paint.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#9b9b9b"));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                new EventBusUtils().ClickMenuEvent("TERM & CONDITIONS");
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight hides the tint that LinkMovementMethod shows while the link is
        // pressed.
        wistDollarsTv2.setHighlightColor(Color.TRANSPARENT);
        wistDollarsTv2.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan is drawn but never receives taps.
        wistDollarsTv2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds the same link as setWistDollarsTv2, from the same tac string and offsets, for the
     * Asia Miles block; the two offset tables are separate, so changing one does not change the
     * other.
     */
    private void setAsiaMilesTv2() {
        SpannableString spannableString = new SpannableString(LangUtils.getString("tac"));
        String language = new ShareUtils().getLanguage();
        int start,end;
        switch (language) {
            case "zh-cn":
            case "zh-hk":
                start = 5;
                end = 10;
                break;
            default:
                start = 16;
                end = 36;
                break;
        }
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#9b9b9b"));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                new EventBusUtils().ClickMenuEvent("TERM & CONDITIONS");
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        asiaMilesTv2.setHighlightColor(Color.TRANSPARENT);
        asiaMilesTv2.setText(spannableString);
        asiaMilesTv2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.gift_iv,R.id.
            twist_dollars_iv, R.id.asia_miles_iv,R.id.public_menu,
            R.id.menu_home, R.id.menu_cart,
            R.id.wist_dollars_enter, R.id.asia_miles_enter})
    public void onViewClicked(View view) {
        // Gift, home and both enter links post a fixed menu key through EventBusUtils, as the
        // terms spans do; the two banners only toggle their detail blocks locally.
        switch (view.getId()) {
            case R.id.gift_iv:
                new EventBusUtils().ClickMenuEvent("GIFT REDEMPTION");
                break;
            case R.id.public_menu:
                // The cast requires the hosting context to be an Activity; the menu is anchored to
                // the tapped view.
                PopupWindowUtils.getInstances().showPublicMenu((Activity) getContext(),view);
                break;
            case R.id.menu_home:
                new EventBusUtils().ClickMenuEvent("HOME");
                break;
            case R.id.menu_cart:
                toTwistEShop();
                break;
            case R.id.twist_dollars_iv:
                // Any state other than VISIBLE, INVISIBLE included, counts as hidden, so a tap
                // always leaves the block either VISIBLE or GONE.
                if (wistDollarsMoreLayout.getVisibility() == View.VISIBLE) {
                    wistDollarsMoreLayout.setVisibility(View.GONE);
                } else {
                    wistDollarsMoreLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.asia_miles_iv:
                if (asiaMilesMoreLayout.getVisibility() == View.VISIBLE) {
                    asiaMilesMoreLayout.setVisibility(View.GONE);
                } else {
                    asiaMilesMoreLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.wist_dollars_enter:
                new EventBusUtils().ClickMenuEvent("TWIST DOLLARS");
                break;
            case R.id.asia_miles_enter:
                new EventBusUtils().ClickMenuEvent("ASIA MILES");
                break;
        }
    }

    /**
     * Sends the common parameter map to the rewards endpoint asynchronously; results are applied
     * in the callback, not returned.
     */
    private void getRewardsDetail() {
        Call<RewardsDetailBean> call = RetrofitUtils.getInstances().retrofit.
                create(HttpUrlService.class).getRewardsDetail(MapUtils.getMap());
        call.enqueue(new Callback<RewardsDetailBean>() {
            @Override
            public void onResponse(Call<RewardsDetailBean> call, Response<RewardsDetailBean> response) {
                // unbind clears these fields when the view goes away, so a response arriving after
                // that is dropped instead of writing into null views.
                if (wistDollarsTv == null || asiaMilesTv == null) return;
                RewardsDetailBean bean = response.body();
                // body() is null when the HTTP response is not successful, and then nothing on
                // screen changes.
                if (bean == null || bean.data == null) return;
                if (bean.data.twistDollarsDetail != null) {
                    // Each block is filled on its own, so a missing detail leaves the other block
                    // intact. Example: a template such as "{X} points, {Y} earned" with points
                    // "120" and earned "30" gives "120 points, 30 earned".
                    wistDollarsTv.setText(LangUtils.getString("rewards_twist_dollars_str").
                            replace("{X}",bean.data.twistDollarsDetail.points).
                            replace("{Y}",bean.data.twistDollarsDetail.earned));
                }
                if (bean.data.asiaMilesDetail != null) {
                    asiaMilesTv.setText(LangUtils.getString("rewards_asia_miles_str").
                            replace("{X}",bean.data.asiaMilesDetail.points).
                            replace("{Y}",bean.data.asiaMilesDetail.earned));

                }
            }

            @Override
            public void onFailure(Call<RewardsDetailBean> call, Throwable t) {
                // On a network or parsing failure the texts keep their previous content and only a
                // toast is shown.
                ToastUtils.showNetError(getContext());
            }
        });
    }

    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return publicInboxTipView;
    }


    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        // Returns null: this screen supplies no refresh layout, and onRefresh below has no body to
        // match.
        return null;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public int initThisTab() {
        return MainTabFragmentAdapter.TAB_REWARDS;
    }
}
