package com.drateza.twisthk.bean.base;

/**
 * Response envelope shared by the server answers: code 0 means success, message is the text to
 * show otherwise.
 */
public class BaseBean {
    public int code;
    public String message;
}
