package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

import java.util.ArrayList;

public class PointsHistoryBean extends BaseBean {
    public Data data;

    public static class Data {
        public int totalPage;
        public ArrayList<PointsHistory> list;
    }

    public static class PointsHistory {
        /**
         * Whether the row's details are shown; kept by the list, not sent by the server.
         */
        public boolean isOpen;
        public String invoiceNo;
        public String date;
        public String pointsBalance;
        public String pointsEarned;
        public String pointsUsed;
        /**
         * Kind of the entry as display text
         */
        public String typeValue;
    }
}
