package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

/**
 * The member's linked Asia Miles account; all three fields empty means no account is linked.
 */
public class AsiaMilesBean extends BaseBean {
    public Data data;

    public static class Data {
        public String memberNo;
        public String givenName;
        public String familyName;
    }
}
