/*
 * Shows a paged list of news in a RecyclerView with pull-to-refresh and load-more, requesting each
 * page from the getNews service with a pageIndex parameter. Replies are kept in the news field: a
 * refresh replaces it and a load-more appends to it. Each reply then goes through initAdapter,
 * which creates one adapter lazily and updates the load-more switch from totalPage. Tapping a row,
 * or a sticky ToNewsDetailEvent, opens NewsDetailsFragment in the news tab with the item's newsId.
 * Every network callback tests refreshLayout for null before touching the UI.
 */
package com.drateza.twisthk.ui.main.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.base.fragment.BaseFragment;
import com.drateza.twisthk.bean.NewsBean;
import com.drateza.twisthk.event.ToNewsDetailEvent;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.MapUtils;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.ui.main.fragment.news.NewsDetailsFragment;
import com.drateza.twisthk.utils.EventBusUtils;
import com.drateza.twisthk.utils.StaticUtils;
import com.drateza.twisthk.utils.ToastUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings({"unchecked", "UnusedReturnValue"})
public class NewsFragment extends BaseFragment implements CommonRecyclerAdapter.OnItemClickListener<NewsBean.ItemNews>
        , OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.news_rv)
    RecyclerView newsRv;
    // Created by the first initAdapter call that has data; later calls reuse it.
    private CommonRecyclerAdapter adapter;
    // Held page data: refreshNews replaces it and loadMoreNews appends to it.
    private NewsBean news;
    // Page last requested, 1 after a refresh; initAdapter compares it with totalPage to decide
    // whether load-more stays on.
    private int pageIndex;
    @BindView(R.id.header_view)
    CommonHeaderMenuView headerView;
    // Also the sign that the view is still bound: the generated binding sets it to null on unbind.
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.public_inbox_tip_view)
    PublicInboxTipView publicInboxTipView;

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return publicInboxTipView;
    }

    @Override
    public void initView() {
        newsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        initSmartRefreshLayout();
        // setLang both fills the header and starts the first page load, so showing this tab
        // fetches data without a pull.
        setLang();
        setPublicInboxTipView();
    }

    @Override
    public void setLang() {
        headerView.setHeaderValue(MainTabFragmentAdapter.TAB_NEWS);
        refreshNews();
    }

    @OnClick({R.id.menu_cart, R.id.menu_home, R.id.public_menu})
    public void onViewClicked(View view) {
        // The three bound menu views all land here; the public_menu branch casts the context to
        // Activity.
        switch (view.getId()) {
            case R.id.menu_cart:
                toTwistEShop();
                break;
            case R.id.menu_home:
                new EventBusUtils().ClickMenuEvent("HOME");
                break;
            case R.id.public_menu:
                PopupWindowUtils.getInstances().showPublicMenu((Activity) getContext(), view);
                break;
        }
    }

    @Override
    public int initThisTab() {
        return MainTabFragmentAdapter.TAB_NEWS;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void onItemClick(int position, NewsBean.ItemNews item) {
        // A null item is ignored; otherwise its newsId is passed under the key "newsId" to open
        // NewsDetailsFragment inside the news tab.
        if (item == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("newsId", item.newsId);
        tabActivity.turnToFragment(this, MainTabFragmentAdapter.TAB_NEWS, NewsDetailsFragment.class, bundle);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull restarts from page 1, and its reply replaces the held news and any pages appended
        // to it.
        refreshNews();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMoreNews();
    }

    private void refreshNews() {
        // Always restarts at page 1; the value goes into the request map as a string, e.g. "1".
        pageIndex = 1;
        Map map = MapUtils.getMap();
        map.put("pageIndex", "" + pageIndex);

        RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class)
                .getNews(map).enqueue(new Callback<NewsBean>() {
            @Override
            public void onResponse(@NonNull Call<NewsBean> call, @NonNull Response<NewsBean> response) {
                // A null refreshLayout means the view was unbound, so a late reply is dropped. A
                // null body still reaches initAdapter, which then returns without change.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    news = response.body();
                    initAdapter();
                }
            }

            @Override
            public void onFailure(@NonNull Call<NewsBean> call, @NonNull Throwable t) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    ToastUtils.showNetError(getContext());
                }
            }
        });
    }

    // pageIndex is raised before the request is sent and lowered again if the request fails or
    // brings no list, so a retry asks for the same page.
    public void loadMoreNews() {
        pageIndex++;
        Map map = MapUtils.getMap();
        map.put("pageIndex", "" + pageIndex);

        RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class)
                .getNews(map).enqueue(new Callback<NewsBean>() {
            @Override
            public void onResponse(@NonNull Call<NewsBean> call, @NonNull Response<NewsBean> response) {
                // As in refreshNews, a reply that comes after the view is unbound is dropped.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadMore();
                NewsBean tmpNews = response.body();
                // With no list held yet, the whole response is taken as it is. Otherwise only its
                // items are appended, and pageIndex/totalPage are copied over. A response without
                // a list leaves the held data unchanged and lowers pageIndex again.
                if (news == null || news.data == null || news.data.list == null) {
                    news = response.body();
                } else {
                    if (tmpNews != null && tmpNews.data != null && tmpNews.data.list != null) {
                        news.data.pageIndex = tmpNews.data.pageIndex;
                        news.data.totalPage = tmpNews.data.totalPage;
                        // Example: holding 10 items of page 1, a page-2 reply with 10 items leaves
                        // 20 held, with pageIndex and totalPage taken from the reply.
                        news.data.list.addAll(tmpNews.data.list);
                    } else {
                        pageIndex--;
                    }
                }

                initAdapter();
            }

            @Override
            public void onFailure(@NonNull Call<NewsBean> call, @NonNull Throwable t) {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    ToastUtils.showNetError(getContext());
                }
                // Lowered even when the view is gone, so pageIndex goes back to the last page that
                // arrived.
                pageIndex--;
            }
        });
    }

    private void initAdapter() {
        // Missing data leaves both the list and the load-more state as they were.
        if (news == null || news.data == null || news.data.list == null) {
            return;
        }

        // Load-more stays on only while pages remain: with totalPage 3, pageIndex 2 enables it and
        // pageIndex 3 disables it.
        refreshLayout.setEnableLoadMore(news.data.totalPage > pageIndex);
        // The first call builds the adapter over news.data.list and attaches this fragment as
        // click listener. Later calls hand the current list to addDatas and do not build a new
        // adapter.
        if (adapter == null) {
            adapter = new CommonRecyclerAdapter<NewsBean.ItemNews>(getContext(), news.data.list) {
                @Override
                public int setLayoutId(int viewType) {
                    return R.layout.item_fragment_news;
                }

                @Override
                public void onBind(Holder holder, int Position, final NewsBean.ItemNews item) {
                    final ImageView image = holder.getView(R.id.item_pic);
                    TextView title = holder.getView(R.id.news_title);
                    final TextView descript = holder.getView(R.id.news_detail);

                    title.setTypeface(TwistApplication.typeface_bold);

                    descript.setTypeface(TwistApplication.typeface);
                    // Rows without an image path hide the image view in the else branch.
                    if (!StaticUtils.valueIsEmpty(false, item.imagePath)) {
                        image.setVisibility(View.VISIBLE);
                        // The path is stored as a tag on the reused view, so the Glide callbacks
                        // change the view only if it still shows this item's image.
                        image.setTag(R.id.value_id,
                                item.imagePath);
                        Glide.with(context).load(item.imagePath).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                if (TextUtils.equals(item.imagePath, (String) image.getTag(R.id.value_id))) {
                                    image.setVisibility(View.GONE);
                                }
                                // Returning false lets Glide go on with its own failure handling.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (TextUtils.equals(item.imagePath, (String) image.getTag(R.id.value_id))) {
                                    // The image is scaled to the screen width less 20dp, keeping
                                    // its aspect ratio; multiplying before dividing keeps integer
                                    // precision. Example: an 800x400 image with maxWidth 1000 gets
                                    // height 400*1000/800 = 500.
                                    int maxWidth = StaticUtils.getSysWidth(getActivity()) - StaticUtils.dp2px(getContext(), 20);
                                    int realHeight = resource.getIntrinsicHeight() * maxWidth / resource.getIntrinsicWidth();
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            maxWidth, realHeight);
                                    params.gravity = Gravity.CENTER_HORIZONTAL;
                                    image.setLayoutParams(params);
                                }
                                // Returning false leaves setting the drawable on the view to
                                // Glide.
                                return false;
                            }
                        }).into(image);
                    } else {
                        image.setVisibility(View.GONE);
                    }
                    title.setText(item.title);
                    // An empty description hides its view; the other branch makes it visible again
                    // because rows are reused.
                    if (TextUtils.isEmpty(item.descript)) {
                        descript.setVisibility(View.GONE);
                    } else {
                        descript.setVisibility(View.VISIBLE);
                        descript.setText(item.descript);
                    }
                }
            };
            newsRv.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            adapter.addDatas(news.data.list);
        }
    }

    // Sticky, so an event posted before this fragment registered is still delivered on
    // registration. Removed once the page is opened, so a later news tab does not open it again.
    @Subscribe(sticky = true)
    public void onEvent(ToNewsDetailEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString("newsId", event.newsId);
        // Opens the same detail page as onItemClick, but for the newsId carried by the event.
        tabActivity.turnToFragment(this, MainTabFragmentAdapter.TAB_NEWS, NewsDetailsFragment.class, bundle, false);
        EventBus.getDefault().removeStickyEvent(event);
    }
}
