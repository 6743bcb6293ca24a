/*
 * Server answer in the BaseBean envelope with two Detail records, one for Twist Dollars and one
 * for Asia Miles, each holding points and earned strings.
 */
package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

public class RewardsDetailBean extends BaseBean {
    public Data data;

    public static class Data {
        public Detail twistDollarsDetail;
        public Detail asiaMilesDetail;
    }

    public static class Detail {
        public String points;
        public String earned;
    }
}
