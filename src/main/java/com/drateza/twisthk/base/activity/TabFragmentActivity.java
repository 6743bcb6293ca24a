/*
 * Base activity that sends all fragment navigation through tabAdapter, which a subclass must
 * assign before any navigation call. Forward jumps are throttled by a static timestamp shared by
 * every instance, but closing fragments is never throttled.
 */
package com.drateza.twisthk.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.drateza.twisthk.base.fragment.BaseFragmentTabAdapter;

public abstract class TabFragmentActivity extends AppCompatActivity {

    /**
     * Every method here dereferences this, so it must be set before turnToFragment or
     * closeFragment is called.
     */
    public BaseFragmentTabAdapter tabAdapter;

    /**
     * 跳转Fragment时判断跳转过快所用的静态变量
     */
    private static long lastClickTime;

    /**
     * Window in milliseconds used by isDoubleClick.
     */
    private static final int SPACE_TIME = 800;


    /**
     * 新开一个Fragment
     *
     * @param fragment      来源Fragment
     * @param toTab         需要跳转的tab
     * @param toFragment    需要跳转的Fragment
     * @param bundle        需要传递的参数
     */
    public void turnToFragment(Fragment fragment, int toTab, Class<? extends Fragment> toFragment, Bundle bundle) {
        // Defaults to playing the open animation.
        turnToFragment(fragment, toTab, toFragment, bundle, true);
    }

    /**
     * 新开一个Fragment
     *
     * @param fragment      来源Fragment
     * @param toTab         需要跳转的tab
     * @param toFragment    需要跳转的Fragment
     * @param bundle        需要传递的参数
     */
    public void turnToFragment(Fragment fragment, int toTab, Class<? extends Fragment> toFragment, Bundle bundle,
                               boolean is_ainatiom) {
        // 假如800毫秒之内跳转了两次；则判断为跳转过快，不进行跳转处理
        if (isDoubleClick()) {
            // A throttled jump is dropped, not queued. isDoubleClick stamps the time on every
            // call, including rejected ones. With taps at 0, 500 and 1200 ms, the second is
            // rejected (500 ≤ 800) and the third is rejected too (700 since the last stamp).
            return;
        }

        tabAdapter.turnToFragment(fragment, toTab, toFragment, bundle, is_ainatiom);
    }

    /**
     * 判断是否跳转过快，避免快速跳转到同一页面
     *
     * @return true=重复点击，false=不是重复点击
     */
    public static synchronized boolean isDoubleClick() {
        // 当前系统时间
        long currentTime = System.currentTimeMillis();
        // 判断是否在规定时间内，避免快速点击，导致跳
        boolean isClick = currentTime - lastClickTime <= SPACE_TIME;
        // 重置为当前时间
        lastClickTime = currentTime;

        // 假如800毫秒之内跳转了两次；则判断为跳转过快，不进行跳转处理
        return isClick;
    }

    /**
     * 关闭Fragment
     */
    public void closeFragment(int tab) {
        // The adapter's single-argument close animates by default.
        tabAdapter.closeFragment(tab);
    }

    public void closeFragment(int tab, boolean animations, boolean is_open_scanner) {
        tabAdapter.closeFragment(tab, animations,is_open_scanner);
    }

    public void closeFragment(int tab, boolean animations) {
        tabAdapter.closeFragment(tab, animations);
    }

}
