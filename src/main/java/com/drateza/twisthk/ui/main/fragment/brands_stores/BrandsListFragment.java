/*
 * Shows a brand list in a RecyclerView under a header menu, with pull-to-refresh. getBrandsList
 * fetches a BrandsListBean asynchronously, and on success initAdapter turns it into a row list
 * through BrandsListModel. The adapter always renders row 0 as a letter-index bar. It renders each
 * other row as a heading, a brand name or an end spacer, chosen by the row's isIndex flag and
 * name. Tapping a letter in the bar calls onClickIndex, which rebuilds the rows from the stored
 * bean using that letter; when scrolling stops with the bar partly cut off, a scroll listener
 * moves it fully in or out of view.
 */
package com.drateza.twisthk.ui.main.fragment.brands_stores;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.base.fragment.BaseFragment;
import com.drateza.twisthk.bean.BrandsListBean;
import com.drateza.twisthk.model.BrandsListModel;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.MapUtils;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.utils.DisplayMetricsUtils;
import com.drateza.twisthk.utils.EventBusUtils;
import com.drateza.twisthk.utils.StaticUtils;
import com.drateza.twisthk.utils.ToastUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;
import com.drateza.twisthk.view.layout.ABCIndexView;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the ABCIndexView callback in onBind, so letter taps arrive at onClickIndex.
 */
public class BrandsListFragment extends BaseFragment implements ABCIndexView.CallBack {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.header_view)
    CommonHeaderMenuView headerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.public_inbox_tip_view)
    PublicInboxTipView publicInboxTipView;


    private BrandsListBean brandsListBean;//原始数据
    private BrandsListModel listModel;//处理后的数据
    private BrandsListRvAdapter brandsListRvAdapter;

    private int menuHeight=0;//上方索引页的高度
    private int indexHeight=0;//RvItem的高度
    /**
     * Pixel height of a plain brand-name row. The adapter constructor sets it to 40 dp and
     * indexHeight to 50 dp; both stay 0 until the first adapter is built.
     */
    private int nameHeight=0;

    /**
     * Besides setting the header, this starts a network fetch, so every call reloads the list.
     */
    @Override
    public void setLang() {
        headerView.setHeaderValue(MainTabFragmentAdapter.TAB_BRANDS_LIST);
        getBrandsList();
    }

    /**
     * The layout manager and scroll listener are installed before setLang sends the first request,
     * so rv is ready when the response builds the adapter.
     */
    @Override
    public void initView() {
        initSmartRefreshLayout();
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Holds only the last dy from onScrolled, so its sign gives the direction of the final
            // movement before the list stops.
            private int currentDy;
            private int findFirstCompletelyVisibleItemPosition;
            private int findFirstVisibleItemPosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                currentDy=dy;
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                    findFirstCompletelyVisibleItemPosition =layoutManager.findFirstCompletelyVisibleItemPosition();
                    findFirstVisibleItemPosition=layoutManager.findFirstVisibleItemPosition();
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Under the idle test below, a first visible position of 0 and a first completely
                // visible position of 1 mean the index bar at row 0 is cut off at the top while
                // row 1 is fully shown.
                super.onScrollStateChanged(recyclerView, newState);
                //停止滑动时上方索引部分只露出一部分，则对齐
                if (newState==RecyclerView.SCROLL_STATE_IDLE
                        &&findFirstCompletelyVisibleItemPosition==1
                        &&findFirstVisibleItemPosition==0){


                    if (currentDy>0){//向下滑动
                        try {
                            // In that state child 1 is adapter position 1. Scrolling by its top
                            // moves that row to the top edge and hides the bar; for example, a top
                            // of 30 px scrolls 30 px further.
                            recyclerView.smoothScrollBy(0,recyclerView.getChildAt(1).getTop());
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }else{
                        recyclerView.smoothScrollToPosition(0);
                    }
                }

            }
        });

        setLang();

        setPublicInboxTipView();
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getBrandsList();
    }

    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return publicInboxTipView;
    }

    /**
     * One handler serves three header views. showPublicMenu is given getContext() cast to
     * Activity, so the fragment must be hosted by an Activity.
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
    public int initLayoutId() {
        return R.layout.fragment_brands_list;
    }

    @Override
    public int initThisTab() {
        return MainTabFragmentAdapter.TAB_BRANDS_LIST;
    }

    /**
     * The request is asynchronous. Both callbacks test refreshLayout first because unbind nulls
     * the bound views, so a response arriving after the view is gone is ignored.
     */
    public void getBrandsList() {
        RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class)
                .getBrandsList(MapUtils.getMap())
                .enqueue(new Callback<BrandsListBean>() {
                    @Override
                    public void onResponse(Call<BrandsListBean> call, Response<BrandsListBean> response) {
                        if (refreshLayout!=null){
                            refreshLayout.finishRefresh();
                            // A successful response replaces the stored bean and rebuilds the rows
                            // with a null word, not the last letter tapped.
                            brandsListBean = response.body();
                            initAdapter(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<BrandsListBean> call, Throwable t) {
                        if (refreshLayout!=null) {
                            // On failure the bean and rows already shown stay unchanged; only a
                            // toast is added.
                            ToastUtils.showNetError(getContext());
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    @Override
    public void onClickIndex(String word) {
        initAdapter(word);
    }


    /**
     * The first call creates the adapter and attaches it to rv. Later calls hand the new row list
     * to that same adapter through addDatas, so the adapter constructor, and with it the height
     * setup, runs once.
     */
    private void initAdapter(String word) {
        listModel = BrandsListModel.getInstances(brandsListBean, word);
        if (brandsListRvAdapter == null) {
            brandsListRvAdapter = new BrandsListRvAdapter(getContext(), listModel.brandsList);
            rv.setAdapter(brandsListRvAdapter);
        } else {
            brandsListRvAdapter.addDatas(listModel.brandsList);
        }
    }

    /**
     * Skips row 0 (the index bar) and the last row, then adds indexHeight per isIndex row and
     * nameHeight per other row. For rows [bar, heading, name, name, end] with 150 px headings and
     * 120 px names, the sum is 150 + 120 + 120 = 390. A null model or a list of two rows or fewer
     * gives 0.
     */
    private int getCurrentContextHeight(BrandsListModel listModel){
        int result=0;
        if (listModel==null||listModel.brandsList==null||listModel.brandsList.size()<=2){
            return result;
        }

        for (int i=1;i<listModel.brandsList.size()-1;i++){//尾端标记不算
            if (listModel.brandsList.get(i).isIndex) {
                result += indexHeight;
            } else {
                result+=nameHeight;
            }
        }
        return result;
    }

    /**
     * Uses four view types: 0x11 (17), 0x22 (34), 0x88 (136) and 0. setLayoutId and onBind use the
     * decimal forms, so changing a code means changing it in all three methods.
     */
    public class BrandsListRvAdapter extends CommonRecyclerAdapter<BrandsListModel.BrandStr> {


        public BrandsListRvAdapter(Context context, List<BrandsListModel.BrandStr> datas) {
            super(context, datas);
            // Writes the fragment's shared row heights, which getCurrentContextHeight later sums.
            nameHeight= StaticUtils.dp2px(context,40);
            indexHeight= StaticUtils.dp2px(context,50);
        }


        @Override
        public int setLayoutId(int viewType) {
            if (viewType == 17) {
                return R.layout.item_brands_list_abc_index_view;
            } else if (viewType == 34) {
                return R.layout.item_brand_name_index;
            } else if (viewType==136){
                return R.layout.item_brand_list_end;
            }{
                return R.layout.item_brand_name;
            }
        }

        @Override
        public int itemViewType(int position) {
            // Position 0 is the index bar whatever its data. isIndex is tested before the
            // end-marker name, so a heading named twist_list_end still shows as a heading.
            if (position == 0) {
                return 0x11;
            } else if (mDatas.get(position).isIndex) {
                return 0x22;
            }else if (TextUtils.equals("twist_list_end",mDatas.get(position).brandName)){
                return 0x88;
            }{
                return 0;
            }
        }

        @Override
        public void onBind(Holder holder, int position, BrandsListModel.BrandStr datas) {
            switch (holder.getItemViewType()) {
                case 17:
                    final ABCIndexView abcIndexView = holder.getView( R.id.abc_index_view );
                    abcIndexView.setCanIndex(brandsListBean);
                    // Reads the bar's height once. The listener removes itself on its first layout
                    // pass and stores the height, and later binds skip registering while
                    // menuHeight is positive.
                    if (menuHeight<=0) {
                        abcIndexView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {//获取ABCView的高度
                            @Override
                            public void onGlobalLayout() {
                                abcIndexView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                menuHeight = abcIndexView.getHeight();
                            }
                        });
                    }
                    abcIndexView.setCallBack(BrandsListFragment.this);
                    break;

                case 0:
                    TextView tv = holder.getView(R.id.tv);
                    tv.setTypeface(TwistApplication.typeface);
                    tv.setText(datas.brandName);
                    break;

                case 34:
                    TextView tvIndex = holder.getView(R.id.tv);
                    tvIndex.setTypeface(TwistApplication.typeface_bold);
                    tvIndex.setText(datas.brandName);
                    break;

                // The spacer is recomputed on each bind from the current listModel, so it follows
                // whichever row list initAdapter built last.
                case 136:
                    View view=holder.getView(R.id.v);
                    // The end row pads the list up to the menu layout height. Content of 260 px in
                    // a 1000 px area gives a 740 px spacer; otherwise the spacer is 0.
                    int contextHeigh=getCurrentContextHeight(listModel);
                    int realHeight=new DisplayMetricsUtils().getMenuLayoutHeight(getActivity());
                    if ( contextHeigh<realHeight){
                        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,realHeight-contextHeigh));
                    }else {
                        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,0));
                    }
                    break;

            }
        }

    }
}
