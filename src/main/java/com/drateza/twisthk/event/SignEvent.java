/*
 * Event carrying one boolean sign flag set by its constructor.
 */
package com.drateza.twisthk.event;

public class SignEvent {
    public boolean sign;

    public SignEvent(boolean sign) {
        this.sign = sign;
    }
}
