/*
 * Server answer in the BaseBean envelope carrying an unread count as an int.
 */
package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

public class InboxUnreadBean extends BaseBean {
    public Data data;

    public static class Data {
        public int unread;
    }
}
