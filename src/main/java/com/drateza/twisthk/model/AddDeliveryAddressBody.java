package com.drateza.twisthk.model;

import com.drateza.twisthk.model.base_body.BaseBody;

/**
 * Adds a delivery address, or edits the one with recordNo when recordNo is set.
 */
public class AddDeliveryAddressBody extends BaseBody {
    public String recordNo;
    public String recipientName;
    public String areaCode;
    public String phone;
    public String address1;
    public String address2;
    public String address3;
    public String city;
    public String country;
    public String zipCode;
}
