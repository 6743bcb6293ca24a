/*
 * Base class for fragments shown inside a TabFragmentActivity. It inflates the subclass layout,
 * binds views with ButterKnife and keeps an EventBus registration for exactly the view's lifetime.
 * Subclasses supply the layout, their tab index, a refresh layout and an optional inbox tip view.
 * Event handlers react to requests to open the scanner, to language changes and to inbox unread
 * updates. Navigation always goes through the host activity's tab adapter.
 */
package com.drateza.twisthk.base.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drateza.twisthk.base.activity.TabFragmentActivity;
import com.drateza.twisthk.event.ChangeLanguageEvent;
import com.drateza.twisthk.event.InboxUnreadEvent;
import com.drateza.twisthk.event.InboxUnreadEventForAccountFragment;
import com.drateza.twisthk.event.InitCaptureFragment;
import com.drateza.twisthk.event.TurnToFragmentEvent;
import com.drateza.twisthk.ui.main.fragment.account.AccountFragment;
import com.drateza.twisthk.ui.main.fragment.common.ScannerFragment;
import com.drateza.twisthk.ui.main.fragment.common.WebForScannerFragment;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.utils.OpenUtils;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * The cast in onCreate means the host activity must extend TabFragmentActivity, or a
     * ClassCastException is thrown.
     */
    public TabFragmentActivity tabActivity;
    public Unbinder unbinder;
    /**
     * Starts at -1 and is refreshed from initThisTab whenever a TurnToFragmentEvent arrives.
     */
    private int tab = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabActivity = (TabFragmentActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(initLayoutId(), container, false);
        // The binding is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its view exists. Keeping the pair balanced matters because EventBus throws if the
        // same subscriber registers twice.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void initSmartRefreshLayout() {
        //初始化底部刷新
        BallPulseFooter ballPulseFooter = new BallPulseFooter(getContext()).setSpinnerStyle(SpinnerStyle.Scale)
                .setNormalColor(Color.BLACK).setAnimatingColor(Color.BLACK);
        // getSmartRefreshLayout must return non-null here because it is called repeatedly without
        // checks.
        getSmartRefreshLayout().setRefreshFooter(ballPulseFooter);
        getSmartRefreshLayout().setOnRefreshListener(this);
        // Load-more is wired to this fragment but then switched off; onLoadMore only ends the
        // footer animation.
        getSmartRefreshLayout().setOnLoadMoreListener(this);
        //设置关闭加载更多功能
        getSmartRefreshLayout().setEnableLoadMore(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        //关闭加载更多的UI动画
        getSmartRefreshLayout().finishLoadMore();
    }

    /**
     * Empty override, so activity results are ignored unless a subclass overrides this.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 关闭这个Fragment
     */
    public void goBack(boolean isPrevFragment) {
        // tab_index is the key turnToFragment callers put in the bundle. A Bundle returns 0 for a
        // missing int key, so arguments without it close tab 0; a null arguments object or a
        // negative index does nothing.
        if (getArguments() != null) {
            int tab = getArguments().getInt("tab_index");
            if (tab >= 0) {
                // isPrevFragment is passed on as the animation flag.
                tabActivity.closeFragment(tab, isPrevFragment);
            }
        }
    }

    public void toTwistEShop() {
        OpenUtils openUtils = new OpenUtils();
        openUtils.toTwistEShop(getActivity());
    }

    /**
     * 返回键处理，子类可重写
     */
    public boolean onBackPressed() {

        // false means the back press was not handled here.
        return false;
    }

    /**
     * 初始化布局
     */
    public abstract int initLayoutId();

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 当更换语言的时候,调用一次
     */
    public abstract void setLang();

    /**
     * A negative return opts the fragment out of TurnToFragmentEvent handling.
     */
    public abstract int initThisTab();

    /**
     * 每个不同的Fragment 都有的下拉刷新的控件对象
     */
    public abstract SmartRefreshLayout getSmartRefreshLayout();

    /**
     * 小红点组件
     */
    public abstract PublicInboxTipView getPublicInboxTipView();

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(TurnToFragmentEvent event) {
        // Hidden fragments lower in a tab's stack ignore the event; only a visible one reacts.
        if (isVisible()) {
            tab = initThisTab();
            if (tab < 0) {
                return;
            }
            // No action when the requested tab is the fragment's own tab.
            if (tab == event.tab) {
                return;
            }
            // 21: 跳转到扫码页面
            if (event.tab == MainTabFragmentAdapter.TAB_SCANNER) {
                // A web result page opened from the scanner closes itself without animation and
                // asks for capture to restart. A ScannerFragment already on screen does nothing.
                // Any other fragment pushes a new ScannerFragment onto its own tab, tagging it
                // with tab_index so goBack can later close it.
                if (this instanceof WebForScannerFragment) {
                    goBack(false);
                    EventBus.getDefault().post(new InitCaptureFragment());
                } else if (!(this instanceof ScannerFragment)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("tab_index", tab);
                    tabActivity.turnToFragment(this, tab, ScannerFragment.class, bundle);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ChangeLanguageEvent event) {
        // Runs on the posting thread, so setLang must tolerate being called off the main thread if
        // the event is posted from one.
        setLang();
    }

    /**
     * 收到小信封的收件箱未读效果设置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUnreadEvent event) {
        // Delivered on the main thread because it updates views.
        setPublicInboxTipView();
        if (this instanceof AccountFragment) {
            // AccountFragment also forwards a second event of its own type.
            EventBus.getDefault().post(new InboxUnreadEventForAccountFragment());
        }
    }

    // 设置收信的消息未读效果显示与否
    public void setPublicInboxTipView() {
        PublicInboxTipView this_mail_unread_view = getPublicInboxTipView();
        // Fragments without an inbox tip may return null.
        if (this_mail_unread_view != null) {
            this_mail_unread_view.setData();
        }
    }
}
