/*
 * Manages a stack of fragments per tab inside one container view of a FragmentActivity. Subclasses
 * fill tabFragmentList in addFragmentList, which runs from this constructor before any subclass
 * field initializers. changeFragemt switches tabs: it shows the target tab's top fragment and
 * hides every fragment of the other tabs. turnToFragment pushes a new fragment over a source
 * fragment. closeFragment pops the top fragment, or uses a two-press exit when only the root is
 * left.
 */
package com.drateza.twisthk.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.drateza.twisthk.R;
import com.drateza.twisthk.event.CloseScannerFragment;
import com.drateza.twisthk.ui.main.fragment.common.WebForScannerFragment;
import com.drateza.twisthk.utils.ToastUtils;
import com.drateza.twisthk.utils.language.LangUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragmentTabAdapter {

    public FragmentActivity fragmentActivity;
    /**
     * The list index is the tab number, so the order of additions in addFragmentList defines the
     * tab indices.
     */
    public List<BaseFragmentTab> tabFragmentList = new ArrayList<>();

    /**
     * Changed only by the constructor and changeFragemt; pushing and popping fragments never
     * changes it.
     */
    public int currentTab = 0;
    /**
     * Time of the last back press at a tab root. It starts at 0, so the first press always shows
     * the toast.
     */
    private long touchTime;
    public int fragmentContentId;

    /**
     *
     * @param fragmentActivity   FragmentActivity
     * @param fragmentContent    Fragment的外层
     * @param initFragment       初始需要显示的 Fragment 位置
     */
    public BaseFragmentTabAdapter(FragmentActivity fragmentActivity, int fragmentContent, int initFragment) {
        this.fragmentActivity = fragmentActivity;
        this.fragmentContentId = fragmentContent;

        addFragmentList();

        // If initFragment is out of range nothing is committed and currentTab stays 0.
        if (tabFragmentList.size() > initFragment) {
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace clears the container and shows the chosen tab's root.
            fragmentTransaction.replace(fragmentContent, tabFragmentList.get(initFragment).ayiFragments.get(0));
            fragmentTransaction.commit();
            currentTab = initFragment;
        }

    }

    public BaseFragmentTabAdapter(FragmentActivity fragmentActivity, int fragmentContent) {
        this(fragmentActivity, fragmentContent, 0);
    }

    /**
     * 子类继承，用来实现 每个Fragment的添加，注意是按照顺序添加
     */
    public abstract void addFragmentList();


    public void changeFragemt(int position) {

        Fragment fragment = tabFragmentList.get(position).ayiFragments.get(0);
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // Calls the lifecycle method directly on the current tab's root fragment, not through the
        // FragmentManager.
        tabFragmentList.get(currentTab).ayiFragments.get(0)
                .onPause();
        // Matching is by class name, so any fragment of the same class already in the list counts
        // as present.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(fragmentContentId, fragment);
            // 判断 需要跳转的页面是否在队列中
            boolean isAdd = false;
            for (int i = 0; i < tabFragmentList.get(position).ayiFragments.size(); i++) {
                if (fragment.getClass().getName().equals(tabFragmentList.get(position).ayiFragments.get(i).getClass()
                        .getName())) {
                    isAdd = true;
                    break;
                }
            }

            // 如果  现在需要跳转的Fragment   不在队列中，则添加
            if (!isAdd) {
                tabFragmentList.get(position).ayiFragments.add(fragment);
            }
        } else {
            // An already added root has onResume called directly.
            fragment.onResume();
        }

        // 显示最后一个Fragment 隐藏所有其他Fragment
        for (int i = 0; i < tabFragmentList.size(); i++) {
            // 假如 需要显示的tab  等于循环到的tab数，就显示
            if (position == i) {
                // Only the top of the target tab is shown; lower fragments keep their hidden
                // state. For example, with stack [A, B], B is shown and A stays hidden. Every
                // fragment in every other tab is hidden.
                fragmentTransaction.show(tabFragmentList.get(i).ayiFragments.get(
                        tabFragmentList.get(i).ayiFragments.size() - 1));
            } else {
                // 假如不是，需要隐藏本tab中现有所有的 Fragment
                for (int j = 0; j < tabFragmentList.get(i).ayiFragments.size(); j++) {
                    fragmentTransaction.hide(tabFragmentList.get(i).ayiFragments.get(j));
                }
            }
        }
        currentTab = position;
        // commitAllowingStateLoss permits committing after the activity's state is saved, but that
        // change may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 新开一个Fragment
     *
     * @param fragment   来源Fragment
     * @param tab        该Fragment属于哪一个tab
     * @param targetFragmentInfo     需要跳转的Fragment信息
     * @param bundle     需要传递的参数
     */
    public void turnToFragment(Fragment fragment, int tab, Class<? extends Fragment> targetFragmentInfo,
                               Bundle bundle) {
        // Defaults to the open animation.
        turnToFragment(fragment, tab, targetFragmentInfo, bundle, true);
    }

    public void turnToFragment(Fragment fragment, int tab, Class<? extends Fragment> targetFragmentInfo,
                               Bundle bundle, boolean is_animation) {
        Fragment toFragment = null;
        try {
            // The target class needs a public no-argument constructor. On failure the exception is
            // only printed and toFragment stays null.
            toFragment = targetFragmentInfo.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pushed before the transaction so that closeFragment, which pops the last element,
        // removes this fragment.
        tabFragmentList.get(tab).ayiFragments.add(toFragment);
        // Empty bundles are not attached, so getArguments stays null and goBack does nothing for
        // such a fragment.
        if (bundle != null && !bundle.isEmpty()) {
            toFragment.setArguments(bundle);
        }

        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (is_animation) {
            fragmentTransaction.setCustomAnimations(R.anim.scale_right_to_left, R.anim.scale_left_to_left);
        }

        if (!toFragment.isAdded()) {
            // The source is hidden rather than removed, keeping its view and state for when the
            // pushed fragment is closed.
            fragmentTransaction.hide(fragment).add(fragmentContentId, toFragment);
        } else {
            fragmentTransaction.hide(fragment).show(toFragment);
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 关闭Fragment
     *
     * @param tab 该Fragment属于哪一个tab
     */
    public void closeFragment(int tab) {
        // Animates by default.
        closeFragment(tab, true);
    }

    public void closeFragment(int tab, boolean animations) {
        int size = tabFragmentList.get(tab).ayiFragments.size();
        // With only the root left, popping is replaced by the exit check.
        if (size <= 1) {
            closeApp();
        } else {
            // Removes the top fragment and shows the new top. For a size of 3, index 2 is removed
            // and index 1 is shown.
            Fragment fragment = tabFragmentList.get(tab).ayiFragments.get(size - 1);
            FragmentManager fm = fragmentActivity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            if (animations) {
                fragmentTransaction.setCustomAnimations(R.anim.scale_left_to_right, R.anim.scale_right_to_right);
            }
            fragmentTransaction.remove(fragment);
            tabFragmentList.get(tab).ayiFragments.remove(size - 1);
            fragmentTransaction.show(tabFragmentList.get(tab).ayiFragments.get(tabFragmentList.get(tab).ayiFragments
                    .size() - 1));
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Same pop as the two-argument version, plus a notification when a scanner web page is closed.
     */
    public void closeFragment(int tab,boolean animations,boolean is_open_scanner) {
        int size = tabFragmentList.get(tab).ayiFragments.size();
        if (size <= 1) {
            closeApp();
        } else {
            Fragment fragment = tabFragmentList.get(tab).ayiFragments.get(size - 1);
            FragmentManager fm = fragmentActivity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            if (animations) {
                fragmentTransaction.setCustomAnimations(R.anim.scale_left_to_right, R.anim.scale_right_to_right);
            }
            fragmentTransaction.remove(fragment);
            tabFragmentList.get(tab).ayiFragments.remove(size - 1);
            fragmentTransaction.show(tabFragmentList.get(tab).ayiFragments.get(tabFragmentList.get(tab).ayiFragments
                    .size() - 1));
            fragmentTransaction.commitAllowingStateLoss();
            if (is_open_scanner){
                if (fragment instanceof WebForScannerFragment) {
                    // Posted after the commit, and only when the flag is set and the popped
                    // fragment is a WebForScannerFragment.
                    EventBus.getDefault().post(new CloseScannerFragment());
                }
            }
        }
    }


    private void closeApp() {
        final String exit = LangUtils.getString("double_exit");
        long currentTime = System.currentTimeMillis();
        // The first press shows the toast and stamps the time. A second press under 1500 ms later
        // finishes the activity. At t and t+1000 the app exits; at t and t+2000 the toast shows
        // again and the timer restarts.
        if ((currentTime - touchTime) >= 1500) {
            ToastUtils.showToast(fragmentActivity, exit);
            touchTime = currentTime;
        } else {
            fragmentActivity.finish();
        }
    }

}
