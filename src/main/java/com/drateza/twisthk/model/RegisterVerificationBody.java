package com.drateza.twisthk.model;

/**
 * Asks for a registration verification code, sent to email or else to the phone.
 * modifiedRegisterInfo is "true" when the form changed since the last request.
 */
public class RegisterVerificationBody {
    public String email;
    public String areaCode;
    public String phone;
    public String givenName;
    public String familyName;
    public String modifiedRegisterInfo;
    public boolean refreshCode;
    public boolean isFirst;
}
