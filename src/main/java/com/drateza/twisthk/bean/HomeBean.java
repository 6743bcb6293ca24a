package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

import java.util.List;

public class HomeBean extends BaseBean {
    public Data data;

    public static class Data {
        public HomeBanner banner1;
        public HomeBanner banner2;
        public HomeBanner banner3;
        public List<HomeBanner> bannerList;
    }

    public static class HomeBanner {
        public String imagePath;
        /**
         * What a tap opens; typeValue is its argument (a news id or a link).
         */
        public String type;
        public String typeValue;
    }
}
