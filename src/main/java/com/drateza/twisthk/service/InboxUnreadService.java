/*
 * A one-shot started service: when a member id is stored, it asks
 * CommonNetworkUtils.getInboxUnread for the count; otherwise it does nothing.
 */
package com.drateza.twisthk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.drateza.twisthk.utils.CommonNetworkUtils;
import com.drateza.twisthk.utils.ShareUtils;

/**
 * At start-up: fetches the signed-in member's unread inbox count (saved, then InboxUnreadEvent).
 */
public class InboxUnreadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!TextUtils.isEmpty(new ShareUtils().getMemberId())) {
            new CommonNetworkUtils().getInboxUnread();
        }
        // Stops at once without waiting for any reply, since no callback is handed over.
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
