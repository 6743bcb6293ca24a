/*
 * Shows the brands-and-stores tab: two images that change with the saved language, a header menu
 * and the inbox tip view, with clicks turned into menu actions or event-bus events. BaseFragment
 * drives it through the overridden hooks: initLayoutId supplies the layout, initThisTab the tab
 * id, and initView runs once the bound views exist. initView sizes the brands image, then applies
 * the language and the inbox tip. The tab has no pull-to-refresh: onRefresh is empty and
 * getSmartRefreshLayout returns null.
 */
package com.drateza.twisthk.ui.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateza.twisthk.R;
import com.drateza.twisthk.base.fragment.BaseFragment;
import com.drateza.twisthk.ui.WebActivity;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.utils.DisplayMetricsUtils;
import com.drateza.twisthk.utils.EventBusUtils;
import com.drateza.twisthk.utils.ShareUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class BrandsStoresFragment extends BaseFragment {

    @BindView(R.id.brands_list_pic)
    ImageView brandsListPic;
    @BindView(R.id.stores_list_pic)
    ImageView storesListPic;
    @BindView(R.id.header_view)
    CommonHeaderMenuView headerView;
    @BindView(R.id.public_inbox_tip_view)
    PublicInboxTipView  publicInboxTipView;


    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return publicInboxTipView;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_brands_stores;
    }

    @Override
    public int initThisTab() {
        return MainTabFragmentAdapter.TAB_BRANDS_STORES;
    }

    @Override
    public void initView() {
        // The brands image fills the width and takes half of the height that DisplayMetricsUtils
        // reports for the menu layout; the stores image keeps the size given in its layout.
        brandsListPic.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,new DisplayMetricsUtils().getMenuLayoutHeight(getActivity())/2));
        setLang();
        setPublicInboxTipView();
    }

    @Override
    public void setLang() {
        // Can run again on a language change: the header is refreshed for this tab and both images
        // are chosen by the language code stored in ShareUtils. Any code other than "zh-cn" or
        // "en" falls to the default branch.
        headerView.setHeaderValue(MainTabFragmentAdapter.TAB_BRANDS_STORES);
        switch (new ShareUtils().getLanguage()){
            case "zh-cn":
                brandsListPic.setImageResource(R.drawable.brands_list_pic_cn);
                storesListPic.setImageResource(R.drawable.stores_list_pic_cn);
                break;
            case "en":
                brandsListPic.setImageResource(R.drawable.brands_list_pic);
                storesListPic.setImageResource(R.drawable.stores_list_pic);
                break;
                default://zh-hk
                brandsListPic.setImageResource(R.drawable.brands_list_pic_cn);
                storesListPic.setImageResource(R.drawable.stores_list_pic_tw);
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {

    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return null;
    }

    /**
     * One handler serves all five ids that the view binder wires; the switch on view id picks the
     * action, and any other id does nothing.
     */
    @OnClick({R.id.menu_home, R.id.menu_cart, R.id.public_menu,R.id.brands_list_pic,R.id.stores_list_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_home:
                // HOME and the labels below are passed to EventBusUtils.ClickMenuEvent as plain
                // string labels.
                new EventBusUtils().ClickMenuEvent("HOME");
                break;
            case R.id.menu_cart:
                toTwistEShop();
                break;
            case R.id.public_menu:
                // The cast requires the fragment's context to be an Activity.
                PopupWindowUtils.getInstances().showPublicMenu((Activity)getContext(),view);
                break;
            case R.id.brands_list_pic:
                // Opens the brands page in WebActivity through the "link" extra and then also
                // posts the BRANDS LIST event, so one tap does both.
                Intent brandsListIntent = new Intent(getContext(), WebActivity.class);
                brandsListIntent.putExtra("link","https://www.store.example/brands");
                getActivity().startActivity(brandsListIntent);
             new EventBusUtils().ClickMenuEvent("BRANDS LIST");
                break;
            case R.id.stores_list_pic:
                // The stores image only posts an event and starts no screen here.
                new EventBusUtils().ClickMenuEvent("STORES LOCATION");
                break;
            default:
                break;
        }
    }
}
