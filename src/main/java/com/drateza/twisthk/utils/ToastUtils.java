/*
 * Shows short toasts through Toast.makeText. Network errors use the net_error text from LangUtils
 * in the saved language, which is "" when that key has no field.
 */
package com.drateza.twisthk.utils;

import android.content.Context;
import android.widget.Toast;

import com.drateza.twisthk.utils.language.LangUtils;

/**
 * Short toasts. A null context (a callback after the page was closed) shows nothing.
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg, int gravity) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Zero x and y offsets place the toast exactly at the given gravity, e.g. Gravity.CENTER
        // puts it in the middle of the screen.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void showNetError(Context context) {
        showToast(context, LangUtils.getString("net_error"));
    }
}
