package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

import java.util.List;

/**
 * The privileges of each tier, in the order basic, grand, platinum.
 */
public class TwistPrivilegeBean extends BaseBean {
    public List<Item> data;

    public static class Item {
        public String title;
        public List<String> content;
    }
}
