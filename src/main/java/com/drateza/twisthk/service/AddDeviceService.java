/*
 * A started service that does one job and then stops. It checks for a stored push token, passes
 * the current language to CommonNetworkUtils.addDevice, logs the reply's ErrorCode or the failure,
 * and calls stopSelf in each of these three branches.
 */
package com.drateza.twisthk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.drateza.twisthk.bean.AddDeviceResultBean;
import com.drateza.twisthk.utils.CommonNetworkUtils;
import com.drateza.twisthk.utils.LogUtils;
import com.drateza.twisthk.utils.ShareUtils;

/**
 * At start-up: registers this device's push token with the app language, so pushes come in it.
 */
public class AddDeviceService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ShareUtils shareUtils = new ShareUtils();
        // Without a push token there is no device to register.
        if (TextUtils.isEmpty(shareUtils.getJpushToken())) {
            stopSelf();
            return START_NOT_STICKY;
        }
        new CommonNetworkUtils().addDevice(this, shareUtils.getLanguage(), new CommonNetworkUtils.CallBack2<AddDeviceResultBean>() {
            @Override
            public void onResponse(AddDeviceResultBean result) {
                // The result can be null, so the log writes "null" instead of reading a field from
                // it.
                LogUtils.setTag("AddDeviceService", "ErrorCode = " + (result == null ? "null" : result.ErrorCode));
                stopSelf();
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.setTag("AddDeviceService", "onFailure: " + t);
                stopSelf();
            }
        });
        // START_NOT_STICKY means that if the process dies before the callback arrives, the system
        // does not recreate the service to try again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
