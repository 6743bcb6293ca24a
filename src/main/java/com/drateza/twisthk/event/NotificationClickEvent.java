/*
 * Event carrying one news id string, set by its constructor.
 */
package com.drateza.twisthk.event;

public class NotificationClickEvent {
    public String newsID;

    public NotificationClickEvent(String newsID) {
        this.newsID = newsID;
    }
}
