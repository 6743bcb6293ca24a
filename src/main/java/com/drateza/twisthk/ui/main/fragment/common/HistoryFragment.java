/*
 * Fetches the history entries in a single unpaged request and lists them, each with an optional
 * year, an optional image and an HTML description. setLang sets the header and calls getHistory,
 * and pull-to-refresh calls it again. Each reply is stored in `history`, and a new adapter is
 * built over its list. Images load through Glide. Each image view is tagged with its path so the
 * async callbacks only change a row that still shows that entry, and on success the image height
 * is scaled to its aspect ratio.
 */
package com.drateza.twisthk.ui.main.fragment.common;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.base.fragment.BaseFragment;
import com.drateza.twisthk.bean.HistoryBean;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.MapUtils;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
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
import com.fingerth.commonadapter.baseadapter.CommonAdapter;
import com.fingerth.commonadapter.baseadapter.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发展历程
 */

public class HistoryFragment extends BaseFragment {
    @BindView(R.id.header_view)
    CommonHeaderMenuView headerView;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.public_inbox_tip_view)
    PublicInboxTipView publicInboxTipView;

    /**
     * Latest reply. It is replaced even by a null body, in which case initAdapter returns early
     * and the rows already on screen stay.
     */
    private HistoryBean history;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    public int initThisTab() {
        return MainTabFragmentAdapter.TAB_HISTORY;
    }

    @Nullable
    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return publicInboxTipView;
    }

    @Override
    public void initView() {
        initSmartRefreshLayout();
        setLang();
        setPublicInboxTipView();
    }

    @Override
    public void setLang() {
        headerView.setHeaderValue(MainTabFragmentAdapter.TAB_HISTORY);
        // setLang also refetches, so a language change reloads the history list.
        getHistory();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getHistory();
    }

    @Nullable
    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    private void getHistory() {
        RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class)
                .getHistory(MapUtils.getMap())
                .enqueue(new Callback<HistoryBean>() {
                    @Override
                    public void onResponse(Call<HistoryBean> call, Response<HistoryBean> response) {
                        // A reply that comes after the views are unbound is dropped.
                        if (refreshLayout == null) return;
                        refreshLayout.finishRefresh();
                        history = response.body();
                        initAdapter();
                    }

                    @Override
                    public void onFailure(Call<HistoryBean> call, Throwable t) {
                        if (refreshLayout == null) return;
                        // On failure the previous list stays on screen; only a toast is shown and
                        // the refresh spinner stops.
                        ToastUtils.showNetError(getContext());
                        refreshLayout.finishRefresh();
                    }
                });
    }

    private void initAdapter() {
        if (history == null || history.data == null || history.data.list == null) return;
        // A fresh adapter is set on every successful reply, so the list always starts over from
        // the new data.
        listView.setAdapter(new CommonAdapter<HistoryBean.History>(getContext(), history.data.list, R.layout.item_history_view) {
            @Override
            public void convert(ViewHolder holder, int position, HistoryBean.History history) {
                TextView years = (TextView) holder.getView(R.id.years);
                ImageView image = (ImageView) holder.getView(R.id.image);
                TextView descript = (TextView) holder.getView(R.id.descript);

                years.setTypeface(TwistApplication.typeface, Typeface.BOLD);
                descript.setTypeface(TwistApplication.typeface);

                // Visibility is set in both branches because ListView reuses row views; a row that
                // showed an image must hide it again for an entry without one.
                if (!StaticUtils.valueIsEmpty(false, history.imagePath)) {
                    image.setVisibility(View.VISIBLE);
                    // The path is stored on the view so the Glide callbacks can tell whether the
                    // row has since been reused for another entry.
                    image.setTag(R.id.value_id, history.imagePath);
                    Glide.with(context)
                            .load(history.imagePath)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Hides the image only if this view still belongs to the same
                                    // entry, so a late failure cannot hide another entry's image.
                                    if (TextUtils.equals(history.imagePath, (String) image.getTag(R.id.value_id))) {
                                        image.setVisibility(View.GONE);
                                    }
                                    // Returning false lets Glide carry on with its normal handling
                                    // of the failure.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (TextUtils.equals(history.imagePath, (String) image.getTag(R.id.value_id))) {
                                        // Height is (width from getSysWidth minus 50dp) ×
                                        // intrinsic height ÷ intrinsic width, in integer math with
                                        // the multiply done first. For example, 1080 − 150 = 930
                                        // and an 800×600 image give 930 × 600 / 800 = 697.
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (StaticUtils.getSysWidth(HistoryFragment.this.getActivity()) - StaticUtils.dp2px(HistoryFragment.this.getContext(), 50)) * resource.getIntrinsicHeight() / resource.getIntrinsicWidth());
                                        layoutParams.topMargin = StaticUtils.dp2px(context, 10);
                                        image.setLayoutParams(layoutParams);
                                    }
                                    // Returning false lets Glide still put the drawable into the
                                    // view.
                                    return false;
                                }
                            })
                            .into(image);
                } else {
                    image.setVisibility(View.GONE);
                }

                // The year line is hidden when empty, and shown again otherwise, because rows are
                // reused.
                if (StaticUtils.valueIsEmpty(true, history.years)) {
                    years.setVisibility(View.GONE);
                } else {
                    years.setVisibility(View.VISIBLE);
                    years.setText(history.years);
                }
                // The description is parsed as HTML, so markup in it is rendered instead of shown
                // as text.
                descript.setText(Html.fromHtml(history.descript));

            }
        });
    }

    @OnClick({R.id.public_menu, R.id.menu_home, R.id.menu_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_home:
                new EventBusUtils().ClickMenuEvent("HOME");
                break;
            case R.id.public_menu:
                PopupWindowUtils.getInstances().showPublicMenu((Activity) getContext(), view);
                break;
            case R.id.menu_cart:
                toTwistEShop();
                break;
        }
    }
}
