package com.drateza.twisthk.model;

import com.drateza.twisthk.model.base_body.BaseBody;

/**
 * Registers the device's push token; language is the language the pushes are to come in.
 */
public class AddDeviceBody extends BaseBody {
    public String deviceToken;
    public String deviceType = "android";

    public AddDeviceBody(String deviceToken, String language) {
        this.deviceToken = deviceToken;
        this.language = language;
    }
}
