package com.drateza.twisthk.model;

/**
 * Sign-in with either email or area code plus phone.
 */
public class AccountSignBody {
    public String email;
    public String areaCode;
    public String phone;
    public String password;
}
