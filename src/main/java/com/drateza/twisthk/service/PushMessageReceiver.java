package com.drateza.twisthk.service;

import android.content.Context;
import android.content.Intent;

import com.drateza.twisthk.event.NotificationClickEvent;
import com.drateza.twisthk.ui.main.MainActivity;
import com.drateza.twisthk.utils.CommonNetworkUtils;
import com.drateza.twisthk.utils.LogUtils;
import com.drateza.twisthk.utils.ShareUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * The push service's receiver: keeps this device's push id and registers the device with it, and
 * opens the news a tapped notification names ("newsID" in its extras; home without one).
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onRegister(Context context, String registrationId) {
        new ShareUtils().saveJpushToken(registrationId);
        new CommonNetworkUtils().equipmentInSubmitInfo(true, null);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        String newsID = null;
        try {
            newsID = new JSONObject(message.notificationExtras).optString("newsID");
        } catch (JSONException e) {
            LogUtils.setTag("PushMessageReceiver", "notificationExtras: " + e);
        }
        // A running app switches to the news itself; otherwise it starts on it.
        if (MainActivity.mainActivity != null) {
            EventBus.getDefault().post(new NotificationClickEvent(newsID));
        } else {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("newsID", newsID);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
