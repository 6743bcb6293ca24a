/*
 * Sets up process-wide state when the app starts: it stores itself in a static field, starts
 * Crashlytics through Fabric, and loads two typefaces from assets into static fields. It then
 * checks whether Google can be reached. That check is skipped when a cached FCM token exists.
 * Otherwise Play Services availability is checked and, if present, a request to the Google home
 * page is sent. The outcome is only logged and is not stored anywhere.
 */
package com.drateza.twisthk.app;

import android.graphics.Typeface;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.utils.LogUtils;
import com.drateza.twisthk.utils.ShareUtils;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import io.fabric.sdk.android.Fabric;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TwistApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate, so getInstances returns null until the application object has been
     * created.
     */
    private static TwistApplication instances;

    public static Typeface typeface;
    public static Typeface typeface_bold;

    @Override
    public void onCreate() {
        super.onCreate();

        instances = this;

        Fabric.with(this, new Crashlytics());

        // The null checks mean each font is read from assets at most once per process, and every
        // screen reading these static fields shares the same objects.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(this.getAssets(), "fonts/avenir.otf");
        }
        if (typeface_bold == null) {
            typeface_bold = Typeface.createFromAsset(this.getAssets(), "fonts/avenir_bold.otf");
        }

        isNetworkOnline();
    }

    public static TwistApplication getInstances() {
        return instances;
    }

    /**
     * 判断用户是否可以连接google服务
     */
    private void isNetworkOnline() {
        // 如果缓存没有fcm token 再展开网络再请求
        String token = new ShareUtils().getFcmToken();
        // A non-empty cached token skips the whole check, including the network request.
        if (!TextUtils.isEmpty(token)) {
            return;
        }

        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int statusCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        // Any status other than SUCCESS (missing, disabled, outdated) is only logged.
        if (statusCode != ConnectionResult.SUCCESS) {
            // 系统内置没有google服务
            Log.v("TwistApplication", "不支持google服务 000000000000000000000");

        } else {
            Log.v("TwistApplication", "支持google服务 11111111111111111111");
            // 检测用户是否可以连接google服务
            HttpUrlService httpUrlService = RetrofitUtils.getInstances("https://www.google.com/", 30L).retrofit
                    .create(HttpUrlService.class);
            Call<String> call = httpUrlService.getGoogleHome();
            // enqueue runs the request on a background thread, so onCreate does not wait for it;
            // both callbacks only log the result.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // 正常连接
                    LogUtils.setTag("TwistApplication", "连接了外网, onResponse：" + response.body());
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    LogUtils.setTag("TwistApplication", "连不上外网,onFailure：" + t.toString());
                }
            });

        }
    }

}
