package com.drateza.twisthk.utils;

import android.text.TextUtils;

import com.drateza.twisthk.event.ClickMenuEvent;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    //menuStr must be one of the strings MainActivity.onEvent(ClickMenuEvent) switches on
    public void ClickMenuEvent(String menuStr) {
        // Signed out, these member pages lead to sign-in; MainActivity.onEvent(SignEvent) opens them after it
        if (TextUtils.isEmpty(new ShareUtils().getMemberId())
                && ("TWIST DOLLARS".equals(menuStr) || "ASIA MILES".equals(menuStr) || "GIFT REDEMPTION".equals(menuStr))) {
            new ShareUtils().saveWantToPlace(menuStr);
            menuStr = "ACCOUNT";
        }
        EventBus.getDefault().post(new ClickMenuEvent(menuStr));
    }
}
