/*
 * Picks a greeting text and returns it with the index of the chosen message. The text is either a
 * random message from the stored dictionary or a fixed default.
 */
package com.brivonex.marriage.platform.store;

import com.brivonex.marriage.platform.common.AppConfig;
import com.brivonex.marriage.platform.common.AppStore;

import java.util.List;
import java.util.Random;

public class GreetingGenerator {
    public static String[] generateGreeting() {
        StringBuilder greetingBuilder = new StringBuilder();
        // Stays -1 when analytics is off, so callers receive "-1" as the index of the default
        // text.
        int msgIndex = -1;

        if (AppConfig.enableAnalytics) {
            List<String> messages;

            // A getSex2 value of "1" selects getBmsg; any other value, including null, selects
            // getGmsg.
            if ("1".equals(AppStore.getSex2())) {
                messages = AppStore.getDict(true).getBmsg();
            } else {
                messages = AppStore.getDict(true).getGmsg();
            }

            Random random = new Random();

            // The chosen list must be non-empty, since nextInt(0) throws.
            msgIndex = random.nextInt(messages.size());
            greetingBuilder.append(messages.get(msgIndex));

        } else {
            greetingBuilder.append("hi，很高兴遇到你, 求勾搭");
        }

        // Element 0 is the text and element 1 is the index as a string, for example "3".
        return new String[]{greetingBuilder.toString(), msgIndex + ""};
    }
}
