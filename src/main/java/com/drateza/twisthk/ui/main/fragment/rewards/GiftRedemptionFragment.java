/*
 * Shows the gift redemption catalogue as a two-column grid under a header that has a type selector
 * and two sort icons, with pages loaded from getGiftRedemption. initView builds the header and
 * calls setLang, which sizes the item images and starts the first request with an empty type and
 * sort. Selector picks, sort taps and pull-to-refresh all go through refreshGiftRedemption, which
 * resets pageIndex to 1 and replaces giftRedemptionBean. Load-more asks for the next page and
 * merges it into that same bean. Both paths end in initAdapter, which redraws the selector, the
 * icons and the grid from the bean, so giftRedemptionBean, typePos and pageIndex are the state
 * they share.
 */
package com.drateza.twisthk.ui.main.fragment.rewards;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.base.fragment.BaseFragment;
import com.drateza.twisthk.bean.GiftRedemptionBean;
import com.drateza.twisthk.model.NameIdModel;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.MapUtils;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.utils.EventBusUtils;
import com.drateza.twisthk.utils.StaticUtils;
import com.drateza.twisthk.utils.ToastUtils;
import com.drateza.twisthk.utils.language.LangUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.drateza.twisthk.view.layout.TwistSelectBoxTextView;
import com.bumptech.glide.Glide;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own listener for the type selector, the two sort icons, and the refresh layout's
 * pull and load-more gestures.
 */
public class GiftRedemptionFragment extends BaseFragment implements TwistSelectBoxTextView.SelectBoxCallback, View.OnClickListener , OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.header_view)
    CommonHeaderMenuView headerView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.public_inbox_tip_view)
    PublicInboxTipView publicInboxTipView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * These four live in the separately inflated grid header, not in the fragment layout, so
     * initView looks them up there instead of binding them.
     */
    TextView tv1;
    TwistSelectBoxTextView box1;
    ImageView iv1;
    ImageView iv2;

    private View mHeaderView;
    private CommonRecyclerAdapter adapter;
    /**
     * Holds the last page-1 reply with later pages merged into it; it is null until a reply
     * arrives, and null again if a refresh reply has no body.
     */
    private GiftRedemptionBean giftRedemptionBean;
    /**
     * Index into data.typeList of the type the server reports as current; if no key matches, it
     * keeps its value from the previous reply.
     */
    private int typePos;
    /**
     * The last requested page, counted from 1, which initAdapter compares with
     * detailList.totalPage to decide whether load-more stays on.
     */
    private int pageIndex;
    /**
     * Shared by every grid cell's image frame and rebuilt on each setLang call.
     */
    private LinearLayout.LayoutParams pic_params;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_gift_redemption;
    }

    @Override
    public int initThisTab() {
        return MainTabFragmentAdapter.TAB_REWARDS_GIFT_REDEMPTION;
    }

    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return publicInboxTipView;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void initView() {

        // Two columns, matching the half-width image size computed in setLang.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Inflated without a parent, then handed to the adapter as its header once the first list
        // arrives.
        mHeaderView = View.inflate(getContext(), R.layout.hearder_view_gift_redemption, null);
        tv1 = mHeaderView.findViewById(R.id.tv1);
        box1 = mHeaderView.findViewById(R.id.box1);
        iv1 = mHeaderView.findViewById(R.id.iv1);
        iv2 = mHeaderView.findViewById(R.id.iv2);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        tv1.setTypeface(TwistApplication.typeface, Typeface.BOLD);
        box1.setTextSize(16);
        box1.setSelectBoxCallback(this);
        initSmartRefreshLayout();

        // setLang also makes the first request, so the header views and the refresh layout must be
        // set up before it runs.
        setLang();

        setPublicInboxTipView();
    }

    @Override
    public void setLang() {
        headerView.setHeaderValue(MainTabFragmentAdapter.TAB_REWARDS_GIFT_REDEMPTION);
        tv1.setText(LangUtils.getString("gift_redemption_is_avaliable_at_our_stores"));

        // two columns: half the screen width minus the margins, with a 6:7 image ratio
        int width = StaticUtils.getSysWidth(getActivity())/2 - StaticUtils.dp2px(getContext(), 30);
        // For example, on a 1080 px screen where dp2px gives 90 px, the width is 1080/2 − 90 =
        // 450, so each frame is 450*7/6 = 525 px high.
        pic_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width*7/6);

        // Asks for page 1 with an empty type and sort; the reply's data.type and data.sortType
        // then drive the selector and the icons.
        refreshGiftRedemption("", "");
    }

    /**
     * Handles the header menu buttons wired by the binding class; the cast requires the fragment's
     * context to be an Activity.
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
            default:
                break;
        }
    }

    /**
     * Exactly one sort icon is selected at a time, and the selected one marks the current sort.
     */
    private void sortIv(boolean firstSelected) {
        iv1.setSelected(firstSelected);
        iv2.setSelected(!firstSelected);
    }


    /**
     * A tap requests data only when the other icon is selected, so tapping the current sort does
     * nothing. The icons change only when the reply arrives and initAdapter calls sortIv.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv1:
                // iv1 maps to sortTypeList[0] and iv2 to sortTypeList[1]; both keep the current
                // type from typeList[typePos].
                if (iv2.isSelected() && giftRedemptionBean != null && giftRedemptionBean.data != null
                        && giftRedemptionBean.data.typeList != null &&  giftRedemptionBean.data.typeList.size() > typePos
                        && giftRedemptionBean.data.sortTypeList != null && giftRedemptionBean.data.sortTypeList.size() > 0)
                    refreshGiftRedemption(giftRedemptionBean.data.typeList.get(typePos).key, giftRedemptionBean.data.sortTypeList.get(0));
                break;
            case R.id.iv2:
                if (iv1.isSelected() && giftRedemptionBean != null && giftRedemptionBean.data != null
                        && giftRedemptionBean.data.typeList != null &&  giftRedemptionBean.data.typeList.size() > typePos
                        && giftRedemptionBean.data.sortTypeList != null && giftRedemptionBean.data.sortTypeList.size() > 1)
                    refreshGiftRedemption(giftRedemptionBean.data.typeList.get(typePos).key, giftRedemptionBean.data.sortTypeList.get(1));
                break;
            default:
                break;
        }
    }

    /**
     * Receives the picked row from the selector, whose rows initAdapter built in typeList order.
     * The current sort is read from the icons: with iv2 selected, sort is 1 and sortTypeList[1] is
     * sent.
     */
    @Override
    public void selectId(int position) {
        int sort = iv1.isSelected() ? 0 : 1;
        if (giftRedemptionBean != null && giftRedemptionBean.data != null
                && giftRedemptionBean.data.typeList != null && giftRedemptionBean.data.typeList.size() > 0 && giftRedemptionBean.data.typeList.get(0) != null
                && giftRedemptionBean.data.typeList.size() > position
                && giftRedemptionBean.data.sortTypeList != null && giftRedemptionBean.data.sortTypeList.size() > sort)
            refreshGiftRedemption(giftRedemptionBean.data.typeList.get(position).key, giftRedemptionBean.data.sortTypeList.get(sort));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Repeats the type and sort that the last reply echoed back; before any data exists it
        // uses empty values, as on the first load.
        if (giftRedemptionBean != null && giftRedemptionBean.data != null)
            refreshGiftRedemption(giftRedemptionBean.data.type, giftRedemptionBean.data.sortType);
        else
            refreshGiftRedemption("", "");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMoreGiftRedemption();
    }


    /**
     * Always fetches page 1, and the reply replaces giftRedemptionBean whole, even when the body
     * is null.
     */
    private void refreshGiftRedemption(String type, String sort){
        pageIndex = 1;
        Map<String, String> map = MapUtils.getMap();
        map.put("type", type);
        map.put("sortType", sort);
        map.put("pageIndex", "1");
        RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class).getGiftRedemption(map).enqueue(new Callback<GiftRedemptionBean>() {
            @Override
            public void onResponse(Call<GiftRedemptionBean> call, Response<GiftRedemptionBean> response) {
                // A null refreshLayout means the view has been unbound, so a late reply is
                // ignored.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    giftRedemptionBean = response.body();
                    initAdapter();
                }
            }

            @Override
            public void onFailure(Call<GiftRedemptionBean> call, Throwable t) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    ToastUtils.showNetError(getContext());
                }
            }
        });
    }


    /**
     * Needs a prior page-1 reply, because the type, the sort and the list to append to all come
     * from giftRedemptionBean.
     */
    private void loadMoreGiftRedemption() {
        if (giftRedemptionBean == null || giftRedemptionBean.data == null)
            return;

        // Incremented before the request and rolled back on failure or on a reply without data, so
        // a failed page is requested again next time.
        pageIndex++;
        Map<String, String> map = MapUtils.getMap();
        map.put("type", giftRedemptionBean.data.type + "");
        map.put("sortType", giftRedemptionBean.data.sortType + "");
        map.put("pageIndex", pageIndex + "");
        RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class).getGiftRedemption(map).enqueue(new Callback<GiftRedemptionBean>() {
            @Override
            public void onResponse(Call<GiftRedemptionBean> call, Response<GiftRedemptionBean> response) {
                // As on refresh, a reply that comes after the view is unbound is dropped.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadMore();
                GiftRedemptionBean body = response.body();
                if (body != null && body.data != null){
                    // The new page's type, sort and lists overwrite the stored ones, while its
                    // items are appended to the existing detailList, so the bean grows to hold
                    // every loaded page.
                    giftRedemptionBean.data.type = body.data.type;
                    giftRedemptionBean.data.sortType = body.data.sortType;
                    giftRedemptionBean.data.sortTypeList = body.data.sortTypeList;
                    giftRedemptionBean.data.typeList = body.data.typeList;
                    // If either reply lacks detailList, the page's items are not merged, but
                    // pageIndex still stays advanced.
                    if (giftRedemptionBean.data.detailList != null && body.data.detailList != null){
                        giftRedemptionBean.data.detailList.pageIndex = body.data.detailList.pageIndex;
                        giftRedemptionBean.data.detailList.totalPage = body.data.detailList.totalPage;
                        giftRedemptionBean.data.detailList.list.addAll(body.data.detailList.list);
                    }
                } else {
                    pageIndex--;
                }
                initAdapter();
            }

            @Override
            public void onFailure(Call<GiftRedemptionBean> call, Throwable t) {
                // This rollback happens before the view check, so the counter is restored even
                // after unbinding.
                pageIndex--;
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    ToastUtils.showNetError(getContext());
                }
            }
        });
    }

    /**
     * Redraws the header controls and the grid from giftRedemptionBean; both request paths end
     * here.
     */
    private void initAdapter(){
        if (giftRedemptionBean == null || giftRedemptionBean.data == null)
            return;

        // Load-more stays on while pages remain. With totalPage 3, it is enabled after page 2 and
        // disabled after page 3.
        if (giftRedemptionBean.data.detailList != null)
            refreshLayout.setEnableLoadMore(giftRedemptionBean.data.detailList.totalPage > pageIndex);
        else
            refreshLayout.setEnableLoadMore(false);

        List<NameIdModel> nameIdModels = new ArrayList<>();
        // Each selector row gets its typeList index as its id and the entry's value as its label.
        // typePos becomes the entry whose key equals data.type: type "B" with keys A, B, C gives
        // typePos 1.
        if (giftRedemptionBean.data.typeList != null && giftRedemptionBean.data.typeList.size() > 0){
            for (int i = 0; i < giftRedemptionBean.data.typeList.size(); i++) {
                nameIdModels.add(new NameIdModel(i, giftRedemptionBean.data.typeList.get(i).value));
                if (TextUtils.equals(giftRedemptionBean.data.type, giftRedemptionBean.data.typeList.get(i).key))
                    typePos = i;
            }
        }
        box1.setText(nameIdModels, typePos);

        // iv1 is selected when the lower-cased current sort equals sortTypeList[0]; any other sort
        // selects iv2.
        if (giftRedemptionBean.data.sortTypeList != null && giftRedemptionBean.data.sortTypeList.size() > 0)
            sortIv(TextUtils.equals(giftRedemptionBean.data.sortType.toLowerCase(),
                    giftRedemptionBean.data.sortTypeList.get(0)));

        if (giftRedemptionBean.data.detailList != null && giftRedemptionBean.data.detailList.list != null){
            // The adapter is created once, over the first reply's list, and the header is attached
            // at that point; later calls hand the list to addDatas instead.
            if (adapter == null){
                adapter = new CommonRecyclerAdapter<GiftRedemptionBean.GiftRedemption>(getContext(), giftRedemptionBean.data.detailList.list) {
                    @Override
                    public int setLayoutId(int viewType) {
                        return R.layout.item_gift_redemption_rv_view;
                    }

                    @Override
                    public void onBind(Holder holder, int position, GiftRedemptionBean.GiftRedemption data) {
                        FrameLayout no_has_layout = holder.getView(R.id.no_has_layout);
                        FrameLayout pic_layout = holder.getView(R.id.pic_layout);
                        // Every cell shares pic_params, so all image frames have the same size.
                        pic_layout.setLayoutParams(pic_params);
                        ImageView pic = holder.getView(R.id.pic);
                        ImageView like_pic = holder.getView(R.id.like_pic);
                        TextView tv1 = holder.getView(R.id.tv1);
                        TextView tv2 = holder.getView(R.id.tv2);
                        TextView tv3 = holder.getView(R.id.tv3);
                        TextView no_has_tv = holder.getView(R.id.no_has_tv);
                        tv1.setTypeface(TwistApplication.typeface_bold);
                        tv2.setTypeface(TwistApplication.typeface);
                        tv3.setTypeface(TwistApplication.typeface);
                        no_has_tv.setTypeface(TwistApplication.typeface_bold);

                        // Only status "A" hides the overlay; any other value, including null,
                        // shows the no-longer-available cover.
                        if (!TextUtils.equals(data.status, "A")){
                            no_has_layout.setVisibility(View.VISIBLE);
                            no_has_tv.setText(LangUtils.getString("no_longer_available"));

                        } else {
                            no_has_layout.setVisibility(View.GONE);
                            no_has_tv.setText("");
                        }
                        // recommend is loaded as a badge image. With no value, the badge is
                        // INVISIBLE, so it still keeps its space in the layout.
                        if (StaticUtils.valueIsEmpty(true, data.recommend)) {
                            like_pic.setVisibility(View.INVISIBLE);
                        } else {
                            like_pic.setVisibility(View.VISIBLE);
                            // thumbnail(0.3f) shows a copy at 30% size while the full image loads.
                            Glide.with(context).load(data.recommend).thumbnail(0.3f).into(like_pic);
                        }
                        Glide.with(context).load(data.imagePath).thumbnail(0.3f).into(pic);
                        tv1.setText(data.brandName);
                        tv2.setText(data.productName);
                        // Builds two lines: the points-only price followed by "or", then a line
                        // break and the points plus money price.
                        tv3.setText(data.redemptionOfPoints + LangUtils.getString("points2") + " " + LangUtils.getString("or") + "\n"+ data.points + LangUtils.getString("points2") + " + " + data.money);
                    }
                };
                adapter.setHeaderView(mHeaderView);
                rv.setAdapter(adapter);
            } else {
                adapter.addDatas(giftRedemptionBean.data.detailList.list);
            }
        }
    }

}
