/*
 * Builds JsonRequests for the user endpoints and pairs each one with a response callback, then
 * hands both to the supplied client's a method. Most methods take a URL from UrlBuilder, may
 * attach POST parameters or a CacheKeys key, and choose the callback class that decides how the
 * reply reaches the caller. Several endpoints read the signed-in user's id from AppStore. The
 * AvaCallBack overloads wrap their argument in AvaSuccessCallback and delegate to the
 * SuccessCallback form.
 */
package com.brivonex.marriage.platform.api;

import android.text.TextUtils;

import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.s;
import com.brivonex.marriage.platform.api.callback.PagedSuccessCallback;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.CacheKeys;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.Black;
import com.brivonex.marriage.platform.model.FriendCondition;
import com.brivonex.marriage.platform.model.Login;
import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.model.Register;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.model.UserPower;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.BlackListJson;
import com.brivonex.marriage.platform.webservices.json.FavoriteCountJson;
import com.brivonex.marriage.platform.webservices.json.FriendConditionJson;
import com.brivonex.marriage.platform.webservices.json.LoginJson;
import com.brivonex.marriage.platform.webservices.json.RegisterJson;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.webservices.json.UserJson;
import com.brivonex.marriage.platform.webservices.json.UserListJson;
import com.brivonex.marriage.platform.webservices.json.UserPowerJson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserApi {

    private static UserApi instance;

    private UserApi() { }

    public static UserApi getInstance() {
        if (instance == null) {
            synchronized (UserApi.class) {
                if (instance == null) {
                    instance = new UserApi();
                }
            }
        }
        return instance;
    }

    // Escapes text for use inside a JSON string literal.
    private static String escapeJson(String text) {
        // A null argument returns the four characters null. Callers wrap the result in quotes, so
        // a null map entry is sent as the JSON string "null" and not as a JSON null.
        if (text == null) {
            return "null";
        }
        StringBuilder escaped = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // Quotes and backslashes get a leading backslash, so a"b becomes a\"b.
            if (ch == '"' || ch == '\\') {
                escaped.append('\\').append(ch);
            } else if (ch < 0x20) {
                escaped.append(String.format("\\u%04x", (int) ch));
            } else {
                escaped.append(ch);
            }
        }
        return escaped.toString();
    }

    /**
     * Writes the search body by hand. For pageType 1, pageIndex 2, limit 20 and querys {age=25},
     * the result is {"type":1,"page":2,"limit":20,"conditions":{"age":"25"}}. A null or empty map
     * leaves conditions as {}. Keys and values are always quoted, so numeric filters are sent as
     * strings.
     */
    private String buildConditionsJson(int pageType, int pageIndex, int limit,
                                       HashMap<String, String> querys) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"type\":").append(pageType);
        sb.append(",\"page\":").append(pageIndex);
        sb.append(",\"limit\":").append(limit);
        sb.append(",");
        sb.append("\"conditions\":{");
        if (querys != null) {
            // Entries follow the HashMap's iteration order. The comma is written only when another
            // entry follows, so the object never ends in a trailing comma.
            Iterator<Map.Entry<String, String>> iter = querys.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String vals = entry.getValue();
                sb.append("\"" + escapeJson(key) + "\":");
                sb.append("\"" + escapeJson(vals) + "\"");
                if (iter.hasNext()) {
                    sb.append(",");
                }
            }
        }
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Builds the body posted by submitUserInfo. For user id 7 and one entry color=blue, the result
     * is {"userid":"7","userInfo":[{"name":"color","value":"blue"}]}. A null map gives an empty
     * userInfo array.
     */
    private String buildUserInfoJson(HashMap<String, String> userInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"userid\":\"").append(AppStore.getUserId()).append("\",");
        sb.append("\"userInfo\":[");
        if (userInfo != null) {
            Iterator<Map.Entry<String, String>> iter = userInfo.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String name = entry.getKey();
                String value = entry.getValue();
                sb.append("{\"name\":\"" + escapeJson(name) + "\",");
                sb.append("\"value\":\"" + escapeJson(value) + "\"}");
                if (iter.hasNext()) {
                    sb.append(",");
                }
            }
        }
        sb.append("]");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Picks the keys age, addr, height, edu and income out of querys and ignores every other key.
     * A key that is absent stays null and is passed to UrlBuilder as null. The values reach
     * getSetUserMarriageItemUrl in the order user id, addr, age, height, edu, income.
     */
    private String buildFilterUrl(HashMap<String, String> querys) {
        String gtAge = null;
        String fromAddr = null;
        String heightMax = null;
        String education = null;
        String incomeMax = null;
        if (querys != null) {
            Iterator<Map.Entry<String, String>> iter = querys.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String name = entry.getKey();
                String value = entry.getValue();
                if ("age".equals(name)) {
                    gtAge = value;
                } else if ("addr".equals(name)) {
                    fromAddr = value;
                } else if ("height".equals(name)) {
                    heightMax = value;
                } else if ("edu".equals(name)) {
                    education = value;
                } else if ("income".equals(name)) {
                    incomeMax = value;
                }
            }
        }
        return UrlBuilder.getSetUserMarriageItemUrl(AppStore.getUserId(), fromAddr, gtAge, heightMax,
                education, incomeMax);
    }

    /**
     * Requests the user power list from a URL with no user-specific parameters; UserPowerCallback
     * handles the UserPowerJson reply.
     */
    public void fetchUserPower(final c_2 client,
                               final SuccessCallback<UserPower> callback) {
        final JsonRequest request = new JsonRequest(UserPowerJson.class);
        request.setUrl(UrlBuilder.getUserPowerListUrl());
        client.a(request, new UserPowerCallback(this, callback));
    }

    public void fetchUserPower(final c_2 client, final AvaCallBack callback) {
        // The AvaCallBack is wrapped in AvaSuccessCallback so that this path reuses the request
        // built by the SuccessCallback overload. The addBlackUser and deleteBlackUser overloads
        // use the same pattern.
        this.fetchUserPower(client, new AvaSuccessCallback<UserPower>(callback));
    }

    public void fetchUserInfo(final c_2 client,
                              final SuccessCallback<User> callback,
                              String userId) {
        // Always asks for the short form by passing isDetail as false; the reply goes through
        // UserCallback2.
        this.fetchUserDetail(client, callback, userId, false);
    }

    public void register(final c_2 client,
                         final SuccessCallback<Register> callback,
                         String deviceId, int ver) {
        final JsonRequest request = new JsonRequest(RegisterJson.class);
        request.setUrl(UrlBuilder.getUserRegistUrl(deviceId, ver));
        client.a(request, new RegisterCallback(this, callback));
    }

    public void login(final c_2 client,
                      final SuccessCallback<Login> callback,
                      String varify, String password) {
        final JsonRequest request = new JsonRequest(LoginJson.class);
        // When both varify and password are empty, the base login URL is used and neither value is
        // sent. If only one of them is empty, the credential URL is still built.
        if (TextUtils.isEmpty(varify) && TextUtils.isEmpty(password)) {
            request.setUrl(UrlBuilder.getUserLoginBaseUrl());
        } else {
            // Passwords shorter than 32 characters pass through s.a before sending, and passwords
            // of 32 characters or more are sent as given. An empty password skips this step.
            if (!TextUtils.isEmpty(password) && password.length() < 32) {
                password = s.a(password);
            }
            request.setUrl(UrlBuilder.getUserLoginUrl(varify, password));
        }
        // varify is also handed to LoginCallback, so it is available when the reply arrives.
        client.a(request, new LoginCallback(this, callback, varify));
    }

    public void fetchUserDetail(final c_2 client,
                                final SuccessCallback<User> callback,
                                String userId, boolean isDetail) {
        final JsonRequest request = new JsonRequest(UserJson.class);
        // isDetail is forwarded into getUserInfoUrl, which is how fetchUserInfo gets the short
        // form.
        request.setUrl(UrlBuilder.getUserInfoUrl(userId, isDetail));
        client.a(request, new UserCallback2(this, callback));
    }

    public void submitUserInfo(final c_2 client,
                               final SuccessCallback<OString> callback,
                               HashMap<String, String> userInfo) {
        final JsonRequest request = new JsonRequest(StringJson.class);
        request.setUrl(UrlBuilder.getSetUserInfoUrl());
        HashMap<String, String> postParams = new HashMap<>();
        String data = this.buildUserInfoJson(userInfo);
        // The whole user-info JSON travels as a single POST parameter named data.
        postParams.put("data", data);
        request.setPostParameters(postParams);
        client.a(request, new StringCallback(this, callback));
    }

    public void sendMessage(final c_2 client,
                                final SuccessCallback<OString> callback,
                                List<String> selectedList, String msg) {
        // A null or empty recipient list returns at once, without building a request or calling
        // the callback, so the caller gets no reply at all.
        if (selectedList == null || selectedList.size() == 0) {
            return;
        }
        final StringBuilder sb = new StringBuilder();
        // Joins the ids with hyphens and leaves no trailing one, so [12, 34, 56] becomes 12-34-56.
        for (int i = 0; i < selectedList.size(); i++) {
            String val = selectedList.get(i);
            sb.append(val);
            if (i < selectedList.size() - 1) {
                sb.append("-");
            }
        }
        JsonRequest request = new JsonRequest(StringJson.class);
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("users", sb.toString());
        postParams.put("msg", msg);
        request.setPostParameters(postParams);
        request.setUrl(UrlBuilder.getPushAllMsgUrl());
        client.a(request, new StringResultCallback(this, callback));
    }

    public void fetchBlackList(final c_2 client,
                               final PagedSuccessCallback<List<Black>> callback) {
        final JsonRequest request = new JsonRequest(BlackListJson.class);
        // The black list is fetched for the signed-in user's id from AppStore, not for an id the
        // caller supplies.
        request.setUrl(UrlBuilder.getBlackUserListUrl(AppStore.getUserId()));
        client.a(request, new BlackListCallback(this, callback));
    }

    public void fetchUserPage(final c_2 client,
                              final PagedSuccessCallback<List<User>> callback, int page) {
        final JsonRequest request = new JsonRequest(UserListJson.class);
        request.setUrl(UrlBuilder.getRecommendUrl(page));
        // Uses StrictUserListCallback, whose acceptance check is UrlBuilder.checkResponse(json,
        // false, true), unlike the isResponseOk check behind fetchRankList.
        client.a(request, new StrictUserListCallback(this, callback));
    }

    public void fetchRankList(final c_2 client,
                            final PagedSuccessCallback<List<User>> callback,
                            int pageType, int pageIndex, int limit) {
        final JsonRequest request = new JsonRequest(UserListJson.class);
        // getRankListUrl takes pageIndex, limit and pageType in that order, which differs from the
        // order of this method's parameters.
        request.setUrl(UrlBuilder.getRankListUrl(pageIndex, limit, pageType));
        // The CacheKeys key is built from the same three values as the URL, so each page
        // combination gets its own key. If the URL gains a parameter, the key must gain it too, or
        // different pages would share a key.
        client.a(request, CacheKeys.rankListPageKey(pageIndex, limit, pageType),
                -1L, new UserListCallback2(this, callback));
    }

    public void searchUsersWithConditions(final c_2 client,
                                          final PagedSuccessCallback<List<User>> callback,
                                          int pageType, int pageIndex, int limit,
                                          HashMap<String, String> querys) {
        final JsonRequest request = new JsonRequest(UserListJson.class);
        request.setUrl(UrlBuilder.getUserInfoListUrl());
        HashMap<String, String> postParams = new HashMap<>();
        // The data string is both the POST body and, through CacheKeys.userListKey, the key.
        // Identical bodies map to the same key, and any change in field order or formatting in
        // buildConditionsJson produces a different key.
        String data = this.buildConditionsJson(pageType, pageIndex, limit, querys);
        postParams.put("data", data);
        request.setPostParameters(postParams);
        client.a(request, CacheKeys.userListKey(data), -1L,
                new UserListCallback(this, callback));
    }

    public void fetchFavoriteCount(final c_2 client,
                                   final SuccessCallback<FavoriteCountJson> callback) {
        final JsonRequest request = new JsonRequest(FavoriteCountJson.class);
        request.setUrl(UrlBuilder.getUserVisitCountUrl(AppStore.getUserId()));
        client.a(request, new FavoriteCountCallback(this, callback));
    }

    public void fetchUserByUid(final c_2 client,
                               final SuccessCallback<User> callback, String userId) {
        final JsonRequest request = new JsonRequest(UserJson.class);
        // Uses getUserInfosUrl with UserCallback, which are a different URL and callback from the
        // getUserInfoUrl and UserCallback2 pair in fetchUserDetail.
        request.setUrl(UrlBuilder.getUserInfosUrl(userId, false));
        client.a(request, new UserCallback(this, callback));
    }

    public void setUserFavorite(final c_2 client,
                            final SuccessCallback<StringJson> callback,
                            String uid, boolean enable) {
        final JsonRequest request = new JsonRequest(StringJson.class);
        // enable goes into the URL, so this one call both sets and clears the favorite mark on uid
        // for the signed-in user.
        request.setUrl(UrlBuilder.getSetUserVisitUrl(AppStore.getUserId(), uid, enable));
        client.a(request, new StringCallback2(this, callback));
    }

    public void submitSearchConditions(final c_2 client,
                                       final SuccessCallback<OString> callback,
                                       HashMap<String, String> querys) {
        final JsonRequest request = new JsonRequest(StringJson.class);
        // The filter values travel in the URL built by buildFilterUrl; no POST body is attached.
        request.setUrl(this.buildFilterUrl(querys));
        client.a(request, new OStringCallback(this, callback));
    }

    public void fetchFriendCondition(final c_2 client,
                                     final SuccessCallback<FriendCondition> callback,
                                     String userId) {
        final JsonRequest request = new JsonRequest(FriendConditionJson.class);
        // Takes the user id from the argument rather than from AppStore, so conditions can be
        // fetched for other users.
        request.setUrl(UrlBuilder.getUserMarriageItemUrl(userId));
        client.a(request, new FriendConditionCallback(this, callback));
    }

    public void addBlackUser(final c_2 client,
                              final SuccessCallback<StringJson> callback, String uid) {
        final JsonRequest request = new JsonRequest(StringJson.class);
        // The signed-in user's name and image are sent along with both ids.
        // AppStore.getCurrentUser() must therefore return a user, or this line throws
        // NullPointerException before any request is made.
        request.setUrl(UrlBuilder.getSetBlackUserUrl(AppStore.getUserId(), uid,
                AppStore.getCurrentUser().getUser_name(), AppStore.getCurrentUser().getImg()));
        client.a(request, new StatusCallback(this, callback));
    }

    public void addBlackUser(final c_2 client, final AvaCallBack callback, String uid) {
        this.addBlackUser(client, new AvaSuccessCallback<StringJson>(callback), uid);
    }

    public void deleteBlackUser(final c_2 client,
                               final SuccessCallback<StringJson> callback, String uid) {
        final JsonRequest request = new JsonRequest(StringJson.class);
        request.setUrl(UrlBuilder.getDeleteBlackUserUrl(AppStore.getUserId(), uid));
        // Deletion replies go through SimpleStringCallback, which passes the whole StringJson to
        // the caller.
        client.a(request, new SimpleStringCallback(this, callback));
    }

    public void deleteBlackUser(final c_2 client, final AvaCallBack callback, String uid) {
        this.deleteBlackUser(client, new AvaSuccessCallback<StringJson>(callback), uid);
    }
}
