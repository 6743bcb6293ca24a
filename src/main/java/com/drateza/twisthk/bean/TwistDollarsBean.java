package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

import java.util.List;

public class TwistDollarsBean extends BaseBean {
    public Data data;

    public static class Data {
        /**
         * Conversion rule as display text
         */
        public String formula;
        /**
         * Points the member has, and the Twist Dollars they are worth
         */
        public int havePoints;
        public int exchangePoints;
        public List<ExpiryDate> expiryDateList;
    }

    public static class ExpiryDate {
        public String points;
        public String date;
    }
}
