package com.drateza.twisthk.utils;

import android.app.Activity;

public class DisplayMetricsUtils {

    //height of MainActivity's fragment area, saved once it is laid out (0 before that)
    public int getMenuLayoutHeight(Activity activity) {
        return new ShareUtils().getMenuLayoutHeight();
    }
}
