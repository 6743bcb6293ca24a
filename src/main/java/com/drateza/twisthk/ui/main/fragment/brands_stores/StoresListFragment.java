/*
 * Shows the store list for the stores tab. One request path, getStores, serves four callers: the
 * first view, pull-to-refresh, StoresListRefreshEvent and a language change. On a reply with a
 * body, it keeps the bean and either builds the adapter or hands it the new list. Only on a
 * language change does it also pass the reply to the detail page through
 * StoresDetailChangeLanguageEvent. A row tap reads the store from the kept bean and opens
 * StoresDetailFragment on this tab with that store.
 */
package com.drateza.twisthk.ui.main.fragment.brands_stores;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.base.activity.TabFragmentActivity;
import com.drateza.twisthk.base.fragment.BaseFragment;
import com.drateza.twisthk.bean.StoresLocationBean;
import com.drateza.twisthk.event.StoresDetailChangeLanguageEvent;
import com.drateza.twisthk.event.StoresListRefreshEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * STORES LOCATION tab root: the store list; a row opens StoresDetailFragment on this tab.
 * This page has no generated binding, so its views are looked up in onViewCreated.
 */
public class StoresListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private CommonHeaderMenuView headerView;
    private PublicInboxTipView publicInboxTipView;
    private SmartRefreshLayout refreshLayout;
    private ListView storesLv;

    /**
     * The last reply that had a body. onItemClick reads stores from it by row position, so it must
     * hold the same list the adapter shows.
     */
    private StoresLocationBean storesLocationBean;
    /**
     * Created on the first usable reply, then reused, with its list replaced through setRefresh.
     */
    private CommonAdapter<StoresLocationBean.Stores> adapter;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_stores_list;
    }

    @Override
    public int initThisTab() {
        return MainTabFragmentAdapter.TAB_STORES_LIST;
    }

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
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView = view.findViewById(R.id.header_view);
        publicInboxTipView = view.findViewById(R.id.public_inbox_tip_view);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        storesLv = view.findViewById(R.id.stores_lv);
        view.findViewById(R.id.public_menu).setOnClickListener(this);
        view.findViewById(R.id.menu_home).setOnClickListener(this);
        view.findViewById(R.id.menu_cart).setOnClickListener(this);
        storesLv.setOnItemClickListener(this);
        initSmartRefreshLayout();
        headerView.setHeaderValue(MainTabFragmentAdapter.TAB_STORES_LIST);
        // The first load counts as no language change, so no event goes to a detail page.
        getStores(false);
        setPublicInboxTipView();
    }

    /**
     * Reloads the list in the new language and hands it to an open detail page.
     */
    @Override
    public void setLang() {
        // The reload on a language change is the only one that passes true, which is what sends
        // the new list to an open detail page.
        headerView.setHeaderValue(MainTabFragmentAdapter.TAB_STORES_LIST);
        getStores(true);
    }

    @Override
    public void onClick(View view) {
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Skips taps that arrive before any data or at a position past the kept list. For example,
        // with 3 stores, a position of 3 fails the size check.
        if (storesLocationBean != null && storesLocationBean.data != null && storesLocationBean.data.storesList != null
                && storesLocationBean.data.storesList.size() > position) {
            StoresLocationBean.Stores store = storesLocationBean.data.storesList.get(position);
            Bundle bundle = new Bundle();
            // The store goes whole into the bundle as a Serializable, so the detail page needs no
            // new request.
            bundle.putSerializable("store", store);
            // The detail page shows the distance row only when the list showed one.
            bundle.putBoolean("distanceIsShow", !TextUtils.isEmpty(store.distanceKM));
            ((TabFragmentActivity) getActivity()).turnToFragment(this, MainTabFragmentAdapter.TAB_STORES_LIST, StoresDetailFragment.class, bundle);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull reloads without touching the detail page.
        getStores(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StoresListRefreshEvent event) {
        getStores(false);
    }

    /**
     * Sends the shared map, language plus memberId when signed in, on the default Retrofit
     * instance.
     */
    private void getStores(final boolean languageChanged) {
        RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class)
                .getStoresLocation(MapUtils.getMap()).enqueue(new Callback<StoresLocationBean>() {
            @Override
            public void onResponse(Call<StoresLocationBean> call, Response<StoresLocationBean> response) {
                // The reply can come after the view is gone.
                if (getView() == null) {
                    return;
                }
                // Ends the pull spinner whatever the reply held; onFailure does the same.
                refreshLayout.finishRefresh();
                // A reply with no body keeps the previous bean and list on screen.
                if (response.body() != null) {
                    storesLocationBean = response.body();
                    initAdapter();
                }
                if (languageChanged) {
                    // Posted even when the body is null, in which case the event carries null.
                    EventBus.getDefault().post(new StoresDetailChangeLanguageEvent(response.body()));
                }
            }

            @Override
            public void onFailure(Call<StoresLocationBean> call, Throwable t) {
                if (getView() == null) {
                    return;
                }
                refreshLayout.finishRefresh();
                // A failed request keeps the old list and only shows the network error toast.
                ToastUtils.showNetError(getContext());
            }
        });
    }

    private void initAdapter() {
        // A reply with no data or no storesList leaves the current list as it is.
        if (storesLocationBean.data == null || storesLocationBean.data.storesList == null) {
            return;
        }
        if (adapter == null) {
            // The first time, the adapter is built on the reply's own list; later replies go
            // through setRefresh below instead of creating a new adapter.
            adapter = new CommonAdapter<StoresLocationBean.Stores>(getContext(), storesLocationBean.data.storesList, R.layout.item_stores_list_view) {
                @Override
                public void convert(ViewHolder holder, int position, StoresLocationBean.Stores store) {
                    TextView category = (TextView) holder.getView(R.id.category);
                    TextView name = (TextView) holder.getView(R.id.name);
                    TextView address = (TextView) holder.getView(R.id.address);
                    TextView distance = (TextView) holder.getView(R.id.distance);
                    category.setTypeface(TwistApplication.typeface);
                    name.setTypeface(TwistApplication.typeface_bold);
                    address.setTypeface(TwistApplication.typeface);
                    distance.setTypeface(TwistApplication.typeface);
                    category.setText(store.category);
                    name.setText(store.mallName);
                    address.setText(store.addressDetail);
                    // The distance is hidden when empty. Otherwise it is shown as the "distance1"
                    // text directly followed by distanceKM; for "1.2", that text plus "1.2" with
                    // no separator added.
                    if (TextUtils.isEmpty(store.distanceKM)) {
                        distance.setVisibility(View.GONE);
                    } else {
                        distance.setVisibility(View.VISIBLE);
                        distance.setText(LangUtils.getString("distance1") + store.distanceKM);
                    }
                }
            };
            storesLv.setAdapter(adapter);
        } else {
            adapter.setRefresh(storesLocationBean.data.storesList);
        }
    }
}
