/*
 * Builds the signed-in account page from fragment_account. In onViewCreated it finds the views,
 * wires every clickable id to onClick, sets bold fonts and fills the texts through setLang. The
 * greeting is rebuilt from the stored member on each language change and each time the tab is
 * shown again. Section taps only post menu events; sign-out clears the stored session and then
 * tells the rest of the app through two events.
 */
package com.drateza.twisthk.ui.main.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.base.fragment.BaseFragment;
import com.drateza.twisthk.bean.MemberDetailBean;
import com.drateza.twisthk.event.InboxUnreadEvent;
import com.drateza.twisthk.event.InboxUnreadEventForAccountFragment;
import com.drateza.twisthk.event.SignEvent;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.utils.EventBusUtils;
import com.drateza.twisthk.utils.ShareUtils;
import com.drateza.twisthk.utils.language.LangUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Account tab root for a signed-in member: greeting, the account sections and sign-out.
 * This page has no generated binding, so its views are looked up in onViewCreated.
 */
public class AccountFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The view fields stay null until onViewCreated runs; onHiddenChanged checks helloTv for that
     * reason.
     */
    private CommonHeaderMenuView headerView;
    private PublicInboxTipView publicInboxTipView;
    private PublicInboxTipView inboxTipView;
    private TextView helloTv;
    private TextView detailsTv;
    private TextView memberTierTv;
    private TextView pointsHistoryTv;
    private TextView purchaseHistoryTv;
    private TextView inboxTv;
    private TextView signOutTv;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_account;
    }

    @Override
    public int initThisTab() {
        return MainTabFragmentAdapter.TAB_ACCOUNT;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        // No pull-to-refresh on this page, which is why onRefresh is empty.
        return null;
    }

    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return publicInboxTipView;
    }

    /**
     * Left empty because all setup happens after super.onViewCreated, once the views exist.
     */
    @Override
    public void initView() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView = view.findViewById(R.id.header_view);
        publicInboxTipView = view.findViewById(R.id.public_inbox_tip_view);
        inboxTipView = view.findViewById(R.id.inbox_tip_view);
        helloTv = view.findViewById(R.id.hello_tv);
        detailsTv = view.findViewById(R.id.details_tv);
        memberTierTv = view.findViewById(R.id.member_tier_tv);
        pointsHistoryTv = view.findViewById(R.id.points_history_tv);
        purchaseHistoryTv = view.findViewById(R.id.purchase_history_tv);
        inboxTv = view.findViewById(R.id.inbox_tv);
        signOutTv = view.findViewById(R.id.sign_out_tv);

        // Every id listed here must exist in fragment_account, or findViewById returns null and
        // the loop throws. Each id also needs a matching case in onClick, or its tap does nothing.
        int[] clickIds = {R.id.public_menu, R.id.menu_home, R.id.menu_cart, R.id.details_tv, R.id.member_tier_tv,
                R.id.points_history_tv, R.id.purchase_history_tv, R.id.inbox_layout, R.id.sign_out_tv};
        for (int id : clickIds) {
            view.findViewById(id).setOnClickListener(this);
        }
        helloTv.setTypeface(TwistApplication.typeface_bold);
        TextView[] tiles = {detailsTv, memberTierTv, pointsHistoryTv, purchaseHistoryTv, inboxTv, signOutTv};
        for (TextView tile : tiles) {
            tile.setTypeface(TwistApplication.typeface_bold);
        }
        // setLang writes into the fields found above, so it must come after them.
        setLang();
        setPublicInboxTipView();
        // Fills the inbox tile's badge once at start; the event handler below redraws it later.
        inboxTipView.setData();
    }

    /**
     * Rewrites every label in the current language and rebuilds the greeting, so the name follows
     * the same order.
     */
    @Override
    public void setLang() {
        headerView.setHeaderValue(MainTabFragmentAdapter.TAB_ACCOUNT);
        detailsTv.setText(LangUtils.getString("details"));
        memberTierTv.setText(LangUtils.getString("member_tier2"));
        pointsHistoryTv.setText(LangUtils.getString("points_history2"));
        purchaseHistoryTv.setText(LangUtils.getString("purchase_history2"));
        inboxTv.setText(LangUtils.getString("inbox"));
        signOutTv.setText(LangUtils.getString("sign_out"));
        setHello();
    }

    // The name can change on the details page, so it is read again whenever this page shows.
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && helloTv != null) {
            setHello();
        }
    }

    /**
     * Builds the greeting from the stored member. With givenName "Ann" and familyName null, the
     * name becomes "Ann " and then "Ann" after trim. With no member or no data, the name stays "",
     * so the text is the greeting word plus a trailing space.
     */
    private void setHello() {
        String name = "";
        MemberDetailBean member = new ShareUtils().getMember();
        if (member != null && member.data != null) {
            name = (nonNull(member.data.givenName) + " " + nonNull(member.data.familyName)).trim();
        }
        helloTv.setText(LangUtils.getString("hello") + " " + name);
    }

    private String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.public_menu:
                // getContext() is the hosting activity here, which the popup menu needs as its
                // anchor window.
                PopupWindowUtils.getInstances().showPublicMenu((Activity) getContext(), view);
                break;
            case R.id.menu_home:
                // The tiles open no page themselves: each posts ClickMenuEvent with a label such
                // as "DETAILS", and the handler of that event chooses the page.
                new EventBusUtils().ClickMenuEvent("HOME");
                break;
            case R.id.menu_cart:
                toTwistEShop();
                break;
            case R.id.details_tv:
                new EventBusUtils().ClickMenuEvent("DETAILS");
                break;
            case R.id.member_tier_tv:
                new EventBusUtils().ClickMenuEvent("MEMBER TIER");
                break;
            case R.id.points_history_tv:
                new EventBusUtils().ClickMenuEvent("POINTS HISTORY");
                break;
            case R.id.purchase_history_tv:
                new EventBusUtils().ClickMenuEvent("PURCHASE HISTORY");
                break;
            case R.id.inbox_layout:
                new EventBusUtils().ClickMenuEvent("INBOX");
                break;
            case R.id.sign_out_tv:
                // loginOut runs before the two events, so their handlers already read the
                // signed-out state.
                new ShareUtils().loginOut();
                // MainActivity rebuilds the tabs, so the account tab shows the sign-in page; the
                // unread event clears the badges, since loginOut dropped the count.
                EventBus.getDefault().post(new SignEvent(false));
                EventBus.getDefault().post(new InboxUnreadEvent());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUnreadEventForAccountFragment event) {
        // Refreshes only the inbox tile's badge; the header badge is left alone here.
        inboxTipView.setData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }
}
