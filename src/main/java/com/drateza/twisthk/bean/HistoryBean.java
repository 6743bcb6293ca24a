/*
 * Server answer in the BaseBean envelope whose data lists History entries, each with an image
 * path, a years string and an HTML description.
 */
package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

import java.util.List;

public class HistoryBean extends BaseBean {
    public Data data;

    public static class Data {
        public List<History> list;
    }

    public static class History {
        public String imagePath;
        public String years;
        /**
         * HTML
         */
        public String descript;
    }
}
