package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

public class MemberTierBean extends BaseBean {
    public Data data;

    public static class Data {
        /**
         * "BASIC", "GRAND" or "PLATINUM"
         */
        public String memberType;
        /**
         * Spending in the current term, e.g. "3,500"
         */
        public String netSpending;
        /**
         * Spending that reaches the next tier (or keeps the top one)
         */
        public String targetSpending;
        public String termFrom;
        public String termTo;
        /**
         * HTML
         */
        public String levelDesc;

        /**
         * netSpending as a percentage (0-100) of targetSpending.
         */
        public int getProgress() {
            double spent = toNumber(netSpending);
            double target = toNumber(targetSpending);
            if (target <= 0) {
                return spent > 0 ? 100 : 0;
            }
            return (int) Math.max(0, Math.min(100, spent * 100 / target));
        }

        private double toNumber(String value) {
            if (value == null) {
                return 0;
            }
            try {
                return Double.parseDouble(value.replace(",", "").trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
