/*
 * Server answer in the BaseBean envelope; BrandsListModel groups the names in data.list and skips
 * null or blank entries.
 */
package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

import java.util.List;

public class BrandsListBean extends BaseBean {
    public Data data;

    public static class Data {
        /**
         * Brand names, in any order.
         */
        public List<String> list;
    }
}
