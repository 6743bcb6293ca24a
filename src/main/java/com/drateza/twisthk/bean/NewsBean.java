/*
 * Paged server answer in the BaseBean envelope: page index, total page count and a list of news
 * items, each with an id, image path, title and description.
 */
package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

import java.util.ArrayList;

public class NewsBean extends BaseBean {
    public Data data;

    public static class Data {
        public int pageIndex;
        public int totalPage;
        public ArrayList<ItemNews> list;
    }

    public static class ItemNews {
        public String newsId;
        public String imagePath;
        public String title;
        public String descript;
    }
}
