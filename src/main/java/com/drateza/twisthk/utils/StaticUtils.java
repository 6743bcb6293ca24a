package com.drateza.twisthk.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

public class StaticUtils {

    /**
     * True when the value is null or "". With isTrim the value is trimmed first, so blank text
     * also counts as empty.
     */
    public static boolean valueIsEmpty(boolean isTrim, String value) {
        if (value == null) {
            return true;
        }
        return TextUtils.isEmpty(isTrim ? value.trim() : value);
    }

    //at least 8 characters with at least one letter and one digit
    public static boolean isPasswordStr(String str) {
        return str != null && str.length() >= 8
                && str.matches(".*[a-zA-Z].*") && str.matches(".*[0-9].*");
    }

    public static int getSysWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getSysHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    //0 when the system has no navigation bar height resource
    public static int getNavigationBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
