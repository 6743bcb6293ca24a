package com.drateza.twisthk.net;

import android.text.TextUtils;

import com.drateza.twisthk.utils.ShareUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共请求参数
 */
public class MapUtils {

    /**
     * A new map on every call, holding "language" and, when signed in, "memberId".
     * Callers add their own keys to it.
     */
    public static Map<String, String> getMap() {
        ShareUtils shareUtils = new ShareUtils();
        Map<String, String> map = new HashMap<>();
        map.put("language", shareUtils.getLanguage());
        String memberId = shareUtils.getMemberId();
        if (!TextUtils.isEmpty(memberId)) {
            map.put("memberId", memberId);
        }
        return map;
    }
}
