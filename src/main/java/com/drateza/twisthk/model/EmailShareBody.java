package com.drateza.twisthk.model;

import com.drateza.twisthk.model.base_body.BaseBody;

/**
 * Sends the member's referral invitation to an email address.
 */
public class EmailShareBody extends BaseBody {
    public String email;

    public EmailShareBody(String email) {
        this.email = email;
    }
}
