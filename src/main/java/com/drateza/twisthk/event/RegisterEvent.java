/*
 * Event carrying email, area code and phone strings, all three set together by its constructor.
 */
package com.drateza.twisthk.event;

public class RegisterEvent {
    public String email;
    public String areaCode;
    public String phone;

    public RegisterEvent(String email, String areaCode, String phone) {
        this.email = email;
        this.areaCode = areaCode;
        this.phone = phone;
    }
}
