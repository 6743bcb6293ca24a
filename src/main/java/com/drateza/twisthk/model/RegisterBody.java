/*
 * Holds every registration field as a string, the verification code included, and tells whether
 * the form differs from an earlier one. hasModify compares all twenty fields pairwise with
 * TextUtils.equals, so a change in any single field, even referrerId or code, makes it report a
 * change. That is the same question RegisterVerificationBody.modifiedRegisterInfo carries as
 * "true" or "false".
 */
package com.drateza.twisthk.model;

import android.text.TextUtils;

/**
 * Registration form; code is the verification code, empty while only asking for one.
 * registeEshop and receivePromotion are "true" or "false".
 */
public class RegisterBody {
    public String email;
    public String areaCode;
    public String phone;
    public String password;
    public String givenName;
    public String familyName;
    public String day;
    public String month;
    public String year;
    public String gender;
    public String address1;
    public String address2;
    public String address3;
    public String city;
    public String country;
    public String zipCode;
    public String registeEshop;
    public String receivePromotion;
    public String referrerId;
    public String code;

    /**
     * Whether this form differs from the one submitted before; false when there was none.
     */
    public boolean hasModify(RegisterBody previous) {
        // With no earlier form there is nothing to compare against, so a first submission reports
        // no change.
        if (previous == null) {
            return false;
        }
        // TextUtils.equals counts two nulls as equal but null and "" as different, so going from
        // null to an empty field is a change. Example: the same fields with code "" before and
        // "1234" now gives true. A field added to the class goes unnoticed here unless it is added
        // to this chain too.
        return !(TextUtils.equals(email, previous.email)
                && TextUtils.equals(areaCode, previous.areaCode)
                && TextUtils.equals(phone, previous.phone)
                && TextUtils.equals(password, previous.password)
                && TextUtils.equals(givenName, previous.givenName)
                && TextUtils.equals(familyName, previous.familyName)
                && TextUtils.equals(day, previous.day)
                && TextUtils.equals(month, previous.month)
                && TextUtils.equals(year, previous.year)
                && TextUtils.equals(gender, previous.gender)
                && TextUtils.equals(address1, previous.address1)
                && TextUtils.equals(address2, previous.address2)
                && TextUtils.equals(address3, previous.address3)
                && TextUtils.equals(city, previous.city)
                && TextUtils.equals(country, previous.country)
                && TextUtils.equals(zipCode, previous.zipCode)
                && TextUtils.equals(registeEshop, previous.registeEshop)
                && TextUtils.equals(receivePromotion, previous.receivePromotion)
                && TextUtils.equals(referrerId, previous.referrerId)
                && TextUtils.equals(code, previous.code));
    }
}
