package com.drateza.twisthk.model;

/**
 * account is the member's email, or area code and phone joined, e.g. "85212345678".
 */
public class ForgetPasswordBody {
    public String account;

    public ForgetPasswordBody(String account) {
        this.account = account;
    }
}
