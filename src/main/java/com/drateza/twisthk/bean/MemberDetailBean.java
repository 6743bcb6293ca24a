package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

/**
 * The signed-in member, answered by sign-in and by the member detail request.
 */
public class MemberDetailBean extends BaseBean {
    public Data data;

    public static class Data {
        public String memberId;
        public String memberTypeName;
        public String givenName;
        public String familyName;
        public String email;
        public String areaCode;
        public String phone;
        public String password;
        public String day;
        public String month;
        public String year;
        public String address1;
        public String address2;
        public String address3;
        public String city;
        public String country;
        public String zipCode;
        /**
         * Base64 encoded image of the member's QR code
         */
        public String qrCode;
        /**
         * Language of the member's messages: "en", "zh-hk" or "zh-cn"
         */
        public String edmLanguage;

        public String getEmail() {
            return email == null ? "" : email;
        }

        public String getAreaCode() {
            return areaCode == null ? "" : areaCode;
        }

        public String getPhone() {
            return phone == null ? "" : phone;
        }

        /**
         * Language part of the shop's URLs for the member's language.
         */
        public String getLanguageStr() {
            if (edmLanguage != null) {
                switch (edmLanguage.toLowerCase()) {
                    case "zh-hk":
                        return "tc";
                    case "zh-cn":
                        return "sc";
                }
            }
            return "en";
        }
    }
}
