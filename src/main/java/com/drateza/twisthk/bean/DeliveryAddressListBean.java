package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

import java.util.List;

public class DeliveryAddressListBean extends BaseBean {
    public Data data;

    public static class Data {
        public List<DeliveryAddress> list;
        /**
         * How many addresses a member may keep; 0 when the server does not say.
         */
        public int maxLength;

        public int getAddressMaxLength() {
            return maxLength > 0 ? maxLength : 5;
        }
    }

    public static class DeliveryAddress {
        public String recordNo;
        /**
         * Name of the address in the picker
         */
        public String title;
        public String recipientName;
        public String areaCode;
        public String phone;
        public String address1;
        public String address2;
        public String address3;
        public String city;
        public String country;
        public String zipCode;
    }
}
