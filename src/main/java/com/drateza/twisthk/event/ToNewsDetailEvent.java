/*
 * Event carrying one news id string, set by its constructor.
 */
package com.drateza.twisthk.event;

public class ToNewsDetailEvent {
    public String newsId;

    public ToNewsDetailEvent(String newsId) {
        this.newsId = newsId;
    }
}
