package com.drateza.twisthk.utils.language;

/**
 * HTML page for server content shown in a WebView; callers replace {X} with the content.
 */
public class MyStringUtils {

    public String htmlStr = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
            + "<style>body{margin:0;padding:0;color:#000000;font-size:14px;line-height:1.5;word-wrap:break-word;}"
            + "img{max-width:100%;height:auto;}</style>"
            + "</head><body>{X}</body></html>";
}
