package com.drateza.twisthk.model;

import com.drateza.twisthk.model.base_body.BaseBody;

/**
 * Links an Asia Miles account to the member.
 */
public class AsiaMilesAccountBody extends BaseBody {
    public String memberNo;
    public String givenName;
    public String familyName;
    public String password;
}
