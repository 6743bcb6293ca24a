/*
 * Request body naming the delivery address record to remove, with the memberId and language that
 * BaseBody's constructor fills in.
 */
package com.drateza.twisthk.model;

import com.drateza.twisthk.model.base_body.BaseBody;

public class RemoveDeliveryAddressBody extends BaseBody {
    public String recordNo;

    public RemoveDeliveryAddressBody(String recordNo) {
        this.recordNo = recordNo;
    }
}
