package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

public class RegisterVerification extends BaseBean {
    public Data data;

    public static class Data {
        /**
         * Seconds before a new code may be requested.
         */
        public int countDown;
    }
}
