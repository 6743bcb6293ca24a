/*
 * Shows purchase history as a paged, expandable RecyclerView list loaded from the server through
 * Retrofit. initView sets up both refresh layouts and ends in setLang, which sets the texts and
 * calls refreshPurchaseHistory for page 1; onLoadMore calls loadMorePurchaseHistory for the next
 * page. Both callbacks store results in the shared purchaseHistoryBean and pageIndex and then call
 * initAdapter. initAdapter builds the adapter once, later hands it the whole accumulated list, and
 * switches load-more on or off by comparing totalPage with pageIndex. Tapping a row header flips
 * that record's isOpen flag and rebinds, so the row shows or hides its items; a refresh that fails
 * or comes back empty swaps the list for a separate no-history layout.
 */
package com.drateza.twisthk.ui.main.fragment.account;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.drateza.twisthk.bean.PurchaseHistoryBean;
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
import com.bumptech.glide.Glide;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;
import com.fingerth.commonadapter.baseadapter.ViewHolder;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;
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

public class PurchaseHistoryFragment extends BaseFragment implements
        View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.header_view)
    CommonHeaderMenuView headerView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_msg)
    TextView noMsg;
    /**
     * Pull-to-refresh container shown in place of refreshLayout when the first page fails or has
     * no records; the callbacks always show exactly one of the two.
     */
    @BindView(R.id.no_msg_refreshLayout)
    SmartRefreshLayout noMsgRefreshLayout;
    @BindView(R.id.public_inbox_tip_view)
    PublicInboxTipView publicInboxTipView;

    /**
     * Holds every record shown: a refresh replaces it with the page 1 reply, each later page is
     * appended to its data.list, and each record's isOpen flag here decides whether its row is
     * expanded.
     */
    private PurchaseHistoryBean purchaseHistoryBean;
    /**
     * Last page requested. It is 1 after a refresh, raised before each load-more request, and
     * lowered again if that request fails or returns no list, so it ends up equal to the last page
     * actually merged.
     */
    private int pageIndex;
    /**
     * Created on the first usable reply and reused afterwards, so rv keeps the same adapter
     * instance for the fragment's life.
     */
    private CommonRecyclerAdapter adapter;

    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return publicInboxTipView;
    }

    @Override
    public void initView() {
        noMsg.setTypeface(TwistApplication.typeface);
        // Starts in the list state with the no-history layout hidden, before any data has arrived.
        noMsgRefreshLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        initSmartRefreshLayout();

        // The no-history layout gets its own footer and this fragment as its refresh listener, but
        // load-more is turned off there because it has no list to extend.
        BallPulseFooter ballPulseFooter = new BallPulseFooter(getContext())
                .setSpinnerStyle(SpinnerStyle.Scale)
                .setNormalColor(Color.BLACK)
                .setAnimatingColor(Color.BLACK);
        noMsgRefreshLayout.setRefreshFooter(ballPulseFooter);
        noMsgRefreshLayout.setOnRefreshListener(this);
        noMsgRefreshLayout.setEnableLoadMore(false);

        // setLang also starts the page 1 request, so the views above must be set up before it
        // runs.
        setLang();
        setPublicInboxTipView();
    }

    @Override
    public void setLang() {
        // Besides setting the header and empty-state text, each call reloads page 1, which drops
        // any pages added by load-more.
        headerView.setHeaderValue(MainTabFragmentAdapter.TAB_ACCOUNT_PURCHASE_HISTORY);
        noMsg.setText(LangUtils.getString("no_history"));
        refreshPurchaseHistory();
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_purchase_history;
    }

    @Override
    public int initThisTab() {
        return MainTabFragmentAdapter.TAB_ACCOUNT_PURCHASE_HISTORY;
    }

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
                int position = (int) view.getTag();
                // The bounds check ignores a tag that no longer matches the list, e.g. position 5
                // when only 3 records are held.
                if (purchaseHistoryBean != null &&
                        purchaseHistoryBean.data != null &&
                        purchaseHistoryBean.data.list != null &&
                        purchaseHistoryBean.data.list.size() > position) {
                    purchaseHistoryBean.data.list.get(position).isOpen =
                            !purchaseHistoryBean.data.list.get(position).isOpen;
                    // Going through initAdapter is what redraws the row, and onBind then reads the
                    // new isOpen to show or hide the item list.
                    initAdapter();
                }
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshPurchaseHistory();
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMorePurchaseHistory();
    }

    private void refreshPurchaseHistory() {
        // Sends the shared parameters from MapUtils plus pageIndex as a string, and on success
        // replaces purchaseHistoryBean with the reply body.
        pageIndex = 1;
        Map map = MapUtils.getMap();
        map.put("pageIndex", "" + pageIndex);
        RetrofitUtils.getInstances().retrofit
                .create(HttpUrlService.class)
                .getPurchaseHistory(map)
                .enqueue(new Callback<PurchaseHistoryBean>() {
                    @Override
                    public void onResponse(Call<PurchaseHistoryBean> call, Response<PurchaseHistoryBean> response) {
                        // refreshLayout becomes null once the binding is cleared, so a reply that
                        // arrives after the view is gone is ignored. Both layouts are finished
                        // because the pull may have come from either one.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            noMsgRefreshLayout.finishRefresh();
                            purchaseHistoryBean = response.body();
                            // At least one record keeps the list visible; a null body, missing
                            // data or an empty list shows the no-history layout instead.
                            if (purchaseHistoryBean != null &&
                                    purchaseHistoryBean.data != null &&
                                    purchaseHistoryBean.data.list != null &&
                                    purchaseHistoryBean.data.list.size() >= 1) {
                                noMsgRefreshLayout.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                            } else {
                                noMsgRefreshLayout.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            }
                            // Runs in both cases. An empty but non-null list still reaches the
                            // adapter and clears the rows, while a null bean or list makes
                            // initAdapter return without any change.
                            initAdapter();
                        }
                    }

                    @Override
                    public void onFailure(Call<PurchaseHistoryBean> call, Throwable t) {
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

    private void loadMorePurchaseHistory() {
        // The counter is raised before the request so the request carries the next page number;
        // e.g. once page 2 is merged, a load-more asks for page 3.
        pageIndex++;
        Map map = MapUtils.getMap();
        map.put("pageIndex", "" + pageIndex);
        RetrofitUtils.getInstances().retrofit
                .create(HttpUrlService.class)
                .getPurchaseHistory(map)
                .enqueue(new Callback<PurchaseHistoryBean>() {
                    @Override
                    public void onResponse(Call<PurchaseHistoryBean> call, Response<PurchaseHistoryBean> response) {
                        // As in refreshPurchaseHistory, a reply that comes after the view is
                        // unbound is dropped.
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.finishLoadMore();
                        PurchaseHistoryBean bean = response.body();
                        // A usable page is merged into the existing bean: totalPage is updated and
                        // the new records are appended after the ones already held. This relies on
                        // an earlier refresh having stored a bean with data and a list.
                        if (bean != null &&
                                bean.data != null &&
                                bean.data.list != null) {
                            purchaseHistoryBean.data.totalPage = bean.data.totalPage;
                            purchaseHistoryBean.data.list.addAll(bean.data.list);
                        } else {
                            // A reply without a list rolls the counter back, so the next load-more
                            // asks for the same page again.
                            pageIndex--;
                        }
                        // Called even after a rollback so the load-more switch is worked out again
                        // from totalPage and the restored pageIndex.
                        initAdapter();
                    }

                    @Override
                    public void onFailure(Call<PurchaseHistoryBean> call, Throwable t) {
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            ToastUtils.showNetError(getContext());
                        }
                        // The rollback happens even when the view is gone, keeping pageIndex equal
                        // to the last merged page; e.g. a failure on page 3 leaves it at 2.
                        // initAdapter is not called here, so load-more keeps its previous setting.
                        pageIndex--;
                    }
                });
    }

    private void initAdapter() {
        // Does nothing until a bean with data and a list exists.
        if (purchaseHistoryBean == null
                || purchaseHistoryBean.data == null
                || purchaseHistoryBean.data.list == null) {
            return;
        }
        // Load-more stays on while pages remain: with totalPage 3, a pageIndex of 1 or 2 turns it
        // on and 3 turns it off; a totalPage of 0 or 1 never turns it on.
        refreshLayout.setEnableLoadMore(purchaseHistoryBean.data.totalPage > pageIndex);
        if (adapter != null) {
            // An existing adapter is always given the full accumulated list, including records
            // from earlier pages, not only the page just loaded.
            adapter.addDatas(purchaseHistoryBean.data.list);
        } else {
            adapter = new CommonRecyclerAdapter<PurchaseHistoryBean.PurchaseHistory>(
                    getContext(), purchaseHistoryBean.data.list) {
                @Override
                public int setLayoutId(int viewType) {
                    return R.layout.item_rv_purchase_history_view;
                }

                @Override
                public void onBind(Holder holder, int position, PurchaseHistoryBean.PurchaseHistory item) {
                    ImageView more_iv = holder.getView(R.id.more_iv);
                    LinearLayout topLayout = holder.getView(R.id.top_layout);
                    LinearLayout moreLayout = holder.getView(R.id.more_layout);
                    ListView lv = holder.getView(R.id.lv);
                    TextView tv_invoiceNo = holder.getView(R.id.invoice_no);
                    TextView invoice_no = holder.getView(R.id.invoice_no_value);
                    TextView tv_date = holder.getView(R.id.date);
                    TextView date = holder.getView(R.id.date_value);
                    LinearLayout totalAmountLayout = holder.getView(R.id.total_amount_layout);
                    TextView tv_totalAmount = holder.getView(R.id.total_amount);
                    TextView totalAmount = holder.getView(R.id.total_amount_value);
                    TextView purchaseHistoryDetails = holder.getView(R.id.details);
                    TextView viewOrdersTv = holder.getView(R.id.view_orders);
                    LinearLayout netSpendingLayout = holder.getView(R.id.net_spending_layout);
                    TextView tv_netSpending = holder.getView(R.id.net_spending);
                    TextView netSpending = holder.getView(R.id.net_spending_value);
                    TextView tv_pointsUsed = holder.getView(R.id.points_used);
                    TextView pointsUsed = holder.getView(R.id.points_used_value);
                    TextView tv_pointsEarned = holder.getView(R.id.points_earned);
                    TextView pointsEarned = holder.getView(R.id.points_earned_value);
                    LinearLayout deliveryFeeLayout = holder.getView(R.id.delivery_fee_layout);
                    TextView tv_deliveryFee = holder.getView(R.id.delivery_fee);
                    TextView delivery_fee = holder.getView(R.id.delivery_fee_value);
                    LinearLayout taxHandlingLayout = holder.getView(R.id.tax_handling_layout);
                    TextView tv_taxHandling = holder.getView(R.id.tax_handling);
                    TextView taxHandling = holder.getView(R.id.tax_handling_value);
                    TextView tv_remarks = holder.getView(R.id.remarks);
                    TextView remarks = holder.getView(R.id.remarks_value);

                    // Tag and click listener are set again on every bind because holders are
                    // reused for other positions, and onClick needs the current position.
                    topLayout.setTag(position);
                    topLayout.setOnClickListener(PurchaseHistoryFragment.this);
                    if (item.isOpen) {
                        moreLayout.setVisibility(View.VISIBLE);
                        // The minus icon marks an expanded row and the add icon a collapsed one,
                        // matching the visibility of more_layout.
                        more_iv.setImageResource(R.drawable.minus_black);
                        lv.setAdapter(new CommonAdapter<PurchaseHistoryBean.Purchase>(context,
                                item.detailList, R.layout.item_lv_sub_purchase_history_view) {
                            @Override
                            public void convert(ViewHolder viewHolder, int pos, PurchaseHistoryBean.Purchase purchase) {
                                ImageView pic = (ImageView) viewHolder.getView(R.id.pic);
                                TextView name = (TextView) viewHolder.getView(R.id.name);
                                TextView tv2 = (TextView) viewHolder.getView(R.id.tv2);
                                TextView tv3 = (TextView) viewHolder.getView(R.id.tv3);
                                TextView tv4 = (TextView) viewHolder.getView(R.id.tv4);
                                TextView tv_qty = (TextView) viewHolder.getView(R.id.qty);
                                TextView qty = (TextView) viewHolder.getView(R.id.qty_value);
                                name.setTypeface(TwistApplication.typeface, Typeface.BOLD);
                                tv_qty.setTypeface(TwistApplication.typeface, Typeface.BOLD);
                                tv2.setTypeface(TwistApplication.typeface);
                                tv3.setTypeface(TwistApplication.typeface);
                                tv4.setTypeface(TwistApplication.typeface);
                                qty.setTypeface(TwistApplication.typeface);
                                name.setText(purchase.brandDesc);
                                qty.setText(purchase.quantity);
                                tv2.setText(purchase.productDesc);
                                tv3.setText(purchase.productNo);
                                tv4.setText(purchase.totalPrice);
                                // Glide first shows a copy of the same image at 30% of its size,
                                // then replaces it with the full image.
                                Glide.with(context).load(purchase.imagePath).thumbnail(0.3F).into(pic);
                            }
                        });
                    } else {
                        moreLayout.setVisibility(View.GONE);
                        more_iv.setImageResource(R.drawable.add_black);
                    }
                    tv_invoiceNo.setTypeface(TwistApplication.typeface, Typeface.BOLD);
                    invoice_no.setTypeface(TwistApplication.typeface);
                    tv_date.setTypeface(TwistApplication.typeface, Typeface.BOLD);
                    date.setTypeface(TwistApplication.typeface);
                    tv_totalAmount.setTypeface(TwistApplication.typeface, Typeface.BOLD);
                    totalAmount.setTypeface(TwistApplication.typeface);
                    purchaseHistoryDetails.setTypeface(TwistApplication.typeface, Typeface.BOLD);
                    viewOrdersTv.setTypeface(TwistApplication.typeface);
                    tv_netSpending.setTypeface(TwistApplication.typeface, Typeface.BOLD);
                    netSpending.setTypeface(TwistApplication.typeface);
                    tv_pointsUsed.setTypeface(TwistApplication.typeface, Typeface.BOLD);
                    pointsUsed.setTypeface(TwistApplication.typeface);
                    tv_pointsEarned.setTypeface(TwistApplication.typeface, Typeface.BOLD);
                    pointsEarned.setTypeface(TwistApplication.typeface);
                    tv_deliveryFee.setTypeface(TwistApplication.typeface, Typeface.BOLD);
                    delivery_fee.setTypeface(TwistApplication.typeface);
                    tv_taxHandling.setTypeface(TwistApplication.typeface, Typeface.BOLD);
                    taxHandling.setTypeface(TwistApplication.typeface);
                    tv_remarks.setTypeface(TwistApplication.typeface, Typeface.BOLD);
                    remarks.setTypeface(TwistApplication.typeface);

                    // Labels are read from LangUtils on every bind, so rows bound after setLang
                    // use the current language.
                    tv_invoiceNo.setText(LangUtils.getString("invoice_no"));
                    tv_date.setText(LangUtils.getString("date"));
                    tv_totalAmount.setText(LangUtils.getString("total_amount"));
                    purchaseHistoryDetails.setText(LangUtils.getString("purchase_history_details"));
                    viewOrdersTv.setText(LangUtils.getString("view_orders"));
                    tv_netSpending.setText(LangUtils.getString("net_spending"));
                    tv_pointsUsed.setText(LangUtils.getString("points_used"));
                    tv_pointsEarned.setText(LangUtils.getString("points_earned"));
                    tv_deliveryFee.setText(LangUtils.getString("delivery_fee"));
                    tv_taxHandling.setText(LangUtils.getString("tax_handling"));
                    tv_remarks.setText(LangUtils.getString("remarks"));

                    invoice_no.setText(item.invoiceNo);
                    date.setText(item.date);
                    // An amount row is hidden when its getter returns null or an empty string.
                    // Visibility is set in both branches because a reused holder may still carry
                    // the other state; points used and earned are always shown.
                    if (TextUtils.isEmpty(item.getTotalAmount())) {
                        totalAmountLayout.setVisibility(View.GONE);
                    } else {
                        totalAmountLayout.setVisibility(View.VISIBLE);
                        totalAmount.setText(item.getTotalAmount());
                    }
                    if (TextUtils.isEmpty(item.getNetSpending())) {
                        netSpendingLayout.setVisibility(View.GONE);
                    } else {
                        netSpendingLayout.setVisibility(View.VISIBLE);
                        netSpending.setText(item.getNetSpending());
                    }
                    pointsUsed.setText(item.pointsUsed);
                    pointsEarned.setText(item.pointsEarned);
                    if (TextUtils.isEmpty(item.getDeliveryFee())) {
                        deliveryFeeLayout.setVisibility(View.GONE);
                    } else {
                        deliveryFeeLayout.setVisibility(View.VISIBLE);
                        delivery_fee.setText(item.getDeliveryFee());
                    }
                    if (TextUtils.isEmpty(item.getTax())) {
                        taxHandlingLayout.setVisibility(View.GONE);
                    } else {
                        taxHandlingLayout.setVisibility(View.VISIBLE);
                        taxHandling.setText(item.getTax());
                    }
                    remarks.setText(item.remarks);
                }
            };
            rv.setAdapter(adapter);
        }
    }
}
