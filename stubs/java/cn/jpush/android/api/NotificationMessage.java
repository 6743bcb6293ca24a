// Stand-in for the JPush SDK's NotificationMessage: the notification a JPushMessageReceiver is handed.
package cn.jpush.android.api;

public class NotificationMessage {

    /** The extras sent with the notification, as a JSON object. */
    public String notificationExtras;
}
