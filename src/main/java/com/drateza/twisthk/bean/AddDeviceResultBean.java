package com.drateza.twisthk.bean;

/**
 * Answer of the device registration; this endpoint uses capitalised names (ErrorCode 0 = ok).
 */
public class AddDeviceResultBean {
    public int ErrorCode;
    public String Message;
}
