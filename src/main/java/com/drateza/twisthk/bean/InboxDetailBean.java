package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

public class InboxDetailBean extends BaseBean {
    public Data data;

    public static class Data {
        public String subject;
        public String message;
        public String date;
        public String imagePath;
        /**
         * URL of a QR code image, empty when the message has none
         */
        public String qrCode;
    }
}
