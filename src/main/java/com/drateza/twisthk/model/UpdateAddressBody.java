/*
 * Request body with the member's new address: callers set its fields after construction, and
 * BaseBody supplies memberId and language.
 */
package com.drateza.twisthk.model;

import com.drateza.twisthk.model.base_body.BaseBody;

public class UpdateAddressBody extends BaseBody {
    public String address1;
    public String address2;
    public String address3;
    public String city;
    public String country;
    public String zipCode;
}
