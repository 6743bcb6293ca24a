/*
 * Shows a points summary screen. Static labels are filled from LangUtils strings, then
 * getTwistDollars fetches a TwistDollarsBean through Retrofit and writes the formula, the point
 * totals and one row per expiry entry into the views. initView sets typefaces and calls setLang,
 * and setLang ends by starting the fetch, so the first load and every later setLang call both
 * reload the data. Pull-to-refresh calls onRefresh, which fetches again. The two inline links and
 * the header menu buttons act by posting menu events through EventBusUtils.
 */
package com.drateza.twisthk.ui.main.fragment.rewards;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.base.fragment.BaseFragment;
import com.drateza.twisthk.bean.TwistDollarsBean;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.MapUtils;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.utils.EventBusUtils;
import com.drateza.twisthk.utils.ShareUtils;
import com.drateza.twisthk.utils.StaticUtils;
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
import retrofit2.Retrofit;

/**
 * Views are assigned by TwistDollarsFragment_ViewBinding. The fields are null before binding and
 * again after unbind, which the network callbacks check.
 */
public class TwistDollarsFragment extends BaseFragment {
    @BindView(R.id.header_view)
    CommonHeaderMenuView headerView;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv9)
    TextView tv9;
    @BindView(R.id.tv10)
    TextView tv10;
    @BindView(R.id.tv_layout)
    LinearLayout tvLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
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
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The spinner started by the pull gesture is stopped by finishRefresh in whichever network
        // callback runs.
        getTwistDollars();
    }

    @Override
    public void initView() {
        initSmartRefreshLayout();
        tv1.setTypeface(TwistApplication.typeface_bold);
        tv2.setTypeface(TwistApplication.typeface);
        tv3.setTypeface(TwistApplication.typeface);
        tv4.setTypeface(TwistApplication.typeface_bold);
        tv5.setTypeface(TwistApplication.typeface);
        tv6.setTypeface(TwistApplication.typeface);
        tv9.setTypeface(TwistApplication.typeface);
        tv10.setTypeface(TwistApplication.typeface);
        setLang();
        setPublicInboxTipView();
    }


    @Override
    public void setLang() {
        // tv6 is hidden here, and onResponse shows it only when expiry entries exist.
        headerView.setHeaderValue(MainTabFragmentAdapter.TAB_REWARDS_TWIST_DOLLARS);
        tv1.setText(getSummaryStr());
        tv3.setText(LangUtils.getString("now_you_have"));
        setTv5();
        tv6.setText(LangUtils.getString("expiry_date"));
        tv6.setVisibility(View.GONE);
        tv9.setText(LangUtils.getString("Only_the_net_purchase_amount_on"));
        setTv10();
        // Every call to setLang therefore also issues a network request.
        getTwistDollars();
    }

    private void setTv10() {
        SpannableString spannableString = new SpannableString(LangUtils.getString("tac"));
        // Range of the clickable link text depends on the language
        int start = 16, end = 36;
        // Any language other than zh-hk or zh-cn keeps the default range 16 to 36. The offsets
        // must fit the translated "tac" string, because setSpan throws if end exceeds its length.
        switch (new ShareUtils().getLanguage()) {
            case "zh-hk":
            case "zh-cn":
                start = 5;
                end = 10;
                break;
        }
        // The span covers characters start to end-1, for example 5 to 9 (five characters) for
        // Chinese. The link is drawn black and underlined in place of the default link color.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#000000"));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                new EventBusUtils().ClickMenuEvent("TERM & CONDITIONS");
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops a colored box from appearing over the link when pressed.
        // LinkMovementMethod is what routes touches to the span; without it onClick never fires.
        tv10.setHighlightColor(Color.TRANSPARENT);
        tv10.setText(spannableString);
        tv10.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setTv5() {
        SpannableString spannableString = new SpannableString(LangUtils.getString("go_to_points_history"));
        // Range of the clickable link text depends on the language
        int start = 6, end = 20;
        // The link covers characters 3 to 6 for Chinese and 6 to 19 for other languages, so the
        // offsets must match the "go_to_points_history" translation.
        switch (new ShareUtils().getLanguage()) {
            case "zh-hk":
            case "zh-cn":
                start = 3;
                end = 7;
                break;
        }
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#000000"));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                new EventBusUtils().ClickMenuEvent("POINTS HISTORY");
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv5.setHighlightColor(Color.TRANSPARENT);
        tv5.setText(spannableString);
        tv5.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_twist_dollars;
    }

    private String getSummaryStr() {
        String twist_dollars = LangUtils.getString("twist_dollars");
        String summary = LangUtils.getString("summary");
        String title = "";
        // English joins the two words with a space, so "A" and "B" give "A B". Chinese
        // concatenates them without one. Any other language leaves title empty, so tv1 shows
        // nothing.
        switch (new ShareUtils().getLanguage()) {
            case "en":
                title = twist_dollars + " " + summary;
                break;
            case "zh-cn":
            case "zh-hk":
                title = twist_dollars + summary;
                break;
        }
        return title;
    }


    @Override
    public int initThisTab() {
        return MainTabFragmentAdapter.TAB_REWARDS_TWIST_DOLLARS;
    }

    @OnClick({R.id.public_menu, R.id.menu_home, R.id.menu_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.public_menu:
                // getContext() is cast to Activity, so the fragment must be hosted directly in an
                // Activity context.
                PopupWindowUtils.getInstances().showPublicMenu((Activity) getContext(), view);
                break;
            case R.id.menu_home:
                new EventBusUtils().ClickMenuEvent("HOME");
                break;
            case R.id.menu_cart:
                toTwistEShop();
                break;
        }
    }

    private void getTwistDollars() {
        // Request parameters come from MapUtils.getMap(). enqueue runs the call asynchronously and
        // Retrofit delivers the callbacks on the Android main thread, so views are touched
        // directly.
        Retrofit retrofit = RetrofitUtils.getInstances().retrofit;
        Call<TwistDollarsBean> call = retrofit.create(HttpUrlService.class).getRewardsTwistDollars(MapUtils.getMap());
        call.enqueue(new Callback<TwistDollarsBean>() {
            @Override
            public void onResponse(Call<TwistDollarsBean> call, Response<TwistDollarsBean> response) {
                // unbind nulls refreshLayout, so a reply arriving after the view is gone is
                // dropped here before any view is touched.
                if (refreshLayout == null) return;
                // The refresh is finished before the body check, so the spinner stops even when
                // the body is null, as it is for a non-2xx response.
                refreshLayout.finishRefresh();
                TwistDollarsBean bean = response.body();
                if (bean == null || bean.data == null) return;
                tv2.setText(bean.data.formula);
                // {X} and {Y} in the p_d_1 template take havePoints and exchangePoints. For
                // example, 120 and 50 yield the template with 120 and 50 substituted.
                tv4.setText(LangUtils.getString("p_d_1").replace("{X}", bean.data.havePoints + "")
                        .replace("{Y}", bean.data.exchangePoints + ""));
                // Old expiry rows are cleared first so repeated refreshes don't stack duplicate
                // rows.
                tvLayout.removeAllViews();
                // One LayoutParams instance is shared by every generated row: each row is centered
                // with a 10dp top gap.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.topMargin = StaticUtils.dp2px(getContext(), 10);
                // Each expiry entry becomes one bold, 16sp, black, centered row built from the
                // points_will_expire_on template. With a null or empty list, the tv6 heading is
                // hidden.
                if (bean.data.expiryDateList != null && bean.data.expiryDateList.size() > 0) {
                    tv6.setVisibility(View.VISIBLE);
                    for (int i = 0; i < bean.data.expiryDateList.size(); i++) {
                        TextView textView = new TextView(getContext());
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextColor(Color.BLACK);
                        textView.setTypeface(TwistApplication.typeface_bold);
                        textView.setTextSize(16);
                        textView.setLayoutParams(layoutParams);
                        textView.setText(LangUtils.getString("points_will_expire_on")
                                .replace("{X}", bean.data.expiryDateList.get(i).points)
                                .replace("{Y}", bean.data.expiryDateList.get(i).date));
                        tvLayout.addView(textView);
                    }
                } else {
                    tv6.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<TwistDollarsBean> call, Throwable t) {
                if (refreshLayout == null) return;
                // A failure shows a network error toast and still stops the refresh spinner.
                ToastUtils.showNetError(getContext());
                refreshLayout.finishRefresh();
            }
        });
    }


}
