package com.brivonex.marriage.platform.message;

/**
 * 消息反转义
 */
public class MessageUnescaper {

    public static String unescape(String json) {
        if (json.startsWith("\"")) {
            json = json.substring(1, json.length() - 1);
        }

        return json
                .replaceAll("\\\\u", "#uu#")
                .replaceAll("\\\\n", "#nn#")
                .replaceAll("\\\\", "")
                .replaceAll("#uu#", "\\\\u")
                .replaceAll("<br />#nn#", "\\\\n")
                .replaceAll("#nn#", "\\\\n")
                .replaceAll("<br />n", "\\\\n")
                .replaceAll("&lt;br /&gt;n", "\\\\n");
    }
}
