// Stand-in for the JPush SDK's JPushMessageReceiver: the push service's broadcast to the app's
// receiver, turned into the two callbacks the app overrides. The service itself is played by
// twistphone.Phone (pushRegistrationId, openNotification).
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    /** The action the push service broadcasts to the receiver the app declares. */
    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    /** Extra of a broadcast that hands over this device's registration id. */
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    /** Extra of a broadcast for an opened notification: its extras, as a JSON object. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    @Override
    public void onReceive(Context context, Intent intent) {
        String registrationId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
        if (registrationId != null) {
            onRegister(context, registrationId);
        } else {
            NotificationMessage message = new NotificationMessage();
            message.notificationExtras = intent.getStringExtra(EXTRA_EXTRA);
            onNotifyMessageOpened(context, message);
        }
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
