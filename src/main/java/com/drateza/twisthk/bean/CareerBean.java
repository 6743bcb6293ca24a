/*
 * Paged server answer in the BaseBean envelope: data gives the page index, the total page count
 * and a list of Career rows, each with an id, title, department and date.
 */
package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

import java.util.List;

public class CareerBean extends BaseBean {
    public Data data;

    public static class Data {
        public int pageIndex;
        public int totalPage;
        public List<Career> list;
    }

    public static class Career {
        public String careerId;
        public String title;
        public String department;
        public String date;
    }
}
