package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class GiftRedemptionBean extends BaseBean {
    public Data data;

    public static class Data {
        /**
         * Categories to filter by; key is sent back as "type", value is shown.
         */
        public List<TypeItem> typeList;
        /**
         * The two sort orders, lower case, sent back as "sortType"
         */
        public List<String> sortTypeList;
        /**
         * Category and sort order of this answer
         */
        public String type;
        public String sortType;
        public DetailList detailList;
    }

    public static class TypeItem {
        public String key;
        public String value;
    }

    public static class DetailList {
        public int pageIndex;
        public int totalPage;
        public ArrayList<GiftRedemption> list;
    }

    public static class GiftRedemption {
        /**
         * "A" = available
         */
        public String status;
        /**
         * URL of the badge image, empty when not recommended
         */
        public String recommend;
        public String imagePath;
        public String brandName;
        public String productName;
        /**
         * Price in points alone, or points plus money
         */
        public String redemptionOfPoints;
        public String points;
        public String money;
    }
}
