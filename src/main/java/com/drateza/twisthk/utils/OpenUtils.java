package com.drateza.twisthk.utils;

import android.app.Activity;
import android.content.Intent;

import com.drateza.twisthk.ui.WebActivity;

public class OpenUtils {

    private static final String E_SHOP_URL = "https://shop.example/";

    //opens the e-shop in the app's web page, in the saved language
    public void toTwistEShop(Activity activity) {
        // The shop's language paths: "en", "tc" (traditional), "sc" (simplified).
        String path;
        switch (new ShareUtils().getLanguage()) {
            case "zh-hk":
                path = "tc";
                break;
            case "zh-cn":
                path = "sc";
                break;
            default:
                path = "en";
                break;
        }
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("link", E_SHOP_URL + path);
        activity.startActivity(intent);
    }
}
