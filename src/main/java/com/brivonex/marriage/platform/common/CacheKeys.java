/*
 * Builds cache key strings by joining a fixed prefix with request-specific parts, so equal inputs
 * always yield equal keys.
 */
package com.brivonex.marriage.platform.common;

import com.jayfeng.lesscode.core.s;

public class CacheKeys {

    public static String userListKey(final String url) {
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append("user_list_");
        // The URL is appended only after passing through s.a, not as raw text.
        keyBuilder.append(s.a(url));
        return keyBuilder.toString();
    }

    public static String rankListPageKey(int rankType, int pageNumber, int pageSize) {
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append("rank_list_p_");
        // Example: rankType 2, page 1, size 20 gives "rank_list_p_2_1_20".
        keyBuilder.append(rankType).append("_").append(pageNumber).append("_").append(pageSize);
        return keyBuilder.toString();
    }
}
