/*
 * Keeps the whole backend state in memory and answers the client's JSON actions against it. That
 * state covers users, tokens, favourites and visits, black lists, albums, presents, personals
 * notices, greetings, gold, privileges and more. handle resolves the caller with me and refuses
 * actions outside PUBLIC when there is none. It then dispatches on script and action to a handler,
 * which reads or changes the shared collections and returns an ok or fail envelope, with list
 * results cut by page. handle and helpers called from elsewhere, such as grantGold, recordLike and
 * storeFile, are synchronized on the instance. reset restores the starting state, and chat frames
 * go out through the chat field when it is set.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Json.obj;

// The JSON actions of the replacement backend and the data they work on, all in memory.
final class Api {

    /** One API request: script (user.php ...), action and the merged query, form and header values. */
    static final class Req {
        final String script;
        /**
         * Every value sent for a key is kept in arrival order. get takes the first, while me scans
         * userid values from the last.
         */
        final Map<String, List<String>> params;
        final Map<String, String> headers;

        Req(String script, Map<String, List<String>> params, Map<String, String> headers) {
            this.script = script;
            this.params = params;
            this.headers = headers;
        }

        String get(String key) {
            List<String> l = params.get(key);
            // Returns null both when the key was never sent and when its list is empty.
            return l == null || l.isEmpty() ? null : l.get(0);
        }

        String get(String key, String def) {
            String v = get(key);
            // An empty value counts as missing here, so a request with sex= gets the default just
            // as one without sex does.
            return v == null || v.isEmpty() ? def : v;
        }

        int num(String key, int def) {
            // A missing or non-numeric value gives def. toInt trims first, so " 3 " reads as 3.
            return toInt(get(key), def);
        }
    }

    /** Profile fields a client may set through setUserInfo. */
    static final Set<String> EDITABLE = new HashSet<>(Catalog.list("user_name", "age", "sign", "addr", "location",
            "position", "birthday", "height", "weight", "user_blood_type", "edu", "job", "income", "body", "marriage",
            "house", "car", "far_love", "intimacy", "parents_live", "want_child", "wechat", "nation", "qq", "heart_msg",
            "interests", "features", "drink", "smoking", "msg_alert", "friend_age", "friend_edu", "friend_char",
            "friend_addr", "friend_height", "friend_income", "last_lat", "last_lng"));

    /** The String fields of the client's User model, in the order they are sent. */
    static final List<String> USER_FIELDS = Catalog.list("id", "user_name", "phone", "phone_pass", "user_pwd", "sex",
            "age", "addr", "position", "birthday", "edu", "wechat", "point", "img", "img_p", "img_pass", "img_quality",
            "video_url", "video_p", "is_vip", "vip_time", "credit_level", "marriage", "parents_live", "audio_url",
            "idcard_pass", "job", "height", "weight", "income", "sign", "nation", "house", "car", "location", "hot",
            "login_time", "create_time", "features", "far_love", "want_child", "friend_age", "friend_edu", "friend_char",
            "friend_addr", "friend_height", "friend_income", "heart_msg", "drink", "smoking", "user_blood_type", "body",
            "qq", "count", "intimacy", "is_relation", "msg_alert", "count_login", "count_recharge", "count_consume",
            "interests", "last_lat", "last_lng", "is_import", "integrity", "is_valid", "msg", "user_level", "msg_time",
            "is_vest", "currency", "jpush_id");

    /** Fields counted for profile completeness. */
    static final List<String> PROFILE_FIELDS = Catalog.list("user_name", "age", "addr", "height", "weight", "edu",
            "job", "income", "marriage", "house", "sign", "body", "img", "audio_url", "wechat");

    /**
     * One generator serves login tokens, random passwords, upload tokens, phone codes and the
     * choice of question in randQa.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * While this is null, pushAll and randQa still record and answer but push no chat frames.
     */
    ChatSocket chat;

    /**
     * Reset to 10001, so the first user registered after a reset gets the id "10001".
     */
    private int nextUserId;
    /**
     * One counter feeds the ids of visits, black-list rows, albums, presents and reports, and also
     * every notice seq. So seq values grow with every id made anywhere, and they order notices by
     * time of publishing.
     */
    private long nextId;
    /**
     * Keyed by user id. Insertion order is registration order; candidates and ranked iterate in
     * that order, so ties in their stable sorts fall back to it.
     */
    final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    /**
     * Maps each issued token to its user. register is the only place a token is made, and login
     * hands the stored one back.
     */
    private final Map<String, String> tokens = new HashMap<>();
    /**
     * Maps a bound account name to its user id. bindAccount drops the user's previous name when a
     * new one is bound.
     */
    private final Map<String, String> accounts = new HashMap<>();
    /** type 0 favourite (userid follows visitid), type 1 visit (visitid looked at userid). */
    private final List<Map<String, String>> visits = new ArrayList<>();
    /**
     * Rows keyed Id (capital I), user_id and black_id, meaning user_id has blocked black_id.
     */
    private final List<Map<String, String>> blacks = new ArrayList<>();
    private final List<Map<String, String>> albums = new ArrayList<>();
    /**
     * Presents bought for a user, with to_id set, and with state "0" until receivePresent sets it
     * to "1".
     */
    private final List<Map<String, String>> received = new ArrayList<>();
    /**
     * Holds at most one notice per user, keyed by the user id. Publishing again updates the same
     * map.
     */
    private final Map<String, Map<String, String>> notices = new LinkedHashMap<>();
    /** greetings: from, to, time */
    private final List<String[]> likes = new ArrayList<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    /**
     * A user with no entry here has 0 gold.
     */
    private final Map<String, Integer> gold = new HashMap<>();
    /**
     * Privilege ids as strings. The code checks 1 for VIP, 4 for an unmasked wechat, 19 for
     * favourites past the quota and 22 for private questions.
     */
    private final Map<String, Set<String>> privileges = new HashMap<>();
    /**
     * Holds claim keys from claimKey for each user, so a one-off task is claimed once ever and a
     * daily one once a day.
     */
    private final Map<String, Set<String>> claimed = new HashMap<>();
    /**
     * Maps a user id to {phone, code}. Asking again replaces the pending code.
     */
    private final Map<String, String[]> phoneCodes = new HashMap<>();
    private final Map<String, Integer> statistics = new HashMap<>();
    /**
     * Maps an uploaded file key to its bytes. setImage and setAuth refuse keys not stored here.
     */
    final Map<String, byte[]> files = new HashMap<>();
    /**
     * Maps an upload token to its deadline in seconds since the epoch.
     */
    private final Map<String, Long> uploadTokens = new HashMap<>();
    /** published app releases, newest last: versioncode, path, intro, upgrade */
    private final List<Map<String, String>> releases = new ArrayList<>();

    Api() {
        reset();
    }

    /**
     * Clears every collection and restarts both counters. It then stores the start and ad images
     * again, so they can be fetched after any reset.
     */
    synchronized void reset() {
        nextUserId = 10001;
        nextId = 1;
        users.clear();
        tokens.clear();
        accounts.clear();
        visits.clear();
        blacks.clear();
        albums.clear();
        received.clear();
        notices.clear();
        likes.clear();
        reports.clear();
        gold.clear();
        privileges.clear();
        claimed.clear();
        phoneCodes.clear();
        statistics.clear();
        files.clear();
        uploadTokens.clear();
        releases.clear();
        files.put(Catalog.START_IMAGE, Base64.getDecoder().decode(Catalog.START_PNG));
        files.put(Catalog.AD_IMAGE, Base64.getDecoder().decode(Catalog.START_PNG));
    }

    synchronized void grantGold(String userId, int amount) {
        // Adds to the current balance, starting from 0 for a user with no entry.
        gold.put(userId, gold(userId) + amount);
    }

    synchronized void grantPrivilege(String userId, int privilegeId) {
        // The LinkedHashSet keeps grant order, which power returns, and granting the same
        // privilege twice has no effect.
        privileges.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(String.valueOf(privilegeId));
    }

    synchronized void publishRelease(int versionCode, String path, String intro, boolean forced) {
        // Appended, so releases stays oldest first. A forced release becomes upgrade "1".
        releases.add(obj2("versioncode", String.valueOf(versionCode), "path", path, "intro", intro,
                "upgrade", forced ? "1" : "0"));
    }

    synchronized String phoneCode(String userId) {
        // Returns the code last sent to the user and not yet used, or null. mobileCheck removes it
        // on success.
        String[] pc = phoneCodes.get(userId);
        return pc == null ? null : pc[1];
    }

    // ---- envelope helpers

    static Map<String, Object> ok(Object result) {
        // Every success uses code 200 and an empty message. Failures go through fail with another
        // code.
        return obj("code", 200, "message", "", "result", result);
    }

    static Map<String, Object> okS(String success) {
        return ok(obj("success", success));
    }

    static Map<String, Object> fail(int code, String message) {
        return obj("code", code, "message", message, "result", null);
    }

    /** A page of items with the pager the client reads (pageLastNum). */
    static Map<String, Object> page(List<?> items, int page, int limit) {
        page = Math.max(1, page);
        limit = limit <= 0 ? 20 : limit;
        int total = items.size();
        int last = Math.max(1, (total + limit - 1) / limit);
        int from = Math.min(total, (page - 1) * limit);
        int to = Math.min(total, from + limit);
        return obj("data", new ArrayList<Object>(items.subList(from, to)), "page", obj("pager", pager(page, last, total, from, to)));
    }

    static Map<String, Object> pager(int page, int last, int total, int from, int to) {
        // pageBeginNum is from + 1, so an empty page shows a begin one past its end, such as 46
        // and 45.
        return obj("pageNow", page, "pageLastNum", last, "pageSum", total, "pageFirstNum", 1,
                "pagePrevNum", Math.max(1, page - 1), "pageNextNum", Math.min(last, page + 1),
                "pageBeginNum", from + 1, "pageEndNum", to, "pageAb", 0, "pageAe", 0,
                "callJs", "", "pageTit", "", "pageUnit", "");
    }

    // ---- small helpers

    static int toInt(String s, int def) {
        // Unparseable text, including numbers beyond int range, gives def rather than an
        // exception.
        if (s == null) {
            return def;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String now() {
        // Returns whole seconds since the epoch, so events in the same second share a time and
        // sort as ties.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static String md5(String s) {
        // Produces the lower-case hex of the MD5 of the UTF-8 bytes. The result is always 32
        // characters, the shape pwdHash recognises.
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A password as the client sends it: an md5 hex stays as it is, anything else is hashed. */
    static String pwdHash(String v) {
        // Lets the client send either the plain password or its md5, since both give the same
        // stored form that login and alterPwd compare against. Any 32-character hex string is
        // taken as already hashed.
        return v.matches("[0-9a-fA-F]{32}") ? v.toLowerCase() : md5(v);
    }

    private String randomHex(int bytes) {
        // Writes two hex characters per byte, so randomHex(16) gives a 32-character token.
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private static boolean empty(String s) {
        // "0" and "null" count as empty too. So a height of "0" adds nothing to integrity, and a
        // user whose img_pass is "0" has not done task 6.
        return s == null || s.isEmpty() || "0".equals(s) || "null".equals(s);
    }

    int gold(String uid) {
        Integer g = gold.get(uid);
        return g == null ? 0 : g;
    }

    boolean hasPriv(String uid, String id) {
        Set<String> p = privileges.get(uid);
        return p != null && p.contains(id);
    }

    synchronized boolean isVip(String uid) {
        return hasPriv(uid, "1");
    }

    /** Takes gold for a purchase; false when the balance is short. */
    private boolean spend(String uid, int amount) {
        // Refuses zero or negative amounts as well as a short balance. The amount spent is added
        // to count_consume, which is the score of the rich ranking.
        if (amount <= 0 || gold(uid) < amount) {
            return false;
        }
        gold.put(uid, gold(uid) - amount);
        Map<String, String> u = users.get(uid);
        u.put("count_consume", String.valueOf(toInt(u.get("count_consume"), 0) + amount));
        return true;
    }

    /** The caller: the user of the token (query, form or header), else a known userid (last one sent). */
    String me(Req r) {
        // A token in the query or form wins over one in the headers.
        String tok = r.get("token");
        if (tok == null) {
            tok = r.headers.get("token");
        }
        if (tok != null && !tok.isEmpty()) {
            // a token that was given but not issued is refused, whatever id comes with it
            return tokens.get(tok);
        }
        // Without a token, the caller is the userid header if it names a stored user. Otherwise
        // the userid parameters are tried from the last one back, so userid=x&userid=10001 with
        // 10001 stored gives 10001.
        String h = r.headers.get("userid");
        if (h != null && users.containsKey(h)) {
            return h;
        }
        List<String> ids = r.params.get("userid");
        if (ids != null) {
            for (int i = ids.size() - 1; i >= 0; i--) {
                if (users.containsKey(ids.get(i))) {
                    return ids.get(i);
                }
            }
        }
        return null;
    }

    synchronized String userForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    synchronized Map<String, String> user(String id) {
        return id == null ? null : users.get(id);
    }

    // ---- computed user values

    private int likesTo(String uid) {
        // Counts every greeting sent to the user, so repeats from one sender each count.
        int n = 0;
        for (String[] l : likes) {
            if (l[1].equals(uid)) {
                n++;
            }
        }
        return n;
    }

    private boolean isHot(String uid) {
        return likesTo(uid) >= Catalog.HOT_NUM;
    }

    private int charm(String uid) {
        // Sums the points of all presents bought for the user, whether received yet or not.
        int n = 0;
        for (Map<String, String> p : received) {
            if (p.get("to_id").equals(uid)) {
                n += toInt(p.get("point"), 0);
            }
        }
        return n;
    }

    private int integrity(Map<String, String> u) {
        // Gives the integer percentage of the 15 PROFILE_FIELDS that are filled. A newly
        // registered user has user_name and age set, while height and weight are "0", which empty
        // treats as unset, so the result is 2 * 100 / 15 = 13.
        int filled = 0;
        for (String f : PROFILE_FIELDS) {
            if (!empty(u.get(f))) {
                filled++;
            }
        }
        return filled * 100 / PROFILE_FIELDS.size();
    }

    private float creditLevel(Map<String, String> u) {
        // Starts at 1 and adds one for each of the phone, photo and ID checks whose flag is "1",
        // giving 1 to 4. A photo waiting for review ("2") adds nothing.
        return 1 + ("1".equals(u.get("phone_pass")) ? 1 : 0) + ("1".equals(u.get("img_pass")) ? 1 : 0)
                + ("1".equals(u.get("idcard_pass")) ? 1 : 0);
    }

    /** Users of one sex ordered by score (rich: gold spent; goddess: points of presents received). */
    private List<Map<String, String>> ranked(String sex, boolean rich) {
        // Includes every user of that sex, even those with score 0. The sort on the negated score
        // is stable, so equal scores keep registration order.
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> u : users.values()) {
            if (sex.equals(u.get("sex"))) {
                l.add(u);
            }
        }
        l.sort(Comparator.comparingInt((Map<String, String> u) -> -score(u, rich)));
        return l;
    }

    private int score(Map<String, String> u, boolean rich) {
        return rich ? toInt(u.get("count_consume"), 0) : charm(u.get("id"));
    }

    private String rankOf(Map<String, String> u, boolean rich) {
        // A zero score has no rank and gives "0". Otherwise the rank is the 1-based place among
        // all users of the same sex, such as "2" for the second-highest spender.
        if (score(u, rich) <= 0) {
            return "0";
        }
        return String.valueOf(ranked(u.get("sex"), rich).indexOf(u) + 1);
    }

    /** Position of a published notice on its board, 0 when none. */
    private int noticeNumber(String uid) {
        // Gives the notice's 1-based place on the board of the sex stored with it.
        Map<String, String> n = notices.get(uid);
        if (n == null) {
            return 0;
        }
        return board(n.get("sex")).indexOf(n) + 1;
    }

    private List<Map<String, String>> board(String sex) {
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> n : notices.values()) {
            if (sex.equals(n.get("sex"))) {
                l.add(n);
            }
        }
        // the latest published or grabbed notice first
        l.sort(Comparator.comparingLong((Map<String, String> n) -> -Long.parseLong(n.get("seq"))));
        return l;
    }

    /** A user as the client's User model; the password, phone and a full wechat only for the owner (or privilege 4). */
    Map<String, Object> userOut(Map<String, String> u, String viewer, boolean full) {
        String id = u.get("id");
        Map<String, Object> o = new LinkedHashMap<>();
        // Sends every field of USER_FIELDS, as "" when the user has none, and then writes the
        // computed fields over the stored values.
        for (String f : USER_FIELDS) {
            String v = u.get(f);
            o.put(f, v == null ? "" : v);
        }
        o.put("is_vip", hasPriv(id, "1") ? "1" : "0");
        o.put("currency", String.valueOf(gold(id)));
        o.put("hot", isHot(id) ? "1" : "0");
        o.put("integrity", String.valueOf(integrity(u)));
        o.put("credit_level", String.valueOf((int) creditLevel(u)));
        // Anyone else, including an anonymous (null) viewer, gets no password hash or phone. The
        // wechat is cut to its first two characters plus ten stars, such as "ab**********" for
        // "abcdef", unless the viewer holds privilege 4.
        if (!id.equals(viewer)) {
            o.put("user_pwd", "");
            o.put("phone", "");
            String w = u.get("wechat");
            if (!empty(w) && !(viewer != null && hasPriv(viewer, "4"))) {
                o.put("wechat", w.substring(0, Math.min(2, w.length())) + "**********");
            }
        }
        // userList type 2 overwrites this with real distances; elsewhere it stays 0.
        o.put("distance", 0f);
        o.put("rank", obj("rich", rankOf(u, true), "goddess", rankOf(u, false),
                "zy", String.valueOf(noticeNumber(id))));
        // Only full output carries the album and the presents the user has received (state "1").
        if (full) {
            List<Object> al = new ArrayList<>();
            for (Map<String, String> a : albums) {
                if (a.get("user_id").equals(id)) {
                    al.add(a);
                }
            }
            List<Object> pl = new ArrayList<>();
            for (Map<String, String> p : received) {
                if (p.get("to_id").equals(id) && "1".equals(p.get("state"))) {
                    pl.add(presentOut(p));
                }
            }
            o.put("image_list", al);
            o.put("present_list", pl);
        }
        return o;
    }

    private Map<String, Object> presentOut(Map<String, String> p) {
        // Returns a copy without to_id, with the Id value also placed under id for the client.
        Map<String, Object> o = new LinkedHashMap<>(p);
        o.remove("to_id");
        o.put("id", p.get("Id"));
        return o;
    }

    private Map<String, Object> loginOut(String uid) {
        Map<String, String> u = users.get(uid);
        // Returns the token stored at registration, together with the full user as the owner sees
        // it.
        return obj("id", uid, "token", u.get("token"), "user", userOut(u, uid, true));
    }

    // ---- dispatch

    /** Actions answered without a logged-in caller. */
    static final Set<String> PUBLIC = new HashSet<>(Catalog.list("getRecommendCon", "getReconmendConfig", "getStart",
            "checkUpdateConfig", "getRegistCon", "userRegist", "userLogin", "findUserPwd", "getUserName", "getUserInfo",
            "getUserInfos", "getUserMarriageItem", "getUserInfoList", "getRecommend", "rankList", "getNoticeList",
            "getUserNotice", "getUserImageList", "presentMallList", "getUserReceivePresentList", "statisticsTask",
            "updataUserRersonals", "setUserVisit", "setUserInfo", "setUserImage"));

    /**
     * The caller is resolved before the action is checked. A non-public handler therefore always
     * gets a uid that is a stored user, because tokens map only to registered users and the userid
     * fallbacks check users. Such handlers may call users.get(uid) without a null check, while
     * public handlers may get null.
     */
    synchronized Object handle(Req r) {
        String action = r.get("action", "");
        String uid = me(r);
        if (uid == null && !PUBLIC.contains(action)) {
            return NOT_LOGGED_IN;
        }
        // Dispatch is on script and action together, so an action sent to another script falls to
        // the 404 default. setUserInfo and setImage are public because they can also take the user
        // from data.userid.
        switch (r.script + "/" + action) {
            case "config.php/getRecommendCon": return ok(page(Catalog.ads(r.headers.get("host")), 1, 20));
            case "config.php/getReconmendConfig": return dict(r, uid);
            case "config.php/getStart": return ok(page(Collections.singletonList(obj("id", "1", "title", "start", "content", "", "img", Catalog.START_IMAGE)), 1, 20));
            case "config.php/checkUpdateConfig": return updates(r, uid);
            case "config.php/getRegistCon": return ok(page(Catalog.registerQuestions(r.get("sex")), 1, 100));
            case "config.php/qiniuUploadToken": return uploadToken(r, uid);
            case "user.php/userRegist": return register(r, uid);
            case "user.php/userLogin": return login(r, uid);
            case "user.php/setUserInfo": return setUserInfo(r, uid);
            case "user.php/getUserName": return accountFree(r, uid);
            case "user.php/bindUserAccount": return bindAccount(r, uid);
            case "user.php/getUserBindInfo": return bindInfo(r, uid);
            case "user.php/alterUserPwd": return alterPwd(r, uid);
            case "user.php/findUserPwd": return fail(501, "暂不支持找回密码，请联系客服");
            case "user.php/getMobileAuth": return mobileCode(r, uid);
            case "user.php/setUserMobileAuth": return mobileCheck(r, uid);
            case "user.php/getUserInfo":
            case "user.php/getUserInfos": return userInfo(r, uid);
            case "user.php/getUserMarriageItem": return friendCondition(r, uid);
            case "user.php/setUserMarriageItem": return setFriendCondition(r, uid);
            case "user.php/userPowerList": return power(r, uid);
            case "user.php/getUserInfoList": return userList(r, uid);
            case "user.php/getRecommend": return recommend(r, uid);
            case "user.php/setUserVisit": return setVisit(r, uid);
            case "user.php/getUserVisitList": return visitList(r, uid);
            case "user.php/getUserVisitCount": return visitCount(r, uid);
            case "user.php/setBlackUser": return setBlack(r, uid);
            case "user.php/deleteBlackUser": return deleteBlack(r, uid);
            case "user.php/getBlackUserList": return blackList(r, uid);
            case "user.php/userReport": return report(r, uid);
            case "user.php/getUserImageList": return imageList(r, uid);
            case "user.php/setUserImage": return setImage(r, uid);
            case "user.php/getRandQa": return randQa(r, uid);
            case "user.php/getUserAuthList": return authList(r, uid);
            case "user.php/setUserAuth": return setAuth(r, uid);
            case "notice.php/getNoticeList": return noticeList(r, uid);
            case "notice.php/getUserNotice": return userNotice(r, uid);
            case "notice.php/setUserNotice": return setNotice(r, uid);
            case "notice.php/brushList": return brush(r, uid);
            case "notice.php/getUserRersonalsList": return likedMe(r, uid);
            case "notice.php/updataUserRersonals": return noticeViewed(r, uid);
            case "present.php/presentMallList": return mall(r, uid);
            case "present.php/buyPresent": return buyPresent(r, uid);
            case "present.php/getUserReceivePresentList": return presentList(r, uid);
            case "present.php/receivePresent": return receivePresent(r, uid);
            case "task.php/getTaskList": return taskList(r, uid);
            case "task.php/finishTask": return finishTask(r, uid);
            case "task.php/receiveReward": return reward(r, uid);
            case "task.php/statisticsTask": return statistic(r, uid);
            case "found.php/pushAllMsg": return pushAll(r, uid);
            case "found.php/buyPicture": return buyPicture(r, uid);
            case "rank.php/rankList": return rankList(r, uid);
            default: return fail(404, "unknown action");
        }
    }

    /**
     * A single shared map is returned for every refusal of a caller who is not logged in.
     */
    private static final Map<String, Object> NOT_LOGGED_IN = fail(501, "请先登录");

    // ---- config

    /** The dictionary, or 201 when the client's version (v) is current. */
    private Object dict(Req r, String uid) {
        // A client whose v is at or above DICT_VERSION gets code 201 and no dictionary. A missing
        // v counts as 0.
        if (r.num("v", 0) >= Catalog.DICT_VERSION) {
            return fail(201, "字典已是最新");
        }
        return ok(Catalog.dict());
    }

    /** The published releases, newest first. */
    private Object updates(Req r, String uid) {
        // Reverses a copy, so releases itself keeps its oldest-first order.
        List<Map<String, String>> l = new ArrayList<>(releases);
        Collections.reverse(l);
        return ok(page(l, 1, 20));
    }

    private Object uploadToken(Req r, String uid) {
        String bucket = r.get("bucket", "muai-image");
        // Sets the deadline one hour ahead, in seconds, the same unit uploadTokenValid compares
        // against.
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        // The policy is the JSON scope and deadline in URL-safe Base64 without padding. The token
        // joins a prefix, 12 random bytes in hex and the policy with colons, and it is recorded so
        // uploads can be checked.
        String policy = Base64.getUrlEncoder().withoutPadding().encodeToString(
                Json.write(obj("scope", bucket, "deadline", deadline)).getBytes(StandardCharsets.UTF_8));
        String token = "local:" + randomHex(12) + ":" + policy;
        uploadTokens.put(token, deadline);
        return okS(token);
    }

    /** True when the server issued this upload token and it has not expired. */
    synchronized boolean uploadTokenValid(String token) {
        Long deadline = token == null ? null : uploadTokens.get(token);
        // A token stays valid through the deadline second itself. Expired tokens remain stored but
        // fail this check.
        return deadline != null && deadline >= System.currentTimeMillis() / 1000;
    }

    synchronized void storeFile(String key, byte[] data) {
        files.put(key, data);
    }

    synchronized byte[] file(String key) {
        return files.get(key);
    }

    // ---- register, log-in, account

    private Object register(Req r, String uid) {
        String sex = r.get("sex", "");
        // Gives -1 when age is missing or not a number, which the range check below refuses.
        int age = r.num("age", -1);
        if (!"0".equals(sex) && !"1".equals(sex)) {
            return fail(501, "请选择性别");
        }
        // Accepts only ages 18 to 99 inclusive.
        if (age < 18 || age > 99) {
            return fail(501, "年龄需在18岁以上");
        }
        String id = String.valueOf(nextUserId++);
        String token = randomHex(16);
        Map<String, String> u = new HashMap<>();
        u.put("id", id);
        u.put("sex", sex);
        u.put("age", String.valueOf(age));
        u.put("user_name", "用户" + id);
        // The account starts with a random password hash until bindAccount or alterPwd replaces
        // it.
        u.put("user_pwd", md5(randomHex(8)));
        u.put("token", token);
        u.put("create_time", now());
        u.put("login_time", now());
        u.put("count_login", "1");
        // Numeric fields start as "0", which empty treats as unset in integrity and in the tasks.
        for (String f : Catalog.list("point", "height", "weight", "phone_pass", "img_pass", "idcard_pass", "count",
                "count_recharge", "count_consume", "is_relation", "is_import", "is_vest", "user_level", "vip_time")) {
            u.put(f, "0");
        }
        u.put("is_valid", "1");
        users.put(id, u);
        tokens.put(token, id);
        return ok(loginOut(id));
    }

    private Object login(Req r, String uid) {
        String name = r.get("userName");
        String pwd = r.get("userPwd");
        // Without credentials this is a session refresh. It needs a caller found by a token, not
        // one named only by userid, and it keeps that token.
        if (name == null && pwd == null) {
            if (uid == null || r.get("token") == null && r.headers.get("token") == null) {
                return fail(501, "登录已失效，请重新登录");
            }
        } else {
            // userName may be a user id or a bound account name, and the id is tried first.
            uid = users.containsKey(name) ? name : accounts.get(name);
            Map<String, String> u = uid == null ? null : users.get(uid);
            // The same message is given for an unknown name and for a wrong password.
            if (u == null || pwd == null || !u.get("user_pwd").equals(pwdHash(pwd))) {
                return fail(501, "账号或密码错误");
            }
        }
        Map<String, String> u = users.get(uid);
        // Every successful log-in, by password or by token, updates login_time and adds one to
        // count_login.
        u.put("login_time", now());
        u.put("count_login", String.valueOf(toInt(u.get("count_login"), 0) + 1));
        return ok(loginOut(uid));
    }

    @SuppressWarnings("unchecked")
    private Object setUserInfo(Req r, String uid) {
        Map<String, Object> data = Json.parseObject(r.get("data"));
        // This action is public, so without a token, data.userid names the user when it matches a
        // stored one.
        if (uid == null && users.containsKey(Json.str(data.get("userid")))) {
            uid = Json.str(data.get("userid"));
        }
        if (uid == null) {
            return NOT_LOGGED_IN;
        }
        Object list = data.get("userInfo");
        if (!(list instanceof List)) {
            return fail(501, "资料格式有误");
        }
        // Changes are gathered first and applied only after every item passes, so one bad item
        // saves nothing.
        Map<String, String> changes = new HashMap<>();
        for (Object o : (List<Object>) list) {
            if (!(o instanceof Map)) {
                continue;
            }
            String name = Json.str(((Map<String, Object>) o).get("name"));
            String value = Json.str(((Map<String, Object>) o).get("value"));
            // Unknown or non-editable names, such as sex or point, are skipped silently.
            if (name == null || !EDITABLE.contains(name)) {
                continue;
            }
            value = value == null ? "" : value.trim();
            // Age, height and weight must be non-negative whole numbers when given. An empty
            // height or weight is allowed.
            if (("age".equals(name) || "height".equals(name) || "weight".equals(name)) && !value.isEmpty()
                    && toInt(value, -1) < 0) {
                return fail(501, "资料格式有误");
            }
            // An empty age fails here, because toInt("", 0) is 0, which is below 18.
            if ("age".equals(name) && (toInt(value, 0) < 18 || toInt(value, 0) > 99)) {
                return fail(501, "年龄需在18岁以上");
            }
            if ("user_name".equals(name) && (value.isEmpty() || value.length() > 20)) {
                return fail(501, "昵称不能为空且不超过20个字");
            }
            changes.put(name, value);
        }
        users.get(uid).putAll(changes);
        return okS("1");
    }

    private Object accountFree(Req r, String uid) {
        String name = r.get("name", "");
        if (name.isEmpty()) {
            return fail(501, "请输入账号");
        }
        String owner = accounts.get(name);
        // && binds tighter than ||, so a name is taken when another user has bound it or when it
        // equals another user's id. The caller's own name or id counts as free.
        if (owner != null && !owner.equals(uid) || users.containsKey(name) && !name.equals(uid)) {
            return fail(501, "该账号已被使用");
        }
        return okS("1");
    }

    private Object bindAccount(Req r, String uid) {
        String name = r.get("user_name", "");
        String pwd = r.get("user_pwd", "");
        if (name.isEmpty() || pwd.isEmpty()) {
            return fail(501, "账号和密码不能为空");
        }
        String owner = accounts.get(name);
        if (owner != null && !owner.equals(uid) || users.containsKey(name) && !name.equals(uid)) {
            return fail(501, "该账号已被使用");
        }
        Map<String, String> u = users.get(uid);
        String old = u.get("account");
        // The old name is released, so only one account name points to the user.
        if (old != null) {
            accounts.remove(old);
        }
        accounts.put(name, uid);
        u.put("account", name);
        // Binding an account also replaces the password.
        u.put("user_pwd", pwdHash(pwd));
        return okS("1");
    }

    private Object bindInfo(Req r, String uid) {
        Map<String, String> u = users.get(uid);
        return ok(obj("phone", u.get("phone") == null ? "" : u.get("phone"),
                "user_name", u.get("account") == null ? "" : u.get("account")));
    }

    private Object alterPwd(Req r, String uid) {
        String oldPwd = r.get("old_user_pwd", "");
        String newPwd = r.get("new_user_pwd", "");
        Map<String, String> u = users.get(uid);
        // The old password may be sent plain or as md5, as at log-in.
        if (oldPwd.isEmpty() || !u.get("user_pwd").equals(pwdHash(oldPwd))) {
            return fail(501, "原密码错误");
        }
        // Checks the length of what was sent, so a 32-character md5 hex also passes.
        if (newPwd.length() < 6) {
            return fail(501, "新密码至少6位");
        }
        u.put("user_pwd", pwdHash(newPwd));
        return okS("1");
    }

    private Object mobileCode(Req r, String uid) {
        String phone = r.get("phone", "");
        // The phone must be eleven digits starting with 1.
        if (!phone.matches("1\\d{10}")) {
            return fail(501, "手机号码格式不正确");
        }
        for (Map<String, String> u : users.values()) {
            // A phone is refused only when another user already has it. A caller asking again for
            // their own number is allowed.
            if (phone.equals(u.get("phone")) && !u.get("id").equals(uid)) {
                return fail(501, "该手机号已被绑定");
            }
        }
        // Produces six digits with leading zeros, so 4217 becomes "004217". It replaces any code
        // pending for the caller.
        String code = String.format("%06d", random.nextInt(1000000));
        phoneCodes.put(uid, new String[] {phone, code});
        // stands in for the SMS gateway
        System.out.println("stubserver: SMS to " + phone + ": code " + code);
        return okS("1");
    }

    private Object mobileCheck(Req r, String uid) {
        String[] pc = phoneCodes.get(uid);
        // A wrong code keeps the pending one, so the user can try again. The right code is
        // removed, so each code works only once.
        if (pc == null || !pc[1].equals(r.get("auth", ""))) {
            return fail(501, "验证码错误");
        }
        phoneCodes.remove(uid);
        Map<String, String> u = users.get(uid);
        u.put("phone", pc[0]);
        u.put("phone_pass", "1");
        return okS("1");
    }

    // ---- profile

    private Object userInfo(Req r, String uid) {
        String id = r.get("userid");
        // userid may be a user id or a bound account name.
        String target = users.containsKey(id) ? id : accounts.get(id);
        if (target == null) {
            return fail(501, "用户不存在");
        }
        return ok(userOut(users.get(target), uid, true));
    }

    private Object friendCondition(Req r, String uid) {
        String id = r.get("userid");
        // Falls back to the caller when userid names no stored user. With neither, the user is
        // reported missing.
        Map<String, String> u = users.get(users.containsKey(id) ? id : uid);
        if (u == null) {
            return fail(501, "用户不存在");
        }
        Map<String, Object> o = obj("id", u.get("id"), "create_time", u.get("create_time"));
        for (String f : Catalog.list("friend_age", "friend_addr", "friend_height", "friend_edu", "friend_income")) {
            o.put(f, u.get(f) == null ? "" : u.get(f));
        }
        return ok(o);
    }

    private Object setFriendCondition(Req r, String uid) {
        Map<String, String> u = users.get(uid);
        // Stores only the parameters sent, each under friend_ plus its name, so age=20-30 sets
        // friend_age.
        for (String f : Catalog.list("addr", "age", "height", "edu", "income")) {
            String v = r.get(f);
            if (v != null) {
                u.put("friend_" + f, v);
            }
        }
        return okS("1");
    }

    private Object power(Req r, String uid) {
        Set<String> p = privileges.get(uid);
        return ok(obj("privilege_id", p == null ? new ArrayList<String>() : new ArrayList<>(p)));
    }

    // ---- lists of users

    private boolean blocked(String uid, String other) {
        for (Map<String, String> b : blacks) {
            // Works in one direction only: true when uid has blocked other.
            if (b.get("user_id").equals(uid) && b.get("black_id").equals(other)) {
                return true;
            }
        }
        return false;
    }

    /** Stored users other than me and those I blocked, filtered by conditions. */
    private List<Map<String, String>> candidates(String uid, Map<String, String> conditions) {
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> u : users.values()) {
            // Leaves out the caller and the users the caller blocked, but not users who blocked
            // the caller.
            if (u.get("id").equals(uid) || uid != null && blocked(uid, u.get("id"))) {
                continue;
            }
            boolean match = true;
            for (Map.Entry<String, String> c : conditions.entrySet()) {
                if (!matches(u, c.getKey(), c.getValue())) {
                    match = false;
                    break;
                }
            }
            if (match) {
                l.add(u);
            }
        }
        return l;
    }

    private static final Pattern NUMBER = Pattern.compile("\\d+");

    /** One search condition: numeric ranges for age and height, places by containment, others exact. */
    static boolean matches(Map<String, String> u, String key, String want) {
        // An empty want or 不限 places no condition. For wechat, any filled-in value matches.
        if (want == null || want.isEmpty() || "不限".equals(want)) {
            return true;
        }
        String have = u.get(key);
        if ("wechat".equals(key)) {
            return !empty(have);
        }
        if (have == null || have.isEmpty()) {
            return false;
        }
        // For example, want "25-30" takes both numbers as a range in either order. "170以上" means
        // 170 or more, "160以下" means 160 or less, and a single bare number must match exactly. A
        // stored value that is not a whole number never matches.
        if ("age".equals(key) || "height".equals(key)) {
            List<Integer> nums = new ArrayList<>();
            Matcher m = NUMBER.matcher(want);
            while (m.find()) {
                nums.add(Integer.parseInt(m.group()));
            }
            int v = toInt(have, -1);
            if (nums.isEmpty() || v < 0) {
                return false;
            }
            if (nums.size() >= 2) {
                return v >= Math.min(nums.get(0), nums.get(1)) && v <= Math.max(nums.get(0), nums.get(1));
            }
            if (want.contains("以上")) {
                return v >= nums.get(0);
            }
            if (want.contains("以下")) {
                return v <= nums.get(0);
            }
            return v == nums.get(0);
        }
        if ("addr".equals(key) || "location".equals(key)) {
            // Places match when either contains the other, so a stored "north district" matches a
            // wanted "north".
            return have.contains(want) || want.contains(have);
        }
        return have.equals(want);
    }

    private static String oppositeSex(Map<String, String> me) {
        // Any sex other than "1" gives "1".
        return me == null ? null : "1".equals(me.get("sex")) ? "0" : "1";
    }

    /** Recommended: the opposite sex, best match with my friend conditions first, then avatars and recent log-ins. */
    private List<Map<String, String>> recommended(String uid) {
        Map<String, String> me = users.get(uid);
        Map<String, String> cond = new HashMap<>();
        // With no caller there is no sex filter, so every user is recommended.
        if (me != null) {
            cond.put("sex", oppositeSex(me));
        }
        List<Map<String, String>> l = candidates(uid, cond);
        // Users meeting more of my friend conditions come first, then users with an avatar, then
        // the most recent log-in.
        l.sort(Comparator.comparingInt((Map<String, String> u) -> -conditionScore(me, u))
                .thenComparingInt(u -> empty(u.get("img")) ? 1 : 0)
                .thenComparingLong(u -> -Long.parseLong(u.get("login_time"))));
        return l;
    }

    private static int conditionScore(Map<String, String> me, Map<String, String> u) {
        if (me == null) {
            return 0;
        }
        int n = 0;
        for (String f : Catalog.list("age", "addr", "height", "edu", "income")) {
            String want = me.get("friend_" + f);
            if (want != null && !want.isEmpty() && !"不限".equals(want) && matches(u, f, want)) {
                n++;
            }
        }
        return n;
    }

    private List<Object> usersOut(List<Map<String, String>> l, String viewer) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> u : l) {
            out.add(userOut(u, viewer, false));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private Object userList(Req r, String uid) {
        Map<String, Object> data = Json.parseObject(r.get("data"));
        // Defaults are type 0, page 1 and limit 15. Type 1 ignores the conditions and returns the
        // recommended order.
        int type = toInt(Json.str(data.get("type")), 0);
        int pageNo = toInt(Json.str(data.get("page")), 1);
        int limit = toInt(Json.str(data.get("limit")), 15);
        Map<String, String> cond = new HashMap<>();
        if (data.get("conditions") instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) data.get("conditions")).entrySet()) {
                cond.put(e.getKey(), Json.str(e.getValue()));
            }
        }
        if (type == 1) {
            return ok(page(usersOut(recommended(uid), uid), pageNo, limit));
        }
        List<Map<String, String>> l = candidates(uid, cond);
        if (type == 2) {
            Map<String, String> me = users.get(uid);
            List<Object> out = new ArrayList<>();
            List<Float> dist = new ArrayList<>();
            for (Map<String, String> u : l) {
                dist.add(distance(me, u));
            }
            // Indices are sorted by distance instead of the users, and the sort is stable. So
            // users with no known position (distance 0) come first, in registration order.
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i < l.size(); i++) {
                order.add(i);
            }
            order.sort(Comparator.comparingDouble(dist::get));
            for (int i : order) {
                Map<String, Object> o = userOut(l.get(i), uid, false);
                o.put("distance", dist.get(i));
                out.add(o);
            }
            return ok(page(out, pageNo, limit));
        }
        // Any other type lists the latest log-in first.
        l.sort(Comparator.comparingLong((Map<String, String> u) -> -Long.parseLong(u.get("login_time"))));
        return ok(page(usersOut(l, uid), pageNo, limit));
    }

    /** Kilometres between two users' last positions; 0 when either is unknown. */
    private static float distance(Map<String, String> a, Map<String, String> b) {
        // Both users need last_lat set. A failure to parse last_lng, including a missing value,
        // ends in the catch and gives 0.
        if (a == null || empty(a.get("last_lat")) || empty(b.get("last_lat"))) {
            return 0f;
        }
        try {
            double la1 = Math.toRadians(Double.parseDouble(a.get("last_lat")));
            double la2 = Math.toRadians(Double.parseDouble(b.get("last_lat")));
            double dl = Math.toRadians(Double.parseDouble(b.get("last_lng")) - Double.parseDouble(a.get("last_lng")));
            // Uses the spherical law of cosines with c clamped to [-1, 1], so rounding cannot make
            // acos return NaN. The result is rounded to 0.1 km, so 12.345 km becomes 12.3.
            double c = Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dl);
            return Math.round(6371 * Math.acos(Math.max(-1, Math.min(1, c))) * 10) / 10f;
        } catch (RuntimeException e) {
            return 0f;
        }
    }

    private Object recommend(Req r, String uid) {
        int limit = r.num("limit", 9);
        // Returns only the first page, of limit users (9 by default).
        return ok(page(usersOut(recommended(uid), uid), 1, limit));
    }

    private Object rankList(Req r, String uid) {
        // Type "2" is the goddess ranking of women (sex "0") by present points; any other type is
        // the rich ranking of men by gold spent. count is overwritten with the score, and
        // zero-score users are listed at the end.
        boolean rich = !"2".equals(r.get("type"));
        List<Object> out = new ArrayList<>();
        for (Map<String, String> u : ranked(rich ? "1" : "0", rich)) {
            Map<String, Object> o = userOut(u, uid, false);
            o.put("count", String.valueOf(score(u, rich)));
            out.add(o);
        }
        return ok(page(out, r.num("pageNow", 1), r.num("limit", 20)));
    }

    // ---- favourites, visits, black list, report

    private Map<String, String> visit(String type, String userid, String visitid) {
        // There is at most one record per type and pair, since setVisit reuses one it finds.
        for (Map<String, String> v : visits) {
            if (v.get("type").equals(type) && v.get("userid").equals(userid) && v.get("visitid").equals(visitid)) {
                return v;
            }
        }
        return null;
    }

    private int countVisits(String type, String key, String uid) {
        int n = 0;
        for (Map<String, String> v : visits) {
            if (v.get("type").equals(type) && v.get(key).equals(uid)) {
                n++;
            }
        }
        return n;
    }

    private Object setVisit(Req r, String uid) {
        String type = r.get("type", "0");
        if ("1".equals(type)) {
            // userid was looked at by visitid (me)
            String visited = r.get("userid");
            // The visitor is the caller, unless there is no caller or the caller is the visited
            // user; then visitid names the visitor.
            String visitor = uid != null && !uid.equals(visited) ? uid : r.get("visitid");
            if (!users.containsKey(visited) || !users.containsKey(visitor)) {
                return fail(501, "用户不存在");
            }
            // A self-visit is accepted but not stored.
            if (!visited.equals(visitor)) {
                Map<String, String> v = visit("1", visited, visitor);
                if (v == null) {
                    visits.add(v = new HashMap<>(obj2("id", newId(), "type", "1", "userid", visited, "visitid", visitor)));
                }
                // A repeat visit only refreshes the time, so the list shows the latest one.
                v.put("time", now());
            }
            return okS("1");
        }
        // Favourites need a known caller, unlike visits.
        if (uid == null) {
            return NOT_LOGGED_IN;
        }
        String other = r.get("visitid");
        if (!users.containsKey(other) || other.equals(uid)) {
            return fail(501, "用户不存在");
        }
        Map<String, String> v = visit("0", uid, other);
        // Removing a favourite that does not exist still succeeds.
        if ("1".equals(r.get("del"))) {
            visits.remove(v);
            return okS("1");
        }
        if (v == null) {
            // the same quota as the client's: a man past fav_num without privilege 19 is refused
            if ("1".equals(users.get(uid).get("sex")) && countVisits("0", "userid", uid) > Catalog.FAV_NUM
                    && !hasPriv(uid, "19")) {
                return fail(201, "收藏人数已达上限，开通VIP可收藏更多");
            }
            visits.add(v = new HashMap<>(obj2("id", newId(), "type", "0", "userid", uid, "visitid", other)));
        }
        // Following again refreshes the time, which orders visitList.
        v.put("time", now());
        return okS("1");
    }

    private static Map<String, String> obj2(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        // Pairs up keys and values. An odd last argument is dropped.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /** type 0: whom I follow; 1: who visited me; 2: who follows me. */
    private Object visitList(Req r, String uid) {
        // The subject falls back to the caller when userid is not a stored user.
        String id = users.containsKey(r.get("userid")) ? r.get("userid") : uid;
        String type = r.get("type", "0");
        String only = r.get("visitid");
        // Type 2 reads the favourite records (type 0) from the other side: for user X it takes
        // records whose visitid is X and shows their userid. Types 0 and 1 take records whose
        // userid is X and show the visitid.
        String recType = "2".equals(type) ? "0" : type;
        String mine = "0".equals(type) ? "userid" : "1".equals(type) ? "userid" : "visitid";
        String theirs = "userid".equals(mine) ? "visitid" : "userid";
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> v : visits) {
            if (v.get("type").equals(recType) && v.get(mine).equals(id)
                    && (only == null || only.isEmpty() || only.equals(v.get(theirs)))) {
                l.add(v);
            }
        }
        // Sorts newest first by the time last set.
        l.sort(Comparator.comparingLong((Map<String, String> v) -> -Long.parseLong(v.get("time"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, String> v : l) {
            Map<String, String> o = users.get(v.get(theirs));
            out.add(obj("id", v.get("id"), "user_id", id, "type", type, "del", "0", "create_time", v.get("time"),
                    "another_userId", o.get("id"), "another_userName", o.get("user_name"),
                    "another_userImg", nz(o.get("img")), "another_age", nz(o.get("age")),
                    "another_height", nz(o.get("height")), "another_income", nz(o.get("income")),
                    "another_weight", nz(o.get("weight"))));
        }
        return ok(page(out, r.num("page", 1), r.num("limit", 20)));
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private Object visitCount(Req r, String uid) {
        String id = users.containsKey(r.get("userid")) ? r.get("userid") : uid;
        // favorite counts whom the user follows, favorited counts who follows the user, and visit
        // counts visitors, one per visitor.
        return ok(obj("favorite", String.valueOf(countVisits("0", "userid", id)),
                "favorited", String.valueOf(countVisits("0", "visitid", id)),
                "visit", String.valueOf(countVisits("1", "userid", id))));
    }

    private Object setBlack(Req r, String uid) {
        String other = r.get("blackid");
        Map<String, String> o = users.get(other);
        if (o == null || other.equals(uid)) {
            return fail(501, "用户不存在");
        }
        // Blocking again keeps the single existing row.
        if (!blocked(uid, other)) {
            // name and avatar are taken from the stored user, not from the request
            blacks.add(obj2("Id", newId(), "user_id", uid, "black_id", other, "black_name", o.get("user_name"),
                    "black_img", nz(o.get("img")), "create_time", now()));
        }
        return okS("1");
    }

    private Object deleteBlack(Req r, String uid) {
        String other = r.get("blackid");
        // Removes every matching row. Unblocking an id that was never blocked still succeeds.
        blacks.removeIf(b -> b.get("user_id").equals(uid) && b.get("black_id").equals(other));
        return okS("1");
    }

    private Object blackList(Req r, String uid) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> b : blacks) {
            if (b.get("user_id").equals(uid)) {
                Map<String, Object> o = new LinkedHashMap<>(b);
                o.put("id", b.get("Id"));
                out.add(o);
            }
        }
        // Reversed so the latest block comes first.
        Collections.reverse(out);
        return ok(page(out, r.num("page", 1), r.num("limit", 100)));
    }

    private Object report(Req r, String uid) {
        String other = r.get("reportId");
        String content = r.get("content", "");
        // Only the reported id and a non-blank content are checked.
        if (!users.containsKey(other)) {
            return fail(501, "用户不存在");
        }
        if (content.trim().isEmpty()) {
            return fail(501, "请填写举报内容");
        }
        reports.add(obj2("id", newId(), "userid", uid, "reportId", other, "content", content, "time", now()));
        return okS("1");
    }

    // ---- album, avatar, audio, video

    private Object imageList(Req r, String uid) {
        String id = users.containsKey(r.get("userid")) ? r.get("userid") : uid;
        List<Object> out = new ArrayList<>();
        for (Map<String, String> a : albums) {
            if (a.get("user_id").equals(id)) {
                out.add(a);
            }
        }
        // Puts all photos on one page. The limit is at least 1, so an empty album still yields a
        // valid pager.
        return ok(page(out, 1, Math.max(1, out.size())));
    }

    @SuppressWarnings("unchecked")
    private Object setImage(Req r, String uid) {
        Map<String, Object> data = Json.parseObject(r.get("data"));
        // Public like setUserInfo, so data.userid names the user when there is no token.
        if (uid == null && users.containsKey(Json.str(data.get("userid")))) {
            uid = Json.str(data.get("userid"));
        }
        if (uid == null) {
            return NOT_LOGGED_IN;
        }
        if (!(data.get("imageList") instanceof List)) {
            return fail(501, "参数有误");
        }
        Map<String, String> u = users.get(uid);
        // Items are applied one by one, so a failure stops at that item and keeps the changes
        // already made, unlike setUserInfo. A non-object item reads as empty and fails as not
        // uploaded.
        for (Object o : (List<Object>) data.get("imageList")) {
            Map<String, Object> item = o instanceof Map ? (Map<String, Object>) o : new HashMap<>();
            if ("1".equals(Json.str(item.get("is_delete")))) {
                String id = Json.str(item.get("id"));
                final String owner = uid;
                // Deletes only the caller's own photo with that id.
                if (!albums.removeIf(a -> a.get("id").equals(id) && a.get("user_id").equals(owner))) {
                    return fail(501, "照片不存在");
                }
                continue;
            }
            String key = Json.str(item.get("img_url"));
            String head = Json.str(item.get("is_head"));
            if (key == null || !files.containsKey(key)) {
                return fail(501, "文件未上传");
            }
            // is_head 1 sets the avatar, 2 the audio and 3 the video. Any other value adds an
            // album photo, approved at once (audit "1").
            if ("1".equals(head)) {
                u.put("img", key);
            } else if ("2".equals(head)) {
                u.put("audio_url", key);
            } else if ("3".equals(head)) {
                u.put("video_url", key);
            } else {
                albums.add(obj2("id", newId(), "user_id", uid, "album_name", "", "audit", "1", "create_time", now(),
                        "img_url", key, "is_delete", "0", "is_head", "0"));
            }
        }
        return okS("1");
    }

    // ---- certification

    private Object authList(Req r, String uid) {
        Map<String, String> u = users.get(uid);
        // Values are floats here, so phone_pass "1" becomes 1.0.
        return ok(obj("id", uid, "credit_level", creditLevel(u), "phone_pass", (float) toInt(u.get("phone_pass"), 0),
                "img_pass", (float) toInt(u.get("img_pass"), 0), "idcard_pass", (float) toInt(u.get("idcard_pass"), 0),
                "info", (float) integrity(u)));
    }

    /** ID number: 15 digits, or 18 with its check digit (GB 11643). */
    static boolean validIdCard(String id) {
        // Fifteen digits pass with no further check.
        if (id != null && id.matches("\\d{15}")) {
            return true;
        }
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        // Weights for the 17 digits. The weighted sum mod 11 picks the expected last character
        // from the string below. It is compared with the given character in upper case, so x and X
        // both work.
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private Object setAuth(Req r, String uid) {
        Map<String, String> u = users.get(uid);
        String img = r.get("img", "");
        String idCard = r.get("idCard", "");
        String name = r.get("real_name", "");
        // When a photo is sent, only the photo is handled and the ID fields are ignored.
        if (!img.isEmpty()) {
            if (!files.containsKey(img)) {
                return fail(501, "文件未上传");
            }
            // a photo waits for review
            u.put("auth_img", img);
            // A pending "2" adds nothing to creditLevel, but it counts as done for task 6, since
            // empty rejects only "0", null and "null".
            u.put("img_pass", "2");
            return okS("1");
        }
        // The ID check is immediate: a valid number and a non-blank name set idcard_pass to "1" at
        // once.
        if (name.trim().isEmpty() || !validIdCard(idCard)) {
            return fail(501, "身份证号码或姓名有误");
        }
        u.put("real_name", name.trim());
        u.put("idcard", idCard);
        u.put("idcard_pass", "1");
        return okS("1");
    }

    // ---- notices (personals) and greetings

    private Map<String, Object> personalsOut(Map<String, String> n) {
        // The notice's Id is its user's id, which is used to look up the user's data and
        // greetings.
        Map<String, String> u = users.get(n.get("Id"));
        int likeNum = likesTo(n.get("Id"));
        int views = toInt(n.get("view_num"), 0);
        // count is greetings plus views, so 3 greetings and 2 views give 5.
        return obj("Id", n.get("Id"), "id", n.get("Id"), "user_name", u.get("user_name"), "img", nz(u.get("img")),
                "age", nz(u.get("age")), "addr", nz(u.get("addr")), "height", nz(u.get("height")),
                "my_advantage", n.get("my_advantage"), "like_friend", n.get("like_friend"),
                "user_content", n.get("user_content"), "like_num", String.valueOf(likeNum), "view_num", String.valueOf(views),
                "count", String.valueOf(likeNum + views), "number", String.valueOf(noticeNumber(n.get("Id"))),
                "create_time", n.get("create_time"), "update_time", n.get("update_time"), "del", "0");
    }

    private List<Object> boardOut(String sex) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> n : board(sex)) {
            out.add(personalsOut(n));
        }
        return out;
    }

    private Object noticeList(Req r, String uid) {
        int pageNo = r.num("page", 1);
        int limit = r.num("limit", 100);
        String sex = r.get("sex", "");
        // sex "0" leaves only the women's board, "1" only the men's, and anything else gives both.
        // Each board is paged with the same page and limit.
        Map<String, Object> b = page("0".equals(sex) ? new ArrayList<>() : boardOut("1"), pageNo, limit);
        Map<String, Object> g = page("1".equals(sex) ? new ArrayList<>() : boardOut("0"), pageNo, limit);
        // Returns the pager of the longer current page, or the men's on a tie.
        Object bigger = ((List<?>) b.get("data")).size() >= ((List<?>) g.get("data")).size() ? b.get("page") : g.get("page");
        return ok(obj("data", obj("b", b.get("data"), "g", g.get("data")), "page", bigger));
    }

    private Object userNotice(Req r, String uid) {
        String id = users.containsKey(r.get("userid")) ? r.get("userid") : uid;
        Map<String, String> n = id == null ? null : notices.get(id);
        // The result is null when the user has published nothing.
        return ok(n == null ? null : personalsOut(n));
    }

    private Object setNotice(Req r, String uid) {
        // Every publish costs NOTICE_GOLD, including an update of an existing notice. Nothing
        // changes when the gold is short.
        if (!spend(uid, Catalog.NOTICE_GOLD)) {
            return fail(202, "金币不足，请先充值");
        }
        Map<String, String> n = notices.get(uid);
        if (n == null) {
            // The notice is created once, and later publishes keep its create_time and view_num.
            n = obj2("Id", uid, "create_time", now(), "view_num", "0");
            notices.put(uid, n);
        }
        // A new seq puts the notice first on its board, so the number returned right after
        // publishing is 1.
        n.put("seq", newId());
        // The notice goes on the board of the user's sex at the time of publishing.
        n.put("sex", users.get(uid).get("sex"));
        n.put("type", r.get("type", ""));
        n.put("my_advantage", r.get("my_advantage", ""));
        n.put("like_friend", r.get("like_friend", ""));
        n.put("img", r.get("img", ""));
        n.put("user_content", r.get("user_content", ""));
        n.put("update_time", now());
        return okS(String.valueOf(noticeNumber(uid)));
    }

    private Object brush(Req r, String uid) {
        Map<String, String> n = notices.get(uid);
        // Moving a notice up needs a published notice and BRUSH_GOLD. The new seq puts it first on
        // its board.
        if (n == null) {
            return fail(501, "请先发布征婚启事");
        }
        if (!spend(uid, Catalog.BRUSH_GOLD)) {
            return fail(202, "金币不足，请先充值");
        }
        n.put("update_time", now());
        n.put("seq", newId());
        return okS(String.valueOf(noticeNumber(uid)));
    }

    /** Who greeted me, latest first, one row per user. */
    private Object likedMe(Req r, String uid) {
        Map<String, String> latest = new LinkedHashMap<>();
        // Walking backwards finds each sender's latest greeting first, and the LinkedHashMap keeps
        // that latest-first order.
        for (int i = likes.size() - 1; i >= 0; i--) {
            String[] l = likes.get(i);
            if (l[1].equals(uid) && !latest.containsKey(l[0])) {
                latest.put(l[0], l[2]);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, String> e : latest.entrySet()) {
            Map<String, String> u = users.get(e.getKey());
            out.add(obj("Id", u.get("id"), "id", u.get("id"), "user_name", u.get("user_name"), "img", nz(u.get("img")),
                    "age", nz(u.get("age")), "addr", nz(u.get("addr")), "height", nz(u.get("height")),
                    "create_time", e.getValue(), "update_time", e.getValue(), "del", "0"));
        }
        return ok(page(out, r.num("page", 1), r.num("limit", 20)));
    }

    /** Counts views of the notices whose user ids are listed. */
    private Object noticeViewed(Req r, String uid) {
        Map<String, Object> data = Json.parseObject(r.get("data"));
        String ids = Json.str(data.get("ids"));
        if (ids != null) {
            // Every run of digits in ids is read as a user id, so "10001,10002" counts a view for
            // both and a repeated id counts twice. Ids without a notice are skipped.
            Matcher m = NUMBER.matcher(ids);
            while (m.find()) {
                Map<String, String> n = notices.get(m.group());
                if (n != null) {
                    n.put("view_num", String.valueOf(toInt(n.get("view_num"), 0) + 1));
                }
            }
        }
        return okS("1");
    }

    /** Records a greeting (from a chat "like" message or a horn). */
    synchronized void recordLike(String from, String to) {
        likes.add(new String[] {from, to, now()});
    }

    synchronized boolean blockedBy(String receiver, String sender) {
        // True when receiver has blocked sender.
        return blocked(receiver, sender);
    }

    private Object pushAll(Req r, String uid) {
        String msg = r.get("msg", "");
        List<String> to = new ArrayList<>();
        // users is a hyphen-separated id list. Unknown ids, the caller and repeats are dropped, so
        // "10002-10002-10003" gives two recipients.
        for (String id : r.get("users", "").split("-")) {
            if (users.containsKey(id) && !id.equals(uid) && !to.contains(id)) {
                to.add(id);
            }
        }
        if (to.isEmpty() || msg.trim().isEmpty()) {
            return fail(501, "请选择打招呼的用户");
        }
        // The cost is HORN_GOLD per recipient, taken all at once, so a short balance refuses the
        // whole greeting.
        if (!spend(uid, Catalog.HORN_GOLD * to.size())) {
            return fail(202, "金币不足，请先充值");
        }
        String time = now();
        for (String id : to) {
            // Each greeting is recorded, even to a user who has blocked the caller; only the chat
            // frame is withheld.
            likes.add(new String[] {uid, id, time});
            if (chat != null && !blocked(id, uid)) {
                chat.deliver(id, chat.frame(uid, id, "like", msg, UUID.randomUUID().toString(), null));
            }
        }
        Map<String, Object> out = okS(time);
        // The message carries the recipient count, while success holds the greeting time.
        out.put("message", "已向" + to.size() + "位用户打招呼");
        return out;
    }

    private Object randQa(Req r, String uid) {
        String to = r.get("to_client_id");
        if (!users.containsKey(to) || to.equals(uid)) {
            return fail(501, "用户不存在");
        }
        boolean priv = "2".equals(r.get("type"));
        if (priv && !hasPriv(uid, "22")) {
            return fail(201, "开通VIP后可使用私密真心话");
        }
        String[][] bank = priv ? Catalog.QA_PRIVATE : Catalog.QA;
        // A question row holds the question first and its options after it.
        String[] qa = bank[random.nextInt(bank.length)];
        Map<String, Object> result = new LinkedHashMap<>();
        StringBuilder options = new StringBuilder();
        // Up to ten entries become answer0 to answer9. options joins entries 1 onward with <br>,
        // so {q, a, b} gives "a<br>b".
        for (int i = 0; i < qa.length && i < 10; i++) {
            result.put("answer" + i, qa[i]);
            if (i > 0) {
                options.append(i > 1 ? "<br>" : "").append(qa[i]);
            }
        }
        if (chat != null) {
            String guid = UUID.randomUUID().toString();
            Map<String, Object> f = chat.frame(uid, to, "qa", qa[0], guid, obj("options", options.toString()));
            if (!blocked(to, uid)) {
                chat.deliver(to, f);
            }
            // The sender gets a copy marked local_message with the peer's avatar and name, even
            // when the peer has blocked the sender. The frame sent to the peer stays unchanged.
            Map<String, Object> mine = new LinkedHashMap<>(f);
            mine.put("local_message", 1);
            Map<String, String> peer = users.get(to);
            mine.put("img", nz(peer.get("img")));
            mine.put("user_name", peer.get("user_name"));
            chat.deliver(uid, mine);
        }
        return ok(result);
    }

    // ---- presents

    private Object mall(Req r, String uid) {
        List<Object> out = new ArrayList<>();
        for (String[] p : Catalog.PRESENTS) {
            // Each PRESENTS row is read as id, name, gold price, points and image.
            out.add(obj("Id", p[0], "id", p[0], "pid", p[0], "name", p[1], "present_name", p[1], "gold", p[2],
                    "point", p[3], "img_url", p[4], "num", "1", "present_type", "0", "is_delete", "0", "is_ground", "1"));
        }
        return ok(page(out, r.num("page", 1), r.num("limit", 100)));
    }

    private Object buyPresent(Req r, String uid) {
        String[] p = Catalog.present(r.get("pid"));
        String to = r.get("toid");
        if (p == null) {
            return fail(501, "礼物不存在");
        }
        if (!users.containsKey(to) || to.equals(uid)) {
            return fail(501, "用户不存在");
        }
        // The price in p[2] is taken from the buyer. The present then waits unreceived (state
        // "0"), and its id is returned as upid.
        if (!spend(uid, Integer.parseInt(p[2]))) {
            return fail(201, "金币不足，请先充值");
        }
        Map<String, String> me = users.get(uid);
        String upid = newId();
        received.add(obj2("Id", upid, "pid", p[0], "name", p[1], "present_name", p[1], "gold", p[2], "point", p[3],
                "img_url", p[4], "num", "1", "state", "0", "from_id", uid, "from_user_name", me.get("user_name"),
                "from_user_img", nz(me.get("img")), "create_time", now(), "to_id", to));
        return okS(upid);
    }

    private Object presentList(Req r, String uid) {
        String id = users.containsKey(r.get("userid")) ? r.get("userid") : uid;
        String state = r.get("state");
        List<Object> out = new ArrayList<>();
        for (int i = received.size() - 1; i >= 0; i--) {
            Map<String, String> p = received.get(i);
            // Lists newest first. With no state or state "10" all presents are listed; otherwise
            // only those in that state.
            if (p.get("to_id").equals(id) && (state == null || "10".equals(state) || state.equals(p.get("state")))) {
                out.add(presentOut(p));
            }
        }
        return ok(page(out, r.num("page", 1), r.num("limit", 20)));
    }

    private Object receivePresent(Req r, String uid) {
        for (Map<String, String> p : received) {
            if (p.get("Id").equals(r.get("upid")) && p.get("to_id").equals(uid)) {
                // Receiving twice answers "0" and adds nothing. The first receipt adds the
                // present's points to the receiver's point and returns them.
                if ("1".equals(p.get("state"))) {
                    return okS("0");
                }
                p.put("state", "1");
                Map<String, String> u = users.get(uid);
                u.put("point", String.valueOf(toInt(u.get("point"), 0) + toInt(p.get("point"), 0)));
                return okS(p.get("point"));
            }
        }
        return fail(501, "礼物不存在");
    }

    /** Burn-after-reading photo: costs the sender's price in gold. */
    private Object buyPicture(Req r, String uid) {
        String seller = r.get("to_id");
        if (!users.containsKey(seller)) {
            return fail(501, "用户不存在");
        }
        // A missing or non-positive price costs 1 gold, and only the buyer's balance changes.
        if (!spend(uid, Math.max(1, r.num("price", 1)))) {
            return fail(202, "金币不足，请先充值");
        }
        return okS("1");
    }

    // ---- tasks

    private boolean taskDone(Map<String, String> u, String tid) {
        // Tasks 1 to 7 follow the profile. Any other id needs a Catalog task with a daily target
        // in t[4] that has been reached today.
        switch (tid) {
            case "1": return !empty(u.get("img"));
            case "2": return !empty(u.get("addr"));
            case "3":
                for (Map<String, String> a : albums) {
                    if (a.get("user_id").equals(u.get("id"))) {
                        return true;
                    }
                }
                return false;
            case "4": return !empty(u.get("wechat"));
            case "5": return "1".equals(u.get("phone_pass"));
            case "6": return !empty(u.get("img_pass"));
            case "7": return !empty(u.get("video_url"));
            default:
                String[] t = Catalog.task(tid);
                return t != null && t.length > 4 && dailyProgress(u.get("id"), tid) >= Integer.parseInt(t[4]);
        }
    }

    /** Greetings (task 11) or presents (task 12) the user has sent since midnight. */
    private int dailyProgress(String uid, String tid) {
        // Today's midnight in the system time zone, in seconds like the stored times.
        long midnight = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        int n = 0;
        // Only tasks 11 and 12 have progress; any other id gives 0.
        if ("11".equals(tid)) {
            for (String[] l : likes) {
                if (l[0].equals(uid) && Long.parseLong(l[2]) >= midnight) {
                    n++;
                }
            }
        } else if ("12".equals(tid)) {
            for (Map<String, String> p : received) {
                if (p.get("from_id").equals(uid) && Long.parseLong(p.get("create_time")) >= midnight) {
                    n++;
                }
            }
        }
        return n;
    }

    /** The key a claimed reward is kept under: a daily task's claim lasts for the day. */
    private static String claimKey(String[] t) {
        // Daily tasks, whose rows have more than four entries, add today's date to the key, so
        // their claim runs out at midnight. Other tasks can be claimed only once.
        return t.length > 4 ? t[0] + "@" + java.time.LocalDate.now() : t[0];
    }

    private Object taskList(Req r, String uid) {
        Map<String, String> u = users.get(uid);
        Set<String> got = claimed.getOrDefault(uid, Collections.<String>emptySet());
        List<Object> out = new ArrayList<>();
        for (String[] t : Catalog.DAILY_TASKS) {
            boolean done = taskDone(u, t[0]);
            // status is 2 when claimed, 1 when done but unclaimed and 0 otherwise. finish_num is
            // capped at the target.
            out.add(obj("id", t[0], "task_id", t[0], "task_name", t[1], "task_intro", t[2], "task_type", "1",
                    "status", got.contains(claimKey(t)) ? "2" : done ? "1" : "0", "task_num", t[4],
                    "finish_num", String.valueOf(Math.min(dailyProgress(uid, t[0]), Integer.parseInt(t[4]))),
                    "reward_info", "+" + t[3] + "积分"));
        }
        for (String[] t : Catalog.TASKS) {
            boolean done = taskDone(u, t[0]);
            // A one-off task counts as 1 of 1 once it is done.
            out.add(obj("id", t[0], "task_id", t[0], "task_name", t[1], "task_intro", t[2], "task_type", "2",
                    "status", got.contains(claimKey(t)) ? "2" : done ? "1" : "0", "task_num", "1",
                    "finish_num", done ? "1" : "0", "reward_info", "+" + t[3] + "积分"));
        }
        return ok(out);
    }

    private Object finishTask(Req r, String uid) {
        String tid = r.get("tid", "");
        if (Catalog.task(tid) == null) {
            return fail(501, "任务不存在");
        }
        // Finishing only checks the task; it gives no reward and records nothing.
        if (!taskDone(users.get(uid), tid)) {
            return fail(501, "任务未完成");
        }
        return okS("1");
    }

    private Object reward(Req r, String uid) {
        String tid = r.get("tid", "");
        String[] t = Catalog.task(tid);
        Map<String, String> u = users.get(uid);
        if (t == null) {
            return fail(501, "任务不存在");
        }
        // The checks run in this order: the task exists, the phone is verified (code 302), the
        // task is done, and it is not yet claimed. Each failure leaves the points unchanged.
        if (!"1".equals(u.get("phone_pass"))) {
            return fail(302, "领取奖励前请先完成手机认证");
        }
        if (!taskDone(u, tid)) {
            return fail(501, "任务未完成");
        }
        Set<String> got = claimed.computeIfAbsent(uid, k -> new HashSet<>());
        if (!got.add(claimKey(t))) {
            return fail(501, "奖励已领取");
        }
        // The reward in t[3] is added to the user's point.
        u.put("point", String.valueOf(toInt(u.get("point"), 0) + Integer.parseInt(t[3])));
        // reward type "0" is points; the info is the number the client spells in digit images
        return ok(obj("reward_type", "0", "reward_info", t[3]));
    }

    private Object statistic(Req r, String uid) {
        String tid = r.get("tid", "");
        // Counted per task id across all users together.
        statistics.put(tid, statistics.getOrDefault(tid, 0) + 1);
        return okS("1");
    }
}
