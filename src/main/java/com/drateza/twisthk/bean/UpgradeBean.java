package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

public class UpgradeBean extends BaseBean {
    public Data data;

    public static class Data {
        /**
         * Newest version name; empty when no upgrade is offered.
         */
        public String version;
    }
}
