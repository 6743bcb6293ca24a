package com.drateza.twisthk.utils;

import com.drateza.twisthk.event.ClickMenuEvent;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    //menuStr must be one of the strings MainActivity.onEvent(ClickMenuEvent) switches on
    public void ClickMenuEvent(String menuStr) {
        EventBus.getDefault().post(new ClickMenuEvent(menuStr));
    }
}
