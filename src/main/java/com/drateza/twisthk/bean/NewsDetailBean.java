/*
 * Server answer in the BaseBean envelope whose data holds a title, description, URL and content.
 */
package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

public class NewsDetailBean extends BaseBean {
    public Data data;

    public static class Data {
        public String title;
        public String descript;
        public String url;
        public String content;
    }
}
