/*
 * Holds one tab's fragment stack, seeded with the root fragment passed to the constructor.
 */
package com.drateza.twisthk.base.fragment;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 分tab处理，每个tab那个可以显示多个的那种
 *
 */

public abstract class BaseFragmentTab {

    /**
     * Index 0 is the tab's root; the adapter pushes and pops at the end and shows the last
     * element.
     */
    public List<Fragment> ayiFragments = new ArrayList<>();

    public BaseFragmentTab(int fragmentFrame, Fragment fragment) {
        ayiFragments.add(fragment);
    }
}
