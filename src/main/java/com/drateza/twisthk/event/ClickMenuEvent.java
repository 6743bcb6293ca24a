/*
 * Event carrying one menu string, set once by its constructor.
 */
package com.drateza.twisthk.event;

public class ClickMenuEvent {
    public String menuStr;

    public ClickMenuEvent(String menuStr) {
        this.menuStr = menuStr;
    }
}
