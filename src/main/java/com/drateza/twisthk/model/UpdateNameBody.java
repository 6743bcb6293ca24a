package com.drateza.twisthk.model;

import com.drateza.twisthk.model.base_body.BaseBody;

/**
 * New given name (type 0) or family name (type 1).
 */
public class UpdateNameBody extends BaseBody {
    public int type;
    public String value;

    public UpdateNameBody(int type, String value) {
        this.type = type;
        this.value = value;
    }
}
