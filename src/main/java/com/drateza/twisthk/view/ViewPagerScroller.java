/*
 * Makes a ViewPager change pages slowly by putting this Scroller in place of the pager's own,
 * through reflection. Both startScroll overloads drop any requested duration and use 800 ms, so
 * swipes and setCurrentItem animate alike. The curve decelerates toward the end of the scroll.
 */
package com.drateza.twisthk.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Slower page change for a ViewPager: replaces its private mScroller with this Scroller, which
 * always takes SCROLL_DURATION ms.
 */
public class ViewPagerScroller extends Scroller {

    private static final int SCROLL_DURATION = 800;

    public ViewPagerScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration the pager asks for is ignored, so even a fast fling takes the full 800 ms.
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
    }

    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            // The field lookup is tied to the private name mScroller in the support ViewPager. If
            // it is missing or not writable, the exception is only printed and the pager keeps its
            // default scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            // A Scroller holds the state of the scroll in progress, so each pager needs its own
            // ViewPagerScroller.
            field.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
