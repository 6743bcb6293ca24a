package com.drateza.twisthk.utils.interfac;

import android.support.v4.view.ViewPager;

/**
 * ViewPager listener with empty methods, so a caller overrides only what it needs.
 */
public abstract class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
