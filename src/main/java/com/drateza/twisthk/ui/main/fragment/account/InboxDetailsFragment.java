/*
 * Shows one inbox message. initView reads messageId from the arguments, sets typefaces and calls
 * setLang, which sets the header title and, when an id is present, requests the message detail.
 * The response fills the title, text and date, and loads an optional picture and QR code with
 * Glide, sizing each one to the screen width minus 40dp while keeping its aspect ratio. After a
 * detail with data arrives, the unread count is requested again. The fragment closes through
 * tabActivity, either from the header or, without animation, on a CloseInboxDetailsFragment event.
 */
package com.drateza.twisthk.ui.main.fragment.account;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.base.fragment.BaseFragment;
import com.drateza.twisthk.bean.InboxDetailBean;
import com.drateza.twisthk.event.CloseInboxDetailsFragment;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.MapUtils;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.utils.CommonNetworkUtils;
import com.drateza.twisthk.utils.StaticUtils;
import com.drateza.twisthk.utils.ToastUtils;
import com.drateza.twisthk.utils.language.LangUtils;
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
 * 訊息詳情
 */
public class InboxDetailsFragment extends BaseFragment implements CommonSubHeaderMenuView.HeaderViewListener {
    @BindView(R.id.sub_header_view)
    CommonSubHeaderMenuView subHeaderView;
    /**
     * Read from the "messageId" argument; stays null without arguments, and then no request is
     * made.
     */
    private String messageId;
    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.des)
    TextView des;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.inbox_title)
    TextView inboxTitle;
    @BindView(R.id.qr)
    ImageView qr;

    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        // The header view owns the tip view, so this fragment has no field of its own for it.
        return subHeaderView.getPublicInboxTipView();
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_inbox_details;
    }

    @Override
    public int initThisTab() {
        return MainTabFragmentAdapter.TAB_ACCOUNT_INBOX;
    }

    @Override
    public void initView() {
        // Must run before setLang below, because setLang only requests the detail once messageId
        // is set.
        if (getArguments() != null) {
            messageId = getArguments().getString("messageId");
        }
        inboxTitle.setTypeface(TwistApplication.typeface_bold);
        des.setTypeface(TwistApplication.typeface);
        date.setTypeface(TwistApplication.typeface);
        setLang();
        subHeaderView.setHeaderViewListener(this);
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        // This page has no pull-to-refresh, which is why onRefresh is empty.
        return null;
    }

    @Override
    public void setLang(){
        subHeaderView.setText(LangUtils.getString("inbox"),true);
        if (!StaticUtils.valueIsEmpty(true, messageId)) {
            getInboxDetail();
        }
    }

    @Override
    public void goBack() {
        // Closes the fragment that sits on the account inbox tab through the hosting tab activity.
        tabActivity.closeFragment(initThisTab());
    }

    @Override
    public void goBack(boolean animate) {
        tabActivity.closeFragment(initThisTab(), animate);
    }

    @Override
    public void subMenu(View view) {
        // The cast assumes the fragment is attached to an Activity.
        PopupWindowUtils.getInstances().showAccountMenu((Activity) getContext(), view);
    }

    private void getInboxDetail() {
        // Request parameters are the shared map from MapUtils plus the message id. enqueue runs
        // asynchronously, and Retrofit on Android delivers the callbacks on the main thread.
        Map<String, String> params = MapUtils.getMap();
        params.put("messageId", messageId);
        Call<InboxDetailBean> call = RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class).getInboxDetail(params);
        call.enqueue(new Callback<InboxDetailBean>() {
            @Override
            public void onResponse(Call<InboxDetailBean> call, Response<InboxDetailBean> response) {
                // The response can arrive after the views are unbound. UI work is skipped then; a
                // hidden page still takes it.
                if (getView() == null)  {
                    return;
                }
                InboxDetailBean inboxDetailBean = response.body();
                // A missing body or missing data leaves the views as they are and skips the
                // unread-count request.
                if (inboxDetailBean != null && inboxDetailBean.data != null) {
                    inboxTitle.setText(inboxDetailBean.data.subject);
                    des.setText(inboxDetailBean.data.message);
                    date.setText(inboxDetailBean.data.date);
                    // The picture is made visible before loading; without an image path it is
                    // removed from the layout.
                    if (!StaticUtils.valueIsEmpty(true, inboxDetailBean.data.imagePath)) {
                        pic.setVisibility(View.VISIBLE);
                        Glide.with(InboxDetailsFragment.this).load(inboxDetailBean.data.imagePath).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // A failed load keeps the view VISIBLE but collapses it to zero
                                // height. Returning false lets Glide go on with its normal failure
                                // handling.
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                                pic.setLayoutParams(layoutParams);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Width is the screen width less 40dp, and height follows the
                                // image's aspect ratio. For example, a 1080px screen at density 3
                                // gives 1080 - 120 = 960; a 600x400 image then gets 400 * 960 /
                                // 600 = 640. Multiplying before dividing keeps integer precision.
                                int imageWidth = StaticUtils.getSysWidth(getActivity()) - StaticUtils.dp2px(getContext(), 40);
                                int imageHeight = resource.getIntrinsicHeight() * imageWidth / resource.getIntrinsicWidth();
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                                pic.setLayoutParams(layoutParams);
                                return false;
                            }
                        }).into(pic);
                    } else {
                        pic.setVisibility(View.GONE);
                    }

                    // The QR code is handled like the picture, except that it is hidden when empty
                    // and gets 20dp margins above and below when it loads.
                    if (StaticUtils.valueIsEmpty(true, inboxDetailBean.data.qrCode)) {
                        qr.setVisibility(View.GONE);
                    } else {
                        qr.setVisibility(View.VISIBLE);
                        Glide.with(InboxDetailsFragment.this).load(inboxDetailBean.data.qrCode).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                                qr.setLayoutParams(layoutParams);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                int imageWidth = StaticUtils.getSysWidth(getActivity()) - StaticUtils.dp2px(getContext(), 40);
                                int imageHeight = resource.getIntrinsicHeight() * imageWidth / resource.getIntrinsicWidth();
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                                layoutParams.topMargin = StaticUtils.dp2px(getContext(), 20);
                                layoutParams.bottomMargin = StaticUtils.dp2px(getContext(), 20);
                                qr.setLayoutParams(layoutParams);
                                return false;
                            }
                        }).into(qr);
                    }

                    // Runs only after a message with data has been shown.
                    new CommonNetworkUtils().getInboxUnread();
                }
            }

            @Override
            public void onFailure(Call<InboxDetailBean> call, Throwable t) {
                // Unlike onResponse, this checks visibility, so the error toast appears only while
                // the page is visible.
                if (!isVisible())  {
                    return;
                }
                ToastUtils.showNetError(getContext());
            }
        });
    }

    /**
     * POSTING delivers on the poster's thread. goBack changes fragments, so this event must be
     * posted from the main thread. Passing false closes it without animation.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CloseInboxDetailsFragment event) {
        goBack(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }
}
