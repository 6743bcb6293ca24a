/*
 * Server answer in the BaseBean envelope whose data holds a title, image path, date, URL and
 * content.
 */
package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

public class CareerDetailBean extends BaseBean {
    public Data data;

    public static class Data {
        public String title;
        public String imagePath;
        public String date;
        public String url;
        public String content;
    }
}
