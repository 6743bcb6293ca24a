/*
 * Shows the account's membership tier screen: a ring progress view, net spending in HKD, the tier
 * name, the membership term and a level description, all loaded from the server. initView sets
 * fonts and calls setLang, which fills the static labels and starts getMemberTier. Pull-to-refresh
 * calls getMemberTier again. That method enqueues a Retrofit request, and its response callback
 * sizes and colours the ring for the tier and fills the text views. Views are bound by
 * MemberTierFragment_ViewBinding and nulled on unbind, which is why both callbacks check
 * refreshLayout before touching any view.
 */
package com.drateza.twisthk.ui.main.fragment.account;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.base.fragment.BaseFragment;
import com.drateza.twisthk.bean.MemberTierBean;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.MapUtils;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.utils.EventBusUtils;
import com.drateza.twisthk.utils.ShareUtils;
import com.drateza.twisthk.utils.StaticUtils;
import com.drateza.twisthk.utils.ToastUtils;
import com.drateza.twisthk.utils.account.AccountUtils;
import com.drateza.twisthk.utils.language.LangUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.drateza.twisthk.view.progressbar.round.MemberTierProgress;
import com.fingerth.customdialog.view.progressbar.FAttributes;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberTierFragment extends BaseFragment {

    /**
     * These fields stay null until the binding fills them and become null again on unbind, so code
     * that runs late, such as a network callback, must check before using them.
     */
    @BindView(R.id.header_view)
    CommonHeaderMenuView headerView;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.member_tier)
    TextView memberTier;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.membership_term)
    TextView membershipTerm;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.hkd_tv)
    TextView hkdTv;
    @BindView(R.id.member_tier_progress)
    MemberTierProgress memberTierProgress;
    @BindView(R.id.public_inbox_tip_view)
    PublicInboxTipView publicInboxTipView;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_member_tier;
    }

    @Override
    public int initThisTab() {
        return MainTabFragmentAdapter.TAB_ACCOUNT_MEMBER_TIER;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    /**
     * A pull refreshes by refetching the whole tier record; both callbacks call finishRefresh, so
     * the spinner stops on success or failure.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getMemberTier();
    }

    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return publicInboxTipView;
    }

    @Override
    public void initView() {
        initSmartRefreshLayout();
        // tv1 uses the regular face drawn with a bold style, while amount and memberTier use the
        // separate bold face.
        hkdTv.setTypeface(TwistApplication.typeface);
        tv1.setTypeface(TwistApplication.typeface, Typeface.BOLD);
        tv2.setTypeface(TwistApplication.typeface);
        tv3.setTypeface(TwistApplication.typeface);
        tv4.setTypeface(TwistApplication.typeface);
        tv5.setTypeface(TwistApplication.typeface);
        amount.setTypeface(TwistApplication.typeface_bold);
        memberTier.setTypeface(TwistApplication.typeface_bold);
        membershipTerm.setTypeface(TwistApplication.typeface);
        // setLang also starts the first request, so opening the screen fetches the tier once
        // without a pull.
        setLang();
        setPublicInboxTipView();
    }

    @Override
    public void setLang() {
        // Every language change runs this method, which resets the labels and refetches the tier,
        // so the server-supplied texts are loaded again.
        headerView.setHeaderValue(MainTabFragmentAdapter.TAB_ACCOUNT_MEMBER_TIER);
        tv1.setText(LangUtils.getString("yhas"));
        tv2.setText(LangUtils.getString("ynsahr"));
        tv3.setText(getMemberTierStr());
        tv4.setText(LangUtils.getString("ymt"));
        getMemberTier();
    }

    private String getMemberTierStr() {
        // English gets a fixed label with an ASCII colon; any other language reads the member_tier
        // string and appends a full-width colon.
        switch (new ShareUtils().getLanguage()) {
            case "en":
                return "Member Tier:";
            default:
                return LangUtils.getString("member_tier") + "：";
        }
    }

    @OnClick({R.id.public_menu, R.id.member_tier_iv, R.id.menu_home, R.id.menu_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.public_menu:
                // The cast requires the fragment to be attached to an Activity when the menu is
                // tapped.
                PopupWindowUtils.getInstances().showPublicMenu((Activity) getContext(), view);
                break;
            case R.id.member_tier_iv:
                // The parentId extra holds the same tab id that turnToFragment receives when
                // TwistPrivilegeFragment is opened.
                Bundle tPrivilege = new Bundle();
                tPrivilege.putInt("parentId", MainTabFragmentAdapter.TAB_ACCOUNT_MEMBER_TIER);
                tabActivity.turnToFragment(this, MainTabFragmentAdapter.TAB_ACCOUNT_MEMBER_TIER, TwistPrivilegeFragment.class, tPrivilege);
                break;
            case R.id.menu_home:
                // Home is requested by posting a click-menu event with the key HOME rather than
                // switching fragments here.
                new EventBusUtils().ClickMenuEvent("HOME");
                break;
            case R.id.menu_cart:
                toTwistEShop();
                break;
        }
    }



    private void getMemberTier() {
        // A fresh service proxy is created for each request, and the request parameters come from
        // MapUtils.getMap.
        HttpUrlService httpService = RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class);
        Call<MemberTierBean> memberTierCall = httpService.getMemberTier(MapUtils.getMap());
        // The call runs asynchronously; Retrofit on Android delivers these callbacks on the main
        // thread, so they may update views directly.
        memberTierCall.enqueue(new Callback<MemberTierBean>() {
            @Override
            public void onResponse(Call<MemberTierBean> call, Response<MemberTierBean> response) {
                // A null refreshLayout means the views were unbound before the reply arrived, so
                // the reply is dropped.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    MemberTierBean body = response.body();
                    // With no body or no data, only the spinner stops; every view keeps the values
                    // it showed before.
                    if (body == null || body.data == null) {
                        return;
                    }
                    // The ring is the larger of the 220 value from dp2px and half the screen
                    // width; for example, if dp2px gives 440 on a screen 1080 wide, half is 540
                    // and size becomes 540.
                    int size = StaticUtils.dp2px(getContext(),220);
                    int halfScreenWidth = StaticUtils.getSysWidth(getActivity()) / 2;
                    if (size <= halfScreenWidth) {
                        size = halfScreenWidth;
                    }
                    // The same size is used for both sides, so the ring stays square and is
                    // centred in its parent.
                    RelativeLayout.LayoutParams progressRP = new RelativeLayout.LayoutParams(size, size);
                    progressRP.addRule(RelativeLayout.CENTER_IN_PARENT);
                    FAttributes fAttributes = new FAttributes();
                    // The tier is matched without regard to case; any value other than GRAND,
                    // BASIC or PLATINUM leaves the ring exactly as it was, while the texts below
                    // are still filled.
                    switch (body.data.memberType.toUpperCase()) {
                        case "GRAND":
                        case "BASIC":
                        case "PLATINUM":
                            switch (body.data.memberType.toUpperCase()) {
                                case "GRAND":
                                    // Each tier sets its own reached and unreached bar colours,
                                    // shows the ring with the shared size, and gives the tier
                                    // label its own text colour.
                                    fAttributes.mReachedBarColor = getContext().getResources().getColor(R.color.grand_pro);
                                    fAttributes.mUnReachedBarColor = getContext().getResources().getColor(R.color.grand_bg);
                                    memberTierProgress.setFAttributes(fAttributes);
                                    memberTierProgress.setLayoutParams(progressRP);
                                    memberTierProgress.setVisibility(View.VISIBLE);
                                    memberTierProgress.setProgress(body.data.getProgress());
                                    memberTier.setTextColor(getResources().getColor(R.color.gray));
                                    break;
                                case "PLATINUM":
                                    fAttributes.mReachedBarColor = getContext().getResources().getColor(R.color.platinum_pro);
                                    fAttributes.mUnReachedBarColor = getContext().getResources().getColor(R.color.platinum_bg);
                                    memberTierProgress.setFAttributes(fAttributes);
                                    memberTierProgress.setLayoutParams(progressRP);
                                    memberTierProgress.setVisibility(View.VISIBLE);
                                    memberTierProgress.setProgress(body.data.getProgress());
                                    memberTier.setTextColor(getResources().getColor(R.color.white_d8));
                                    break;
                                case "BASIC":
                                    fAttributes.mReachedBarColor = getContext().getResources().getColor(R.color.basic_pro);
                                    fAttributes.mUnReachedBarColor = getContext().getResources().getColor(R.color.basic_bg);
                                    memberTierProgress.setFAttributes(fAttributes);
                                    memberTierProgress.setLayoutParams(progressRP);
                                    memberTierProgress.setVisibility(View.VISIBLE);
                                    memberTierProgress.setProgress(body.data.getProgress());
                                    memberTier.setTextColor(getResources().getColor(R.color.text_color_01));
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                    RelativeLayout.LayoutParams tvWP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    tvWP.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    // Both labels are placed relative to the ring size: with size 540, HKD sits
                    // 180 from the top and the amount 270 plus dp2px of 2 below, so the amount
                    // falls under the currency label.
                    tvWP.setMargins(0, size / 3, 0, 0);
                    hkdTv.setLayoutParams(tvWP);

                    RelativeLayout.LayoutParams tv1WP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    tv1WP.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    tv1WP.setMargins(0, size / 2 + StaticUtils.dp2px(getContext(),2), 0, 0);
                    amount.setLayoutParams(tv1WP);
                    hkdTv.setText("HKD");
                    // netSpending is shown as sent, the tier name is produced by
                    // AccountUtils.getMemberTypeName2, and the term is shown as the from and to
                    // values joined by a dash.
                    amount.setText(body.data.netSpending);
                    memberTier.setText(new AccountUtils().getMemberTypeName2(body.data.memberType));
                    membershipTerm.setText(body.data.termFrom + " - " + body.data.termTo);
                    // levelDesc is parsed as HTML, so tags in the server text become styled spans.
                    tv5.setText(Html.fromHtml(body.data.levelDesc));
                }
            }

            @Override
            public void onFailure(Call<MemberTierBean> call, Throwable t) {
                if (refreshLayout != null) {
                    ToastUtils.showNetError(getContext());
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

}
