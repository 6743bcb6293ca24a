/*
 * Event carrying one int tab number, set by its constructor.
 */
package com.drateza.twisthk.event;

public class TurnToFragmentEvent {
    public int tab;

    public TurnToFragmentEvent(int tab) {
        this.tab = tab;
    }
}
