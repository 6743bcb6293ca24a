/*
 * Request body built on BaseBody that holds the old and the new password, both set by the
 * constructor.
 */
package com.drateza.twisthk.model;

import com.drateza.twisthk.model.base_body.BaseBody;

public class ChangePasswordBody extends BaseBody {
    public String oldPassword;
    public String newPassword;

    public ChangePasswordBody(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
