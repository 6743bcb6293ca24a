/*
 * Server answer in the BaseBean envelope whose data holds an image and a URL.
 */
package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

public class AdvertisementBean extends BaseBean {
    public Data data;

    public static class Data {
        public String image;
        public String url;
    }
}
