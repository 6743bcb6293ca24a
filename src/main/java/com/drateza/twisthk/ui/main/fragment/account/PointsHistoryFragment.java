/*
 * Shows the account's points history as a paged, expandable list loaded from the server. initView
 * sets up the list and the empty-state refresh layouts, then calls setLang, which also requests
 * page 1. Pull-to-refresh and RefreshPointsHistoryEvent likewise reload page 1 through
 * refreshPointsHistoryList, while load-more asks for pageIndex+1 and appends it to the held bean.
 * Both request paths finish in initAdapter, which turns load-more on while totalPage exceeds
 * pageIndex and passes the list to the recycler adapter. The shared pointsHistoryBean holds every
 * loaded record and its isOpen flag, which row taps toggle to show or hide that record's details.
 */
package com.drateza.twisthk.ui.main.fragment.account;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.base.fragment.BaseFragment;
import com.drateza.twisthk.bean.PointsHistoryBean;
import com.drateza.twisthk.event.RefreshPointsHistoryEvent;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.MapUtils;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.utils.EventBusUtils;
import com.drateza.twisthk.utils.LogUtils;
import com.drateza.twisthk.utils.ToastUtils;
import com.drateza.twisthk.utils.language.LangUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so each bound row's top layout can send taps back here, and the
 * refresh interfaces so one instance can serve as listener for the refresh layouts.
 */
public class PointsHistoryFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.header_view)
    CommonHeaderMenuView headerView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Empty-state views: noMsgRefreshLayout takes the list layout's place when a refresh brings no
     * records or fails, and it still allows pull-to-refresh so the user can retry.
     */
    @BindView(R.id.no_msg)
    TextView noMsg;
    @BindView(R.id.no_msg_refreshLayout)
    SmartRefreshLayout noMsgRefreshLayout;
    @BindView(R.id.public_inbox_tip_view)
    PublicInboxTipView publicInboxTipView;

    /**
     * Built by initAdapter on its first call with a list; later calls hand new data to this
     * instance instead of building another.
     */
    private CommonRecyclerAdapter adapter;

    /**
     * 1-based page last asked for: set to 1 on refresh, raised before a load-more request and
     * lowered again if that request fails or brings no list, then compared with totalPage to
     * decide whether more pages remain.
     */
    private int pageIndex;


    /**
     * Response from the last refresh and the store for every loaded record: load-more appends its
     * records to data.list and overwrites data.totalPage here, and row taps flip isOpen on entries
     * of that list.
     */
    private PointsHistoryBean pointsHistoryBean;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_points_history;
    }

    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return publicInboxTipView;
    }

    @Override
    public void initView() {
        noMsg.setTypeface(TwistApplication.typeface);
        // Starts on the list layout; the refresh callback swaps to the empty-state layout if page
        // 1 has no records.
        noMsgRefreshLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        initSmartRefreshLayout();

        BallPulseFooter footer = new BallPulseFooter(getContext());
        footer.setSpinnerStyle(SpinnerStyle.Scale)//拉动时放大
                .setNormalColor(Color.BLACK)//点的颜色
                .setAnimatingColor(Color.BLACK);//动画时点的颜色
        // The empty-state layout gets a footer, but load-more is off on it and only the refresh
        // listener is set, so from the empty screen the user can only reload page 1.
        noMsgRefreshLayout.setRefreshFooter(footer);
        noMsgRefreshLayout.setOnRefreshListener(this);
        noMsgRefreshLayout.setEnableLoadMore(false);

        // setLang also sends the first page request, so it runs only after the recycler has its
        // layout manager and both refresh layouts are set up.
        setLang();

        setPublicInboxTipView();

    }

    @Override
    public void setLang() {
        headerView.setHeaderValue(MainTabFragmentAdapter.TAB_ACCOUNT_POINTS_HISTORY);
        noMsg.setText(LangUtils.getString("no_history"));
        // Every call to setLang therefore restarts the list at page 1 and replaces any pages
        // loaded so far.
        refreshPointsHistoryList();
    }

    /**
     * Header menu taps wired by the view binding: the public menu opens a popup anchored to the
     * tapped view and needs the context to be an Activity, home posts a HOME menu event, and cart
     * goes to the e-shop.
     */
    @OnClick({R.id.public_menu, R.id.menu_home, R.id.menu_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.public_menu:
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_layout:
                // Row index stored by onBind through setTag; the size check ignores a tap whose
                // position no longer fits the list, e.g. position 12 after a refresh brought only
                // 10 records.
                int position = (Integer) view.getTag();
                if (pointsHistoryBean != null
                        && pointsHistoryBean.data != null
                        && pointsHistoryBean.data.list != null
                        && pointsHistoryBean.data.list.size() > position) {
                    // The expanded flag is kept on the record, not the view, so it outlasts view
                    // recycling; initAdapter then gives the list back to the adapter so the row
                    // can be drawn with the new flag.
                    pointsHistoryBean.data.list.get(position).isOpen = !pointsHistoryBean.data.list.get(position).isOpen;
                    LogUtils.setTag("isOpen", "" + pointsHistoryBean.data.list.get(position).isOpen);
                    initAdapter();
                }
                LogUtils.setTag("isOpen", "");

                break;

        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshPointsHistoryList();
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMorePointsHistoryList();
    }

    @Override
    public int initThisTab() {
        return MainTabFragmentAdapter.TAB_ACCOUNT_POINTS_HISTORY;
    }

    private void refreshPointsHistoryList() {

        // Reset before the request so that, when the response arrives, initAdapter compares
        // totalPage against 1: totalPage 3 enables load-more, totalPage 1 disables it.
        pageIndex = 1;
        // Request parameters come from MapUtils.getMap, with only the page number added here.
        Map<String, String> map = MapUtils.getMap();
        map.put("pageIndex", (pageIndex + ""));


        RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class).getPointsHistoryList(map)
                .enqueue(new Callback<PointsHistoryBean>() {
                    @Override
                    public void onResponse(Call<PointsHistoryBean> call, Response<PointsHistoryBean> response) {
                        // unbind sets refreshLayout to null, so a response that comes after the
                        // view is torn down is ignored.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            noMsgRefreshLayout.finishRefresh();
                            // Replaces all previously loaded pages with page 1, so isOpen flags
                            // set on older records are lost.
                            pointsHistoryBean = response.body();

                            // One record or more shows the list layout; a null body, missing data
                            // or an empty list shows the empty-state layout.
                            if (pointsHistoryBean != null
                                    && pointsHistoryBean.data != null
                                    && pointsHistoryBean.data.list != null
                                    && pointsHistoryBean.data.list.size() >= 1) {
                                noMsgRefreshLayout.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                            } else {
                                noMsgRefreshLayout.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            }
                            // Also called for an empty list, so the adapter gets it and load-more
                            // is recomputed; initAdapter stops early only when the list itself is
                            // null.
                            initAdapter();

                        }
                    }

                    @Override
                    public void onFailure(Call<PointsHistoryBean> call, Throwable t) {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            noMsgRefreshLayout.finishRefresh();
                            ToastUtils.showNetError(getContext());
                            // A failed refresh falls back to the empty-state layout even when
                            // earlier pages were on screen, leaving its pull-to-refresh as the way
                            // to retry; pointsHistoryBean keeps its previous value.
                            noMsgRefreshLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void loadMorePointsHistoryList() {
        // Raised first so the request asks for the next page; the callbacks lower it again when
        // nothing usable comes back.
        pageIndex++;
        Map<String, String> map = MapUtils.getMap();
        map.put("pageIndex", (pageIndex + ""));


        RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class).getPointsHistoryList(map)
                .enqueue(new Callback<PointsHistoryBean>() {
                    @Override
                    public void onResponse(Call<PointsHistoryBean> call, Response<PointsHistoryBean> response) {
                        // As on refresh, a response that arrives after the view is gone is dropped.
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.finishLoadMore();
                        PointsHistoryBean pointsHistoryBean = response.body();
                        if (pointsHistoryBean != null
                                && pointsHistoryBean.data != null
                                && pointsHistoryBean.data.list != null) {
                            // Merged into the bean stored by the last refresh instead of replacing
                            // it, so the adapter keeps every page; totalPage is taken from the
                            // newest page.
                            PointsHistoryFragment.this.pointsHistoryBean.data.totalPage = pointsHistoryBean.data.totalPage;
                            PointsHistoryFragment.this.pointsHistoryBean.data.list.addAll(pointsHistoryBean.data.list);

                        } else {
                            // Undo the increment so a retry requests the page that brought no list.
                            pageIndex--;
                        }
                        // Runs on both branches so load-more is recomputed from the new pageIndex:
                        // after page 2 of 3 loads, 3 > 2 keeps it on, and after page 3 it turns
                        // off.
                        initAdapter();

                    }

                    @Override
                    public void onFailure(Call<PointsHistoryBean> call, Throwable t) {
                        if (refreshLayout != null) {
                            ToastUtils.showNetError(getContext());
                            refreshLayout.finishLoadMore();
                        }
                        // The increment is undone here too, and unlike onResponse this happens
                        // even when the view is already gone.
                        pageIndex--;
                    }
                });
    }


    private void initAdapter() {
        // Nothing to bind without a list; the callers have already chosen which layout is visible.
        if (pointsHistoryBean == null
                || pointsHistoryBean.data == null
                || pointsHistoryBean.data.list == null) {
            return;
        }
        // Load-more stays available only while pages remain: totalPage 5 with pageIndex 5 disables
        // it.
        refreshLayout.setEnableLoadMore(pointsHistoryBean.data.totalPage > pageIndex);
        // Once built, the adapter is given the current list through addDatas instead of being
        // rebuilt, so the recycler keeps the same adapter across refreshes and toggles.
        if (adapter != null) {
            adapter.addDatas(pointsHistoryBean.data.list);
        } else {
            adapter = new CommonRecyclerAdapter<PointsHistoryBean.PointsHistory>(getContext(), pointsHistoryBean.data.list) {
                @Override
                public void onBind(Holder holder, final int position, final PointsHistoryBean.PointsHistory bean) {
                    ImageView moreIv = holder.getView(R.id.more_iv);
                    LinearLayout topLayout = holder.getView(R.id.top_layout);
                    LinearLayout moreLayout = holder.getView(R.id.more_layout);
                    TextView invoiceNoLabel = holder.getView(R.id.invoice_no);
                    TextView invoiceNoValue = holder.getView(R.id.invoice_no_value);

                    TextView dateLabel = holder.getView(R.id.date);
                    TextView dateValue = holder.getView(R.id.date_value);

                    TextView pointsBalanceLabel = holder.getView(R.id.points_balance);
                    TextView pointsBalanceValue = holder.getView(R.id.points_balance_value);

                    TextView pointsEarnedLabel = holder.getView(R.id.points_earned);
                    TextView pointsEarnedValue = holder.getView(R.id.points_earned_value);

                    TextView pointsUsedLabel = holder.getView(R.id.points_used);
                    TextView pointsUsedValue = holder.getView(R.id.points_used_value);
                    TextView typeView = holder.getView(R.id.type);


                    // Tag and listener are set on every bind because holders are reused; onClick
                    // reads the tag to find which record to toggle.
                    topLayout.setTag(position);
                    topLayout.setOnClickListener(PointsHistoryFragment.this);

                    //打开查看详情
                    if (bean.isOpen) {
                        moreLayout.setVisibility(View.VISIBLE);
                        moreIv.setImageResource(R.drawable.minus_black);
                    } else {
                        // The else branch resets both the detail block and the icon, since a
                        // reused holder could otherwise keep an expanded state drawn for an
                        // earlier row.
                        moreLayout.setVisibility(View.GONE);
                        moreIv.setImageResource(R.drawable.add_black);
                    }

                    //设置字体
                    invoiceNoLabel.setTypeface(TwistApplication.typeface, Typeface.BOLD);
                    invoiceNoValue.setTypeface(TwistApplication.typeface);
                    dateLabel.setTypeface(TwistApplication.typeface, Typeface.BOLD);
                    dateValue.setTypeface(TwistApplication.typeface);
                    pointsBalanceLabel.setTypeface(TwistApplication.typeface, Typeface.BOLD);
                    pointsBalanceValue.setTypeface(TwistApplication.typeface);
                    pointsEarnedLabel.setTypeface(TwistApplication.typeface, Typeface.BOLD);
                    pointsEarnedValue.setTypeface(TwistApplication.typeface);
                    pointsUsedLabel.setTypeface(TwistApplication.typeface, Typeface.BOLD);
                    pointsUsedValue.setTypeface(TwistApplication.typeface);
                    typeView.setTypeface(TwistApplication.typeface);

                    //设置内容
                    invoiceNoLabel.setText(LangUtils.getString("reference_no2"));
                    dateLabel.setText(LangUtils.getString("date"));
                    pointsBalanceLabel.setText(LangUtils.getString("points_balance"));
                    pointsEarnedLabel.setText(LangUtils.getString("points_earned"));
                    pointsUsedLabel.setText(LangUtils.getString("points_used"));
                    // Values come directly from the record's fields, while the labels are looked
                    // up from LangUtils on each bind rather than cached.
                    invoiceNoValue.setText(bean.invoiceNo);
                    dateValue.setText(bean.date);
                    pointsBalanceValue.setText(bean.pointsBalance);
                    pointsEarnedValue.setText(bean.pointsEarned);
                    pointsUsedValue.setText(bean.pointsUsed);
                    typeView.setText(bean.typeValue);
                }

                @Override
                public int setLayoutId(int viewType) {
                    // Every row uses the same layout whatever the viewType.
                    return R.layout.item_rv_points_history_view;
                }
            };
            rv.setAdapter(adapter);
        }
    }

    /**
     * Each post of RefreshPointsHistoryEvent discards loaded pages and reloads page 1; POSTING
     * runs this on the poster's thread, where it only enqueues the request.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(RefreshPointsHistoryEvent event) {
        refreshPointsHistoryList();
    }

}
