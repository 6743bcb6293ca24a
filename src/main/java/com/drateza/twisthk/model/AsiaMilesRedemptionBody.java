package com.drateza.twisthk.model;

import com.drateza.twisthk.model.base_body.BaseBody;

/**
 * Redeems points for Asia Miles.
 */
public class AsiaMilesRedemptionBody extends BaseBody {
    public String points;
    public String password;
}
