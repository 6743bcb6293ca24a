/*
 * Server answer in the BaseBean envelope listing Inbox messages with a total page count;
 * getMessageForItem squeezes one message body into a short single-line preview.
 */
package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

import java.util.List;

public class InboxBean extends BaseBean {
    public Data data;

    public static class Data {
        public int totalPage;
        public List<Inbox> list;
    }

    public static class Inbox {
        public String messageId;
        public String subject;
        public String message;
        public String date;
        /**
         * true = read
         */
        public boolean status;

        /**
         * The message on one line, cut short, for the list row.
         */
        public String getMessageForItem() {
            if (message == null) {
                return "";
            }
            // Every run of whitespace, newlines included, becomes one space, so a multi-line body
            // fits on one row.
            String line = message.replaceAll("\\s+", " ").trim();
            // A body of 80 characters keeps its first 50 plus "...", giving 53; one of 50 or fewer
            // is left whole.
            if (line.length() > 50) {
                line = line.substring(0, 50) + "...";
            }
            return line;
        }
    }
}
