/*
 * Server answer in the BaseBean envelope carrying a member id in data.
 */
package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

public class RegisterBean extends BaseBean {
    public Data data;

    public static class Data {
        public String memberId;
    }
}
