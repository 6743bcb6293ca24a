package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

public class PageBarcodeBean extends BaseBean {
    public Data data;

    public static class Data {
        /**
         * URL template; "{params}" is replaced by the scanned text.
         */
        public String content;
    }
}
