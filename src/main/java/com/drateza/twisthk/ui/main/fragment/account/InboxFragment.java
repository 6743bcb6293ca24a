/*
 * Lists inbox messages with pull-to-refresh and paging. setLang, called from initView, triggers
 * refreshInbox, which loads page 1 and replaces inboxBean; loadMoreInbox appends later pages to
 * the same list. initAdapter builds the list adapter once and afterwards passes it the current
 * list, enabling load-more only while pages remain. Two refresh layouts take turns: refreshLayout
 * holds the list, and noMsgRefreshLayout shows the empty message and only refreshes. Tapping a
 * message marks it read locally and opens InboxDetailsFragment with its messageId.
 */
package com.drateza.twisthk.ui.main.fragment.account;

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
import com.drateza.twisthk.bean.InboxBean;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.MapUtils;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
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
 * 訊息
 */
public class InboxFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.inbox_lv)
    ListView inboxLv;
    @BindView(R.id.header_view)
    CommonHeaderMenuView headerView;
    @BindView(R.id.no_msg)
    TextView noMsg;
    @BindView(R.id.no_msg_refreshLayout)
    SmartRefreshLayout noMsgRefreshLayout;

    /**
     * Data of the loaded pages. A refresh replaces it and load-more appends to its list, so a
     * load-more relies on an earlier refresh having produced data.
     */
    private InboxBean inboxBean;
    private CommonAdapter adapter;
    /**
     * Number of the last page requested; every refresh resets it to 1.
     */
    private int pageIndex;
    @BindView(R.id.public_inbox_tip_view)
    PublicInboxTipView publicInboxTipView;

    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return publicInboxTipView;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_inbox;
    }

    @Override
    public int initThisTab() {
        return MainTabFragmentAdapter.TAB_ACCOUNT_INBOX;
    }

    @Override
    public void initView() {
        noMsg.setTypeface(TwistApplication.typeface);
        // The list layout shows first; the first response decides which of the two layouts stays
        // visible.
        noMsgRefreshLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        inboxLv.setOnItemClickListener(this);
        initSmartRefreshLayout();
        // The footer is attached, but load-more is disabled on this layout, so only a pull-down
        // refresh acts here.
        BallPulseFooter footer = new BallPulseFooter(getContext())
                .setSpinnerStyle(SpinnerStyle.Scale)
                .setNormalColor(Color.BLACK)
                .setAnimatingColor(Color.BLACK);
        noMsgRefreshLayout.setRefreshFooter(footer);
        // A pull on the empty view also leads through onRefresh to refreshInbox.
        noMsgRefreshLayout.setOnRefreshListener(this);
        noMsgRefreshLayout.setEnableLoadMore(false);
        setLang();
        setPublicInboxTipView();
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void setLang(){
        headerView.setHeaderValue(initThisTab());
        noMsg.setText(LangUtils.getString("no_msg"));
        // Every call reloads from page 1, not only the header texts.
        refreshInbox();
    }

    @OnClick({R.id.menu_cart, R.id.menu_home, R.id.public_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_home:
                new EventBusUtils().ClickMenuEvent("HOME");
                break;
            case R.id.menu_cart:
                toTwistEShop();
                break;
            case R.id.public_menu:
                PopupWindowUtils.getInstances().showPublicMenu((Activity) getContext(), view);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The size check ignores taps on positions the current list no longer has.
        if (inboxBean != null && inboxBean.data != null && inboxBean.data.list != null && inboxBean.data.list.size() > position) {
            // A false status marks an unread message. It is set to true only in memory and the
            // list redrawn, so the item loses its bold text; this code sends no request for it.
            if (!inboxBean.data.list.get(position).status) {
                inboxBean.data.list.get(position).status = true;
                adapter.notifyDataSetChanged();
            }
            Bundle bundle = new Bundle();
            // The detail fragment reads this same "messageId" key; appending "" turns the id into
            // a string.
            bundle.putString("messageId", inboxBean.data.list.get(position).messageId + "");
            tabActivity.turnToFragment(this, initThisTab(), InboxDetailsFragment.class, bundle);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshInbox();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMoreInbox();
    }

    private void refreshInbox() {
        pageIndex = 1;
        Map<String, String> params = MapUtils.getMap();
        params.put("pageIndex", pageIndex + "");
        Call<InboxBean> call = RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class).getInboxList(params);
        call.enqueue(new Callback<InboxBean>() {
            @Override
            public void onResponse(Call<InboxBean> call, Response<InboxBean> response) {
                // A null refreshLayout means the views are unbound, so the response is dropped.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    noMsgRefreshLayout.finishRefresh();
                    // A null body replaces the old data too; initAdapter then returns early, and
                    // the empty layout is shown.
                    inboxBean = response.body();
                    // No data at all or an empty list both switch to the empty layout.
                    if (inboxBean == null || inboxBean.data == null || inboxBean.data.list == null || inboxBean.data.list.size() < 1) {
                        noMsgRefreshLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        noMsgRefreshLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                    initAdapter();
                }
            }

            @Override
            public void onFailure(Call<InboxBean> call, Throwable t) {
                // A failed refresh shows the empty layout even when a list was loaded before.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    noMsgRefreshLayout.finishRefresh();
                    ToastUtils.showNetError(getContext());
                    noMsgRefreshLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadMoreInbox() {
        // Raised before the request so that the request names the page it asks for. Lowered on
        // failure or on a response without a list, so the next load more asks for the same page
        // again.
        pageIndex++;
        Map<String, String> params = MapUtils.getMap();
        params.put("pageIndex", pageIndex + "");
        Call<InboxBean> call = RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class).getInboxList(params);
        call.enqueue(new Callback<InboxBean>() {
            @Override
            public void onResponse(Call<InboxBean> call, Response<InboxBean> response) {
                // As on refresh, a response that comes after the views are unbound is ignored.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadMore();
                InboxBean inboxList = response.body();
                if (inboxList != null && inboxList.data != null && inboxList.data.list != null) {
                    // New items join the existing list object, which the adapter already holds,
                    // and the page count is updated from the response.
                    inboxBean.data.totalPage = inboxList.data.totalPage;
                    inboxBean.data.list.addAll(inboxList.data.list);
                } else {
                    pageIndex--;
                }
                initAdapter();
            }

            @Override
            public void onFailure(Call<InboxBean> call, Throwable t) {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    ToastUtils.showNetError(getContext());
                }
                // Lowered even when the views are gone, so pageIndex stays equal to the last page
                // that arrived.
                pageIndex--;
            }
        });
    }

    private void initAdapter() {
        if (inboxBean == null || inboxBean.data == null || inboxBean.data.list == null) {
            return;
        }
        // Load-more stays on while pages remain. For example, with totalPage 3 it is enabled at
        // pageIndex 2 and disabled at pageIndex 3.
        refreshLayout.setEnableLoadMore(inboxBean.data.totalPage > pageIndex);
        if (adapter == null) {
            // Created only once, over the first list. After a refresh, setRefresh hands it the new
            // list instead of creating a new adapter.
            adapter = new CommonAdapter<InboxBean.Inbox>(getContext(), inboxBean.data.list, R.layout.item_inbox_list_view) {
                @Override
                public void convert(ViewHolder viewHolder, int position, InboxBean.Inbox inbox) {
                    TextView title = (TextView) viewHolder.getView(R.id.title);
                    TextView des = (TextView) viewHolder.getView(R.id.des);
                    TextView date = (TextView) viewHolder.getView(R.id.date);
                    title.setTypeface(TwistApplication.typeface_bold);
                    // Titles are always bold; the text and date are bold only while the message is
                    // unread.
                    if (inbox.status) {
                        des.setTypeface(TwistApplication.typeface);
                        date.setTypeface(TwistApplication.typeface);
                    } else {
                        des.setTypeface(TwistApplication.typeface_bold);
                        date.setTypeface(TwistApplication.typeface_bold);
                    }
                    title.setText(inbox.subject);
                    des.setText(inbox.getMessageForItem());
                    date.setText(inbox.date);
                }
            };
            inboxLv.setAdapter(adapter);
        } else {
            adapter.setRefresh(inboxBean.data.list);
        }
    }
}
