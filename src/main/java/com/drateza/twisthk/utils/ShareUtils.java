/*
 * Saved settings and the signed-in member live in one private preferences file, "twist_share",
 * opened through the application instance, so every ShareUtils object reads and writes the same
 * values. Each save goes through apply(), which makes the new value visible to later reads at once
 * while the disk write happens in the background. The member is stored twice: as the whole bean in
 * JSON and as its id alone. loginOut drops both copies together with the inbox unread count. The
 * push token is one key that two getters read.
 */
package com.drateza.twisthk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.bean.MemberDetailBean;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.google.gson.Gson;

/**
 * SharedPreferences wrapper for the app's saved settings and the signed-in member.
 */
public class ShareUtils {

    /**
     * Renaming this file name or any key below orphans the values already saved under the old
     * name.
     */
    private static final String FILE_NAME = "twist_share";

    private static final String LANGUAGE = "language";
    private static final String WANT_TO_PLACE = "want_to_place";
    private static final String MEMBER = "member";
    private static final String MEMBER_ID = "member_id";
    private static final String SIGN_BASE_URL = "sign_base_url";
    private static final String PUSH_TOKEN = "push_token";
    private static final String INBOX_UNREAD = "inbox_unread";
    private static final String MENU_LAYOUT_HEIGHT = "menu_layout_height";
    private static final String PREVIOUS_PAGER = "previous_pager";
    private static final String EDIT_PASSWORD_TIME = "edit_password_time";
    private static final String IS_SCANNER_TO_LANGUAGE = "is_scanner_to_language";

    private SharedPreferences sp;

    public ShareUtils() {
        // TwistApplication.getInstances() must already return the application, or this throws on
        // the first ShareUtils created.
        sp = TwistApplication.getInstances().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    //"en", "zh-hk" or "zh-cn"
    public String getLanguage() {
        return sp.getString(LANGUAGE, "en");
    }

    public void saveLanguage(String language) {
        sp.edit().putString(LANGUAGE, language).apply();
    }

    //page to open after sign-in, "" when none
    public String getWantToPlace() {
        return sp.getString(WANT_TO_PLACE, "");
    }

    public void saveWantToPlace(String wantToPlace) {
        sp.edit().putString(WANT_TO_PLACE, wantToPlace).apply();
    }

    public void saveMember(MemberDetailBean bean) {
        // A null bean or a null bean.data throws here before apply, so nothing is saved and any
        // earlier member stays.
        sp.edit().putString(MEMBER, new Gson().toJson(bean))
                .putString(MEMBER_ID, bean.data.memberId)
                .apply();
    }

    //null when signed out
    public MemberDetailBean getMember() {
        String json = sp.getString(MEMBER, "");
        // A missing key reads as "", so before any saveMember and after loginOut this returns
        // null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Gson builds a new bean on each call, so changing the returned object does not change
        // what is stored.
        return new Gson().fromJson(json, MemberDetailBean.class);
    }

    //"" when signed out
    public String getMemberId() {
        return sp.getString(MEMBER_ID, "");
    }

    public void loginOut() {
        // Removing the unread count makes getInboxUnread fall back to 0 for the next member.
        sp.edit().remove(MEMBER).remove(MEMBER_ID).remove(INBOX_UNREAD).apply();
    }

    //the API base url used for the current sign-in
    public void saveSignBaseUrl() {
        // Stores whatever RetrofitUtils reports at the moment of the call; getSignBaseUrl gives ""
        // until this has run once.
        sp.edit().putString(SIGN_BASE_URL, RetrofitUtils.getBaseUrl()).apply();
    }

    public String getSignBaseUrl() {
        return sp.getString(SIGN_BASE_URL, "");
    }

    //one push token, read under both names
    public String getFcmToken() {
        return sp.getString(PUSH_TOKEN, "");
    }

    public String getJpushToken() {
        // Reads the same PUSH_TOKEN key as getFcmToken, so a token saved by saveJpushToken is
        // returned by both getters.
        return getFcmToken();
    }

    public void saveJpushToken(String token) {
        sp.edit().putString(PUSH_TOKEN, token).apply();
    }

    public void saveInboxUnread(int unread) {
        sp.edit().putInt(INBOX_UNREAD, unread).apply();
    }

    public int getInboxUnread() {
        return sp.getInt(INBOX_UNREAD, 0);
    }

    public void saveMenuLayoutHeight(int height) {
        sp.edit().putInt(MENU_LAYOUT_HEIGHT, height).apply();
    }

    public int getMenuLayoutHeight() {
        return sp.getInt(MENU_LAYOUT_HEIGHT, 0);
    }

    public void savePreviousPager(int pager) {
        sp.edit().putInt(PREVIOUS_PAGER, pager).apply();
    }

    public int getPreviousPager() {
        return sp.getInt(PREVIOUS_PAGER, 0);
    }

    //time of the last password change, in ms
    public void saveEditPasswordTime() {
        // Stores the current clock in milliseconds; getEditPasswordTime returns 0 until this has
        // been called.
        sp.edit().putLong(EDIT_PASSWORD_TIME, System.currentTimeMillis()).apply();
    }

    public long getEditPasswordTime() {
        return sp.getLong(EDIT_PASSWORD_TIME, 0);
    }

    public void saveIsScannerToLanguage(boolean isScannerToLanguage) {
        sp.edit().putBoolean(IS_SCANNER_TO_LANGUAGE, isScannerToLanguage).apply();
    }
}
