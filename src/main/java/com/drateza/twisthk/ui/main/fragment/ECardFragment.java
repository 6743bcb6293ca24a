/*
 * Shows the member e-card tab: member type, name, number and a QR image loaded by the
 * member-detail request, plus a clock that ticks once a second. initView sizes the card and a
 * square QR area, starts the clock through ECardHandler, and calls setLang, which stamps the
 * refresh time and asks for member details. Details are requested again on resume, and from the
 * tick once more than 30 seconds have passed since the last stamp. A request goes out only while
 * the fragment is resumed and no other request is pending. onDestroyView stops the tick chain.
 */
package com.drateza.twisthk.ui.main.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.base.fragment.BaseFragment;
import com.drateza.twisthk.bean.MemberDetailBean;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.utils.CommonNetworkUtils;
import com.drateza.twisthk.utils.DisplayMetricsUtils;
import com.drateza.twisthk.utils.EventBusUtils;
import com.drateza.twisthk.utils.StaticUtils;
import com.drateza.twisthk.utils.account.AccountUtils;
import com.drateza.twisthk.utils.dateutils.TwistDateUtils;
import com.drateza.twisthk.utils.pic.PicUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ECardFragment extends BaseFragment {

    @BindView(R.id.e_card_layout)
    FrameLayout eCardLayout;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.header_view)
    CommonHeaderMenuView headerView;
    @BindView(R.id.qr_code_layout)
    FrameLayout qrCodeLayout;
    @BindView(R.id.member_type)
    TextView memberType;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.member_no)
    TextView memberNo;
    @BindView(R.id.qr_code)
    ImageView qrCode;
    @BindView(R.id.public_inbox_tip_view)
    PublicInboxTipView  publicInboxTipView;

    /**
     * Created in initView without a Looper argument, so it delivers ticks on the thread that ran
     * initView; each tick updates the clock and may trigger a refresh.
     */
    private Handler mHandler;
    private TwistDateUtils twistDateUtils;
    /**
     * Set before a member-detail request starts and cleared when its response arrives, so
     * overlapping calls from onResume, setLang and the tick produce only one request at a time.
     */
    public boolean isGetMemberDetailIng = false;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_e_card;
    }

    @Override
    public int initThisTab() {
        return MainTabFragmentAdapter.TAB_E_CARD;
    }

    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return publicInboxTipView;
    }


    @Override
    public void initView() {
        // The card's minimum height is the menu layout height minus 1.5 dp converted to pixels.
        eCardLayout.setMinimumHeight(new DisplayMetricsUtils().getMenuLayoutHeight(getActivity()) - StaticUtils.dp2px(getContext(), 1.5f));
        time.setTypeface(TwistApplication.typeface);
        memberType.setTypeface(TwistApplication.typeface_bold);
        name.setTypeface(TwistApplication.typeface);
        memberNo.setTypeface(TwistApplication.typeface_bold);
        time.setTypeface(TwistApplication.typeface);

        // The QR area is a square two thirds of the screen width, with the doubling done before
        // the integer division: a 1080 px screen gives 2160 / 3 = 720 px per side.
        int sysWidth = 2*StaticUtils.getSysWidth(getActivity());
        sysWidth = sysWidth/3;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(sysWidth, sysWidth);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        qrCodeLayout.setLayoutParams(layoutParams);

        mHandler = new ECardHandler();
        twistDateUtils = new TwistDateUtils();
        // The clock is shown at once, and sendTimeMessage then schedules the first update one
        // second later.
        time.setText(twistDateUtils.getSystemTimeForECard());
        sendTimeMessage();
        setLang();
        setPublicInboxTipView();
    }

    @Override
    public void setLang() {
        // Stamping the time before getMemberDetail means the tick's 30-second check counts from
        // here. If this runs before the fragment is resumed, getMemberDetail does nothing and the
        // call in onResume makes the request.
        headerView.setHeaderValue(MainTabFragmentAdapter.TAB_E_CARD);
        getMemberDetailLastTime = System.currentTimeMillis();
        getMemberDetail();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {

    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground asks for fresh details, subject to the pending-request
        // guard in getMemberDetail.
        getMemberDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The clock ticks end with the views they write to; initView starts them again.
        mHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.menu_cart, R.id.menu_home, R.id.public_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_cart:
                toTwistEShop();
                break;
            case R.id.menu_home:
                new EventBusUtils().ClickMenuEvent("HOME");
                break;
            case R.id.public_menu:
                PopupWindowUtils.getInstances().showPublicMenu((Activity)getContext(),view);
                break;
            default:
                break;
        }
    }

    private void getMemberDetail() {
        // Calls made while the fragment is not resumed return without effect.
        if (isResumed()) {
            if (isGetMemberDetailIng){
                return;
            }
            isGetMemberDetailIng = true;

            new CommonNetworkUtils().getMemberDetail(new CommonNetworkUtils.CallBack<MemberDetailBean>() {
                @Override
                public void onResponse(MemberDetailBean bean) {
                    // The flag is cleared before the view check, so a response that arrives after
                    // the views are unbound still lets the next request go out.
                    isGetMemberDetailIng = false;
                    if (bean != null && bean.data != null) {
                        // memberType is null when the views are not bound, and the response is
                        // then dropped.
                        if (memberType==null){
                            return;
                        }
                        // The member type name from the response is passed through
                        // AccountUtils.getMemberTypeName before it is shown.
                        memberType.setText(new AccountUtils().getMemberTypeName(bean.data.memberTypeName));

                        name.setText(bean.data.givenName + " "+bean.data.familyName);
                        memberNo.setText(bean.data.memberId);
                        // The qrCode string is turned into the displayed bitmap by
                        // PicUtils.stringtoBitmap.
                        qrCode.setImageBitmap(new PicUtils().stringtoBitmap(bean.data.qrCode));
                    } else {
                        // A null bean or null data clears the card instead of leaving earlier
                        // values on screen.
                        setDefaultMemberDetail();
                    }
                }
            });

        }
    }

    /**
     * Uses the same unbound-view check as the response path; otherwise it blanks the three texts
     * and fills the QR image with the white color resource.
     */
    private void setDefaultMemberDetail() {
        if (memberType==null){
            return;
        }
        memberType.setText("");
        name.setText("");
        memberNo.setText("");
        qrCode.setImageResource(R.color.white);

    }

    private void sendTimeMessage() {
        // Each message carries its send time, and currentTime is overwritten with that time. Only
        // the most recently scheduled message matches in handleMessage; an older one still queued,
        // for example from an earlier initView, is ignored and starts no second chain.
        Message message = mHandler.obtainMessage();
        message.what = 0;
        currentTime = System.currentTimeMillis();
        message.obj = currentTime;
        mHandler.sendMessageDelayed(message, 1000);
    }

    /**
     * currentTime is the send time of the latest tick message; getMemberDetailLastTime is when the
     * last refresh from setLang or from the tick was stamped.
     */
    private long currentTime = 0;
    private long getMemberDetailLastTime = 0;

    public class ECardHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with another what value, no obj or an old send time are dropped without
            // scheduling a new tick.
            if (msg.what == 0 && msg.obj != null && (long) (msg.obj) == currentTime) {
                try {
                    time.setText(twistDateUtils.getSystemTimeForECard());
                    // The gap is measured from the tick's send time: with the last stamp at 10000
                    // ms, a tick sent at 40500 ms has a gap of 30500 and triggers a refresh.
                    if (currentTime - getMemberDetailLastTime > 30000) {
                        // The stamp moves even when the fragment is not visible, so a hidden
                        // fragment skips that refresh and waits another 30 seconds.
                        getMemberDetailLastTime = currentTime;
                        if (isVisible()) {
                            getMemberDetail();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Rescheduling in finally keeps the clock running after an exception from the
                    // text update or the refresh.
                    sendTimeMessage();
                }
            }
        }
    }
}
