/*
 * Each call reads the saved language from ShareUtils and picks a table: the Tw table for zh-hk,
 * the Cn table for zh-cn, and the EngStr object itself for any other value. It then reads the
 * public field named key through reflection; an unknown key gives "".
 */
package com.drateza.twisthk.utils.language;

import com.drateza.twisthk.utils.ShareUtils;

/**
 * Reads a text by field name from the EngStr table of the saved language.
 */
public class LangUtils {

    public static String getString(String key) {
        EngStr engStr = EngStr.getInstances();
        Object table;
        switch (new ShareUtils().getLanguage()) {
            case "zh-hk":
                table = engStr.getTw();
                break;
            case "zh-cn":
                table = engStr.getCn();
                break;
            default:
                table = engStr;
                break;
        }
        try {
            // getField finds only public fields, including inherited ones. A field that is not a
            // String throws ClassCastException, which this catch does not handle.
            return (String) table.getClass().getField(key).get(table);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            return "";
        }
    }

    //full-width colon for Chinese
    public static String getColon() {
        if ("en".equals(new ShareUtils().getLanguage())) {
            return ":";
        }
        return "：";
    }
}
