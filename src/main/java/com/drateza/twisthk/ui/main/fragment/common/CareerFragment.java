/*
 * Shows a paged list of job vacancies, with pull-to-refresh, load-more and an empty-state layout
 * that is swapped in when there is nothing to show. initView wires the listeners and calls
 * setLang, which sets the header and starts refreshCareer. refreshCareer fetches page 1 and
 * replaces `career`, while loadMoreCareer asks for the next page and appends its rows to the same
 * list. Both end in initAdapter, which turns load-more on or off and builds or updates the list
 * adapter. Tapping a row opens CareerDetailsFragment with that row's careerId.
 */
package com.drateza.twisthk.ui.main.fragment.common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.base.fragment.BaseFragment;
import com.drateza.twisthk.bean.CareerBean;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.MapUtils;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.ui.main.fragment.career.CareerDetailsFragment;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.utils.EventBusUtils;
import com.drateza.twisthk.utils.ToastUtils;
import com.drateza.twisthk.utils.language.LangUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;
import com.fingerth.commonadapter.baseadapter.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 加入我们
 */
public class CareerFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.career_lv)
    ListView careerLv;
    @BindView(R.id.header_view)
    CommonHeaderMenuView headerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.public_inbox_tip_view)
    PublicInboxTipView publicInboxTipView;
    @BindView(R.id.no_msg)
    TextView noMsg;
    @BindView(R.id.no_msg_refreshLayout)
    SmartRefreshLayout noMsgRefreshLayout;

    /**
     * Page number most recently requested. refreshCareer resets it to 1 and loadMoreCareer raises
     * it before each request. It is lowered again when a load-more fails, or when one returns no
     * list while earlier rows exist.
     */
    private int pageIndex;
    private CommonAdapter adapter;
    /**
     * Latest reply. Load-more appends into its data.list, so that list holds every page loaded so
     * far and is the list the adapter shows.
     */
    private CareerBean career;

    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return publicInboxTipView;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_career;
    }

    @Override
    public int initThisTab() {
        return MainTabFragmentAdapter.TAB_CAREER;
    }

    @Override
    public void initView() {
        noMsg.setTypeface(TwistApplication.typeface);
        // The list layout is shown first; the empty-state layout only appears once a reply turns
        // out empty or a request fails.
        noMsgRefreshLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        careerLv.setOnItemClickListener(this);
        initSmartRefreshLayout();
        BallPulseFooter ballPulseFooter = new BallPulseFooter(getContext()).setSpinnerStyle(SpinnerStyle.Scale)
                .setNormalColor(Color.BLACK)
                .setAnimatingColor(Color.BLACK);
        // The empty-state layout only supports pull-to-refresh, which calls this fragment's
        // onRefresh and so refetches page 1; load-more stays off there.
        noMsgRefreshLayout.setRefreshFooter(ballPulseFooter);
        noMsgRefreshLayout.setOnRefreshListener(this);
        noMsgRefreshLayout.setEnableLoadMore(false);
        setLang();
        setPublicInboxTipView();
    }

    @Override
    public void setLang() {
        // setLang also reloads page 1, so every language change refetches the list from the first
        // page.
        headerView.setHeaderValue(MainTabFragmentAdapter.TAB_CAREER);
        noMsg.setText(LangUtils.getString("no_job_vacancies_available"));
        refreshCareer();
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @OnClick({R.id.public_menu, R.id.menu_home, R.id.menu_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_home:
                new EventBusUtils().ClickMenuEvent("HOME");
                break;
            case R.id.public_menu:
                // The context is cast to Activity, so this relies on the fragment being attached
                // to an Activity.
                PopupWindowUtils.getInstances().showPublicMenu((Activity) getContext(), view);
                break;
            case R.id.menu_cart:
                toTwistEShop();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Bounds check against the current list, because a refresh can replace or shrink it. For
        // example, with 3 rows a click at position 3 is ignored.
        if (career != null && career.data != null && career.data.list != null && career.data.list.size() > position) {
            Bundle bundle = new Bundle();
            bundle.putString("careerId", career.data.list.get(position).careerId);
            tabActivity.turnToFragment(this, MainTabFragmentAdapter.TAB_CAREER, CareerDetailsFragment.class, bundle);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshCareer();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMoreCareer();
    }

    public void refreshCareer() {
        // Pull-to-refresh always restarts from the first page and drops earlier pages, because the
        // reply replaces `career` outright.
        pageIndex = 1;
        Map<String, String> map = MapUtils.getMap();
        map.put("pageIndex", pageIndex + "");
        RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class)
                .getCareer(map)
                .enqueue(new Callback<CareerBean>() {
                    @Override
                    public void onResponse(Call<CareerBean> call, Response<CareerBean> response) {
                        // A reply that comes after the views are unbound is dropped.
                        if (refreshLayout == null) return;
                        refreshLayout.finishRefresh();
                        noMsgRefreshLayout.finishRefresh();
                        // A null body, a null list or an empty list all count as "no vacancies"
                        // below and switch to the empty layout.
                        career = response.body();
                        if (career == null || career.data == null || career.data.list == null || career.data.list.size() < 1) {
                            noMsgRefreshLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            noMsgRefreshLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        // Runs even for an empty list, so the adapter is updated to show no rows
                        // and load-more is disabled. It does nothing only when career, data or
                        // list is null.
                        initAdapter();
                    }

                    @Override
                    public void onFailure(Call<CareerBean> call, Throwable t) {
                        // The same unbound-view check as in onResponse; without it the
                        // finishRefresh calls would hit fields that unbind set to null.
                        if (refreshLayout == null) return;
                        refreshLayout.finishRefresh();
                        noMsgRefreshLayout.finishRefresh();
                        ToastUtils.showNetError(getContext());
                        // Any failed refresh shows the empty layout, even if rows from an earlier
                        // load were on screen.
                        noMsgRefreshLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                });
    }

    public void loadMoreCareer() {
        // Raised before the request, so the reply is for the next page. For example, after a
        // refresh pageIndex is 1, this asks for 2, and a failure puts it back to 1.
        pageIndex++;
        Map<String, String> map = MapUtils.getMap();
        map.put("pageIndex", pageIndex + "");
        RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class)
                .getCareer(map)
                .enqueue(new Callback<CareerBean>() {
                    @Override
                    public void onResponse(Call<CareerBean> call, Response<CareerBean> response) {
                        if (refreshLayout == null) return;
                        refreshLayout.finishLoadMore();
                        CareerBean tempCareer = response.body();
                        // Rows are appended only when a list is already held. Otherwise, for
                        // example after a refresh that returned nothing, the reply is taken as the
                        // whole data set.
                        if (career != null && career.data != null && career.data.list != null) {
                            if (tempCareer != null && tempCareer.data != null && tempCareer.data.list != null) {
                                // Paging totals are copied from the newest reply so the next
                                // initAdapter sees the current totalPage.
                                career.data.pageIndex = tempCareer.data.pageIndex;
                                career.data.totalPage = tempCareer.data.totalPage;
                                career.data.list.addAll(tempCareer.data.list);
                            } else {
                                // no vacancies came: the next load-more asks for this page again
                                pageIndex--;
                            }
                        } else {
                            career = response.body();
                        }
                        initAdapter();
                    }

                    @Override
                    public void onFailure(Call<CareerBean> call, Throwable t) {
                        // Lowered before the unbound check, so the page counter is rolled back
                        // even when the views are already gone.
                        pageIndex--;
                        if (refreshLayout == null) return;
                        refreshLayout.finishLoadMore();
                        ToastUtils.showNetError(getContext());
                    }
                });
    }

    private void initAdapter() {
        if (career == null || career.data == null || career.data.list == null) return;
        // Uses the local pageIndex, not the reply's. For example, totalPage 3 with pageIndex 2
        // keeps load-more on; at pageIndex 3 it turns off.
        refreshLayout.setEnableLoadMore(career.data.totalPage > pageIndex);
        if (adapter == null) {
            // The adapter is built once over the current list. Later calls hand it the latest list
            // instead of creating a new adapter.
            adapter = new CommonAdapter<CareerBean.Career>(getContext(), career.data.list, R.layout.item_career_list_view) {
                @Override
                public void convert(ViewHolder holder, int position, CareerBean.Career career) {
                    TextView title = (TextView) holder.getView(R.id.title);
                    TextView department = (TextView) holder.getView(R.id.department);
                    TextView date = (TextView) holder.getView(R.id.date);

                    title.setTypeface(TwistApplication.typeface_bold);
                    department.setTypeface(TwistApplication.typeface);
                    date.setTypeface(TwistApplication.typeface);

                    title.setText(career.title);
                    // The label text and the colon both come from LangUtils, so the line follows
                    // the current language.
                    department.setText(LangUtils.getString("department") + LangUtils.getColon() + career.department);
                    date.setText(career.date);
                }
            };
            careerLv.setAdapter(adapter);
        } else {
            // After a refresh `career` is a new object, so its new list must be passed in here for
            // the rows to change.
            adapter.setRefresh(career.data.list);
        }
    }
}
