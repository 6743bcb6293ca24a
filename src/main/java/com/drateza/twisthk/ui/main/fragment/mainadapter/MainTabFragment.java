/*
 * Pairs a tab index with the fragment it shows, handing both to BaseFragmentTab unchanged.
 */
package com.drateza.twisthk.ui.main.fragment.mainadapter;

import android.support.v4.app.Fragment;

import com.drateza.twisthk.base.fragment.BaseFragmentTab;

public class MainTabFragment extends BaseFragmentTab {

    public MainTabFragment(int position, Fragment fragment) {
        super(position,fragment);
    }

}
