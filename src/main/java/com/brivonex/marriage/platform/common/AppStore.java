/*
 * Keeps the app's process-wide state in static fields: the current user, the dictionary, the
 * privileges, session strings and lazily built d_2 image option objects. Session values such as
 * the token, user id and login id are written through af.a under the key constants declared below
 * and mirrored in fields. Their getters call af.a again whenever the field is empty. User and
 * dictionary objects go through ae.a with files in the cache directory, and the dictionary falls
 * back to a bundled JSON asset. setAppContext has to run before any member that uses appContext,
 * because those members dereference it directly. The remaining methods are string builders for
 * profile summaries, age ranges and request JSON.
 */
package com.brivonex.marriage.platform.common;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.d.a.a.c.a.a_2;
import com.g.a.b.a.e;
import com.g.a.b.d_2;
import com.g.a.b.f_2;
import com.jayfeng.lesscode.core.ae;
import com.jayfeng.lesscode.core.af;
import com.jayfeng.lesscode.core.n;
import com.jayfeng.lesscode.core.o;
import com.jayfeng.lesscode.core.p;
import com.jayfeng.lesscode.core.t;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.model.Conversation;
import com.brivonex.marriage.platform.model.Dict;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.model.Nickname;
import com.brivonex.marriage.platform.model.RandomQa;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.model.UserPower;
import com.brivonex.marriage.platform.store.HelloRecorder;
import com.brivonex.marriage.platform.webservices.json.DictJson;
import com.brivonex.marriage.platform.webservices.json.NicknameJson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class AppStore {

    /**
     * Reads the user_guide_list string-array resource through appContext on every call, so
     * setAppContext must already have run.
     */
    public static String[] getUserGuideList() {
        return getAppContext().getResources().getStringArray(R.array.user_guide_list);
    }

    /**
     * The eight option fields start null. Each getter builds its instance through an f_2 chain on
     * the first call and returns that same instance afterwards; nothing in this class resets them.
     */
    private static d_2 defaultImageOptions;

    private static d_2 maleAvatarOptions;

    private static d_2 femaleAvatarOptions;

    private static d_2 maleSquareAvatarOptions;

    private static d_2 femaleSquareAvatarOptions;

    private static d_2 chatImageOptions;

    private static d_2 presentOptions;

    private static d_2 plainImageOptions;

    public static boolean isInitialized;

    /**
     * Filled by setUser, or lazily by getUser from the serialize_user cache file. getCurrentUser
     * returns it without attempting that load, so it can be null where getUser would not be.
     */
    private static User currentUser;

    /**
     * Zero until setImageWidth is called; getImageWidth substitutes p.a(240.0F) for any value of
     * zero or less.
     */
    private static int imageWidth;

    /**
     * Passes R.mipmap.image_loading to each of the a, b and c resource calls of the chain, so all
     * three slots share one drawable.
     */
    public static d_2 getDefaultImageOptions() {
        if (defaultImageOptions == null) {
            f_2 fb = new f_2();
            defaultImageOptions = fb.b(true)
                    .c(true)
                    .a(true)
                    .a(Bitmap.Config.RGB_565)
                    .a(e.IN_SAMPLE_INT)
                    .a(R.mipmap.image_loading)
                    .b(R.mipmap.image_loading)
                    .c(R.mipmap.image_loading)
                    .a();

        }
        return defaultImageOptions;
    }

    /**
     * Picks options for the sex opposite to the stored user's. A user with sex "1" gets the "0"
     * (female) options; with no stored user, getOppositeSex also yields "0".
     */
    public static d_2 getAvatarOptions() {
        return getAvatarOptionsBySex(getOppositeSex());
    }

    public static d_2 getSquareAvatarOptions() {
        return getSquareAvatarOptionsBySex(getOppositeSex());
    }

    /**
     * Differs from the default options only in its drawables: list_chat_default goes to the a
     * call, and chat_image_error goes to both b and c.
     */
    public static d_2 getChatImageOptions() {
        if (chatImageOptions == null) {
            f_2 fb = new f_2();
            chatImageOptions = fb.b(true)
                    .c(true)
                    .a(true)
                    .a(Bitmap.Config.RGB_565)
                    .a(e.IN_SAMPLE_INT)
                    .a(R.mipmap.list_chat_default)
                    .b(R.mipmap.chat_image_error)
                    .c(R.mipmap.chat_image_error)
                    .a();
        }
        return chatImageOptions;
    }

    public static d_2 getPresentOptions() {
        if (presentOptions == null) {
            f_2 fb = new f_2();
            presentOptions = fb.b(true)
                    .c(true)
                    .a(true)
                    .a(Bitmap.Config.RGB_565)
                    .a(e.IN_SAMPLE_INT)
                    .a(R.mipmap.present_default)
                    .b(R.mipmap.present_default)
                    .c(R.mipmap.present_default)
                    .a();
        }
        return presentOptions;
    }

    /**
     * Omits the a(resource) call, so only the b and c slots receive image_loading.
     */
    public static d_2 getPlainImageOptions() {
        if (plainImageOptions == null) {
            f_2 fb = new f_2();
            plainImageOptions = fb.b(true)
                    .c(true)
                    .a(true)
                    .a(Bitmap.Config.RGB_565)
                    .a(e.IN_SAMPLE_INT)
                    .b(R.mipmap.image_loading)
                    .c(R.mipmap.image_loading)
                    .a();
        }
        return plainImageOptions;
    }

    /**
     * One parser instance created at class load and shared by getDict, loadNicknames and any
     * caller of getJsonParser.
     */
    private static a_2 jsonParser = new a_2();

    /**
     * The three directories below are concatenated once, at class initialisation. Reassigning
     * appDirectory later does not change them.
     */
    public static String appDirectory = "com.marriage";

    public static String audioDirectory = appDirectory + "/audio";

    public static String recordDirectory = appDirectory + "/record";

    public static String downloadDirectory = appDirectory + "/download";

    public static int pendingCount = 0;

    public static int retryCount = 0;

    /**
     * Returns the stored user's sex, or null when getUser yields no user. Unlike getOppositeSex,
     * there is no "1" fallback here.
     */
    public static String getSex2() {
        String sex = null;
        User user = AppStore.getUser(true);
        if (user != null) {
            sex = user.getSex();
        }
        return sex;
    }

    /**
     * Reads the serialize_user file (the same path setUser writes through ae.a) only while
     * currentUser is null. If the read yields null, the next call tries the file again.
     */
    public static User getUser(boolean isRefresh) {
        if (currentUser == null) {
            currentUser = (User) ae.a(new File(appContext.getCacheDir(),
                    "serialize_user").getAbsolutePath());
        }
        return currentUser;
    }

    /**
     * Joins the non-empty answers in the order 1 to 9, then 0. "<br>" is placed before every
     * answer except answer1, so if answer1 is empty, answer2 is "A" and answer0 is "B", the result
     * is "<br>A<br>B".
     */
    public static String joinAnswers(RandomQa randomQa) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(randomQa.getAnswer1())) {
            sb.append(randomQa.getAnswer1());
        }
        if (!TextUtils.isEmpty(randomQa.getAnswer2())) {
            sb.append("<br>");
            sb.append(randomQa.getAnswer2());
        }
        if (!TextUtils.isEmpty(randomQa.getAnswer3())) {
            sb.append("<br>");
            sb.append(randomQa.getAnswer3());
        }
        if (!TextUtils.isEmpty(randomQa.getAnswer4())) {
            sb.append("<br>");
            sb.append(randomQa.getAnswer4());
        }
        if (!TextUtils.isEmpty(randomQa.getAnswer5())) {
            sb.append("<br>");
            sb.append(randomQa.getAnswer5());
        }
        if (!TextUtils.isEmpty(randomQa.getAnswer6())) {
            sb.append("<br>");
            sb.append(randomQa.getAnswer6());
        }
        if (!TextUtils.isEmpty(randomQa.getAnswer7())) {
            sb.append("<br>");
            sb.append(randomQa.getAnswer7());
        }
        if (!TextUtils.isEmpty(randomQa.getAnswer8())) {
            sb.append("<br>");
            sb.append(randomQa.getAnswer8());
        }
        if (!TextUtils.isEmpty(randomQa.getAnswer9())) {
            sb.append("<br>");
            sb.append(randomQa.getAnswer9());
        }
        if (!TextUtils.isEmpty(randomQa.getAnswer0())) {
            sb.append("<br>");
            sb.append(randomQa.getAnswer0());
        }
        return sb.toString();
    }

    /**
     * Returns "min~max". Any sex other than "1" or "0", including null, keeps the initial values
     * and gives "18~80".
     */
    public static String getAgeRange(String sex, int age) {
        int ms = 18;
        int me = 80;
        // Traces for sex "1": age 28 gives 18~31, age 40 gives 20~38, and age 60 gives 25~58.
        if ("1".equals(sex)) {
            if (age <= 30) {
                ms = 18;
                me = age + 3;
            } else if (age <= 50) {
                ms = 20;
                me = age - 2;
            } else {
                ms = 25;
                me = age - 2;
            }
        } else if ("0".equals(sex)) {
            // Traces for sex "0": age 22 gives 18~32, age 35 gives 33~43, and age 55 gives 50~60.
            if (age <= 24) {
                ms = 18;
                me = age + 10;
            } else if (age <= 50) {
                ms = age - 2;
                me = age + 8;
            } else {
                ms = 50;
                me = age + 5;
            }
        }
        return ms + "~" + me;
    }

    /**
     * Joins the present parts with " · ". Height is skipped when it is empty or "0". For example,
     * ("28", "175", "5000元") gives "28岁 · 175cm · 月薪5k". With an empty age, the string starts with
     * " · ".
     */
    public static String buildSummaryWithSalary(String ageText,
                                                String heightText, String salary) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(ageText)) {
            sb.append(ageText).append("岁");
        }
        if (!TextUtils.isEmpty(heightText)
                && !"0".equals(heightText)) {
            sb.append(" · ").append(heightText)
                    .append("cm");
        }
        if (!TextUtils.isEmpty(salary)) {
            // Replaces each "000" that is not followed by another digit with "k", then drops "元".
            // So "10000" becomes "10k": the first "000" is followed by a 0 and is not matched.
            // Likewise "3000-5000元" becomes "3k-5k".
            salary = salary.replaceAll("000(?!\\d)", "k").replace("元", "");
            sb.append(" · 月薪").append(salary);
        }
        return sb.toString();
    }

    public static String getLatestVisitUserId() {
        // The test is isEmpty, so an empty value read back is not kept: every call reads af.a
        // again until it returns something non-empty. getFavoriteCount follows the same pattern.
        if (TextUtils.isEmpty(latestVisitUserId)) {
            latestVisitUserId = "" + af
                    .a(appContext, latestVisitUserIdKey,
                            "");
        }
        return latestVisitUserId;
    }

    public static String getFavoriteCount() {
        if (TextUtils.isEmpty(favoriteCount)) {
            favoriteCount = "" + af
                    .a(appContext, favoriteCountKey,
                            "");
        }
        return favoriteCount;
    }

    /**
     * Produces {"userid":"<id>","imageList":[{"id":"<imageid>","is_delete":"1"}]} by plain
     * concatenation. With user "7" and image "42", the id field reads "42" and is_delete reads
     * "1".
     */
    public static String buildDeleteImageJson(String imageid, boolean deleted) {
        String userid = getUserId();
        String is_delete = "\"" + "id" + "\":\"" + imageid + "\"";
        return "{\"userid\":\"" + userid + "\",\"imageList\":" + "["
                + "{" + is_delete + "," + "\"is_delete\":\"" + 1 + "\"" + "}"
                + "]" + "}";
    }

    /**
     * Puts all map entries into a single object inside the array, not one object per entry. {a=x,
     * b=y} gives "imageList":[{"a":"x","b":"y"}], in HashMap iteration order. A null map gives [],
     * and an empty map gives [{}].
     */
    public static String buildImageListJson(HashMap<String, String> imageUrls) {
        StringBuilder JSONBody = new StringBuilder();
        JSONBody.append("{\"userid\":\"").append(AppStore.getUserId())
                .append("\",");
        JSONBody.append("\"imageList\":").append("[");
        if (imageUrls != null) {
            Iterator<Map.Entry<String, String>> iterator = imageUrls.entrySet()
                    .iterator();
            JSONBody.append("{");
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                JSONBody.append("\"" + entry.getKey() + "\"").append(":")
                        .append("\"" + entry.getValue() + "\"");
                // Checking hasNext after each entry puts commas only between pairs, never after
                // the last one.
                if (iterator.hasNext()) {
                    JSONBody.append(",");
                }
            }
            JSONBody.append("}");
        }
        JSONBody.append("]").append("}");
        return JSONBody.toString();
    }

    public static void setImageWidth(int imageWidth) {
        AppStore.imageWidth = imageWidth;
    }

    /**
     * Calls the two-argument af.a for the token, user id, day and recommend-page keys. It then
     * nulls the cached token, user id, privileges and md5 value; each setter except setUserPower
     * also writes its key. Login id, password, current user, favorite count and latest visit id
     * are left as they were.
     */
    public static void clearUserData(Activity activity) {
        af.a(activity, AppStore.tokenKey);
        af.a(activity, AppStore.userIdKey);
        af.a(activity, AppStore.dayKey);
        af.a(activity, AppStore.recommendPageStartKey);
        // Clears the shared list before nulling the field, so any code still holding the old
        // reference sees it empty.
        if (PersonalsCache.personalsList != null) {
            PersonalsCache.personalsList.clear();
            PersonalsCache.personalsList = null;
        }
        setToken(null);
        setUserId(null);
        setUserPower(null);
        setMd5Key(null);
        // Stores n.b() under userGuideKey. This is the value shouldShowGuide compares against.
        af.a((Context) activity, userGuideKey, (Object) n.b());
        HelloRecorder.reset();
        // Runs last and marks every stored message read and every conversation as having no unread
        // items.
        clearUnreadState();
    }

    /**
     * Must be set through setAppContext before use. Many members call getCacheDir, getResources or
     * af.a on it without a null check.
     */
    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * Cached dictionary, loaded from the cache file or the bundled asset.
     */
    private static Dict dict = null;

    /**
     * Kept in memory only and never passed to af.a, so it stays null after a restart until
     * setUserPower is called.
     */
    private static UserPower userPower = null;

    /**
     * Updates the field, then hands the serialize_dict path and the dict to ae.a. getDict reads
     * that same path.
     */
    public static void setDict(Dict dict) {
        AppStore.dict = dict;
        ae.a(new File(appContext.getCacheDir(),
                "serialize_dict").getAbsolutePath(), dict);
    }

    /**
     * Same pattern as setDict, using the serialize_user path that getUser reads.
     */
    public static void setUser(User user) {
        AppStore.currentUser = user;
        ae.a(new File(appContext.getCacheDir(),
                "serialize_user").getAbsolutePath(), user);
    }

    public static void setUserPower(UserPower userPower) {
        AppStore.userPower = userPower;
    }

    public static Context getAppContext() {
        return appContext;
    }

    private static String token = null;

    private static String userId = null;

    private static String favoriteCount = null;

    private static String latestVisitUserId = null;

    private static String cachedValue = null;

    /**
     * Passing null writes null and clears the field, so the next getToken calls af.a again.
     */
    public static void setToken(String token) {
        af.a(appContext, tokenKey, (Object) token);
        AppStore.token = token;
    }

    /**
     * With isRefresh false, or with a dict already in memory, returns the field as it is, which
     * may be null. Otherwise it tries the serialize_dict file, swallowing any exception. If that
     * yields nothing, it parses assets/global_dict.json as DictJson. An IOException there leaves
     * the result null.
     */
    public static Dict getDict(boolean isRefresh) {

        if (isRefresh && dict == null) {
            if (dict == null) {
                try {
                    dict = (Dict) ae.a(new File(appContext.getCacheDir(),
                            "serialize_dict").getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // No cached data.
            if (dict == null) {
                try {
                    // This local variable shadows the field, which is why the assignment below has
                    // to use AppStore.dict.
                    String dict = t.a(appContext.getResources()
                            .getAssets().open("global_dict.json"));
                    AppStore.dict = AppStore.jsonParser
                            .a(dict).a(DictJson.class)
                            .getResult();
                    // Writes the parsed asset out through setDict so that the next cold start can
                    // take the file branch.
                    AppStore.setDict(AppStore.dict);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return dict;
    }

    /**
     * Each non-empty field becomes "text， " through formatField, and a weight other than "0" adds
     * "NNkg ". The text is then cut at the last "，" and "。" is appended. For example, edu "本科" and
     * job "教师" build "本科， 教师， ", which becomes "本科， 教师。". An empty build returns "".
     */
    public static String buildUserDescription(User user) {
        StringBuilder sb = new StringBuilder();
        sb.append(formatField(user.getEdu()));
        sb.append(formatField(user.getJob()));
        sb.append(formatField(user.getMarriage()));
        sb.append(formatField(user.getHouse()));
        sb.append(formatField(user.getCar()));
        if (!TextUtils.isEmpty(user.getWeight()) && !"0".equals(user.getWeight())) {
            sb.append(user.getWeight() + "kg ");
        }
        sb.append(formatField(user.getSign()));
        sb.append(formatField(user.getNation()));
        sb.append(formatField(user.getUser_blood_type()));
        sb.append(formatField(user.getFar_love()));
        sb.append(formatField(user.getFriend_char()));
        sb.append(formatField(user.getIntimacy()));
        sb.append(formatField(user.getParents_live()));
        sb.append(formatField(user.getWant_child()));
        sb.append(formatField(user.getSmoking()));
        sb.append(formatField(user.getDrink()));
        String desp;
        if (sb.toString().length() > 1) {
            int index = sb.toString().lastIndexOf("，");
            String string2 = sb.toString().substring(
                    0, index == -1 ? sb.toString().length() : index);
            desp = string2 + "。";
        } else {
            desp = sb.toString();
        }
        return desp;
    }

    /**
     * Same layout as buildSummaryWithSalary, but the third part is the profession as given. For
     * example, ("30", "0", "医生") gives "30岁 · 医生", because height "0" is skipped.
     */
    public static String buildPlainSummary(String ageText, String heightText, String profession) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(ageText)) {
            sb.append(ageText).append("岁");
        }
        if (!TextUtils.isEmpty(heightText)
                && !"0".equals(heightText)) {
            sb.append(" · ").append(heightText)
                    .append("cm");
        }
        if (!TextUtils.isEmpty(profession)) {
            sb.append(" · ").append(profession);
        }
        return sb.toString();
    }

    /**
     * Any value above 2000 is stored as 1, while 2000 itself is kept. The public
     * recommendPageStart field is not updated here; getRecommendPageStart refreshes it.
     */
    public static void setRecommendPageStart(int recommendPageStart) {
        if (recommendPageStart > 2000) {
            recommendPageStart = 1;
        }
        af.a(appContext, recommendPageStartKey, Integer.valueOf(recommendPageStart));
    }

    public static void setSoundSetting(String soundSetting) {
        // The key gets the current user id appended (user "7" gives "sound7"), so each account has
        // its own value. setNoticeSetting keys its value the same way.
        af.a(appContext, soundKey + getUserId(), (Object) soundSetting);
    }

    public static a_2 getJsonParser() {
        return jsonParser;
    }

    public static void setNoticeSetting(String noticeSetting) {
        af.a(appContext, noticeKey + getUserId(), (Object) noticeSetting);
    }

    /**
     * Compares the decimal text of the int with each privilege id using equals. So 3 matches "3"
     * but not "03". No UserPower, or a null or empty id list, gives false.
     */
    public static boolean hasPrivilege(int privileges) {
        String privilegesStr = privileges + "";
        if (getUserPower() == null) {
            return false;
        }
        List<String> power = getUserPower().getPrivilege_id();
        if (power == null || power.size() == 0) {
            return false;
        }
        boolean result = false;
        for (String p : power) {
            if (p.equals(privilegesStr)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * These key strings are passed to af.a. The sound, notice and black-list keys get the user id
     * appended where they are used.
     */
    public static String ignoreUpdateKey = "ignoreupdata";

    public static String soundKey = "sound";

    public static String noticeKey = "notice";

    public static String md5Key = "md5key";

    public static String tokenKey = "token";

    public static String userIdKey = "user_id";

    public static String loginIdKey = "user_login_id";

    public static String loginPasswordKey = "user_login_pwd";

    public static String userGuideKey = "user_guide";

    public static String favoriteCountKey = "favorite_count";

    public static String latestVisitUserIdKey = "latest_visit_user_id";

    public static String dayKey = "day";

    public static String recommendPageStartKey = "recommend_page_start";

    public static String replySettingKey = "reply_setting";

    public static String blackUserKey = "black_user";

    // the users I put on the black list, kept per user as ",id1,id2,"
    private static String getBlackUsers() {
        return af.a(appContext, blackUserKey + getUserId(), ",");
    }

    /**
     * Wrapping the uid in commas restricts the match to whole ids. With ",12,34,", uid "3" looks
     * for ",3," and is not found, even though "3" occurs in the string.
     */
    public static boolean isBlackUser(String uid) {
        return getBlackUsers().contains("," + uid + ",");
    }

    /**
     * Appends "uid," so the trailing comma survives. For example, ",12," becomes ",12,34,". An id
     * that is already present is not added twice.
     */
    public static void insertBlackUser(String uid) {
        if (!isBlackUser(uid)) {
            af.a(appContext, blackUserKey + getUserId(), (Object) (getBlackUsers() + uid + ","));
        }
    }

    public static void removeBlackUser(String uid) {
        // Replacing ",uid," with a single "," keeps the format intact: removing 12 from ",12,34,"
        // leaves ",34,". An absent id leaves the string unchanged.
        af.a(appContext, blackUserKey + getUserId(), (Object) getBlackUsers().replace("," + uid + ",", ","));
    }

    private static String deviceId = null;

    /**
     * Uses TelephonyManager.getDeviceId, which requires the READ_PHONE_STATE permission, and falls
     * back to o.a() when that result is empty. Once non-empty, the value is reused for the rest of
     * the process.
     */
    public static String getDeviceId2() {
        if (TextUtils.isEmpty(deviceId)) {
            final TelephonyManager tm = (TelephonyManager) appContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = o.a();
            }
        }
        return deviceId;
    }

    public static UserPower getUserPower() {
        return userPower;
    }

    public static void setIgnoreUpdate(String ignoreUpdata) {
        af.a(appContext, ignoreUpdateKey, (Object) ignoreUpdata);
    }

    private static String telephonyDeviceId = null;

    /**
     * There is no fallback here. An empty result is not kept, so each later call queries
     * TelephonyManager again.
     */
    public static String getTelephonyDeviceId() {
        if (TextUtils.isEmpty(telephonyDeviceId)) {
            final TelephonyManager tm = (TelephonyManager) appContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            telephonyDeviceId = tm.getDeviceId();
        }
        return telephonyDeviceId;
    }

    public static void setMd5Key(String value) {
        af.a(appContext, md5Key, (Object) value);
    }

    /**
     * Reads the value into the public field on every call. On any exception it makes the same
     * two-argument af.a call that clearUserData makes on its keys, and then returns 1.
     */
    public static int getRecommendPageStart() {
        try {
            recommendPageStart = af
                    .a(appContext, recommendPageStartKey, 1);
        } catch (Exception e) {
            af.a(appContext, recommendPageStartKey);
            recommendPageStart = 1;
        }
        return recommendPageStart;
    }

    private static String uniqueId = null;

    /**
     * Held in memory only: o.a() runs on the first call, and its result is reused after that.
     */
    public static String getUniqueId() {
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = o.a();
        }
        return uniqueId;
    }

    public static void setUserId(String userId) {
        af.a(appContext, userIdKey, (Object) userId);
        AppStore.userId = userId;
    }

    /**
     * Returns true unless the value stored under userGuideKey equals n.b(), which clearUserData
     * stores there.
     */
    public static boolean shouldShowGuide() {
        String guide = af.a(appContext, AppStore.userGuideKey, "");
        if (!n.b().equals(guide)) {
            return true;
        } else {
            return false;
        }
    }

    public static String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = "" + af.a(appContext, tokenKey, "");
        }
        return token;
    }

    public static void setLoginId(String loginId) {
        af.a(appContext, loginIdKey, (Object) loginId);
        AppStore.loginId = loginId;
    }

    public static String getSoundSetting() {
        return "" + af.a(appContext, soundKey + getUserId(), "1");
    }

    public static void setLoginPassword(String loginPassword) {
        af.a(appContext, loginPasswordKey, (Object) loginPassword);
        AppStore.loginPassword = loginPassword;
    }

    /**
     * Reads both keys through af.a on each call instead of using the cached fields. Both the user
     * id and the token must be non-empty.
     */
    public static boolean isLoggedIn() {
        String userid = "" + af.a(appContext, userIdKey, "");
        String aToken = "" + af.a(appContext, tokenKey, "");
        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(aToken)) {
            return true;
        }
        return false;
    }

    public static String getNoticeSetting() {
        return "" + af.a(appContext, noticeKey + getUserId(), "0");
    }

    public static void setFavoriteCount(String favoriteCount) {
        af.a(appContext, favoriteCountKey, (Object) favoriteCount);
        AppStore.favoriteCount = favoriteCount;
    }

    public static int getIgnoreUpdate() {
        // Parses the text stored by setIgnoreUpdate, so storing anything other than an integer
        // string makes this throw NumberFormatException.
        return Integer.parseInt(af.a(appContext, ignoreUpdateKey, "0").toString());
    }

    public static void setLatestVisitUserId(String latestVisitUserId) {
        af.a(appContext, latestVisitUserIdKey, (Object) latestVisitUserId);
        AppStore.latestVisitUserId = latestVisitUserId;
    }

    private static String loginId = null;

    /**
     * The result is the suffix of the per-user sound, notice and black-list keys. Those settings
     * therefore follow whichever id is current.
     */
    public static String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = "" + af
                    .a(appContext, userIdKey, "");
        }
        return userId;
    }

    private static String loginPassword = null;

    public static void setDay(String day) {
        af.a(appContext, dayKey, (Object) day);
    }

    public static String getDay() {
        return "" + af.a(appContext, dayKey, "");
    }

    public static String getLoginId() {
        if (TextUtils.isEmpty(loginId)) {
            loginId = "" + af.a(appContext, loginIdKey,
                    "");
        }
        return loginId;
    }


    /**
     * Both thumbnail sizes are computed once, at class initialisation, from p.a(75.0F).
     */
    public static int thumbWidth = p.a(75.0F);

    public static int thumbHeight = p.a(75.0F);

    private static int pageSize = 10;

    /**
     * Public and overwritten by every getRecommendPageStart call.
     */
    public static int recommendPageStart = 1;

    public static String formatField(String text) {
        // Appends a full-width comma and a space: "本科" becomes "本科， ". Empty or null text gives
        // "".
        return TextUtils.isEmpty(text) ? "" : text + "，" + " ";
    }

    public static String getLoginPassword() {
        if (TextUtils.isEmpty(loginPassword)) {
            loginPassword = "" + af.a(appContext,
                    loginPasswordKey, "");
        }
        return loginPassword;
    }

    /**
     * Appends "-" and the local time as 14 digits (yyyyMMddHHmmss). Two calls within the same
     * second with the same name therefore return equal strings.
     */
    public static String buildTimestampedName(String name) {
        StringBuilder dataBuilder = new StringBuilder();
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateformat = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        dataBuilder.append(name).append("-").append(dateformat.format(date));
        return dataBuilder.toString();
    }


    /**
     * Only "1" selects the male options; any other value, including null, selects the female ones.
     * Each sex caches its own instance.
     */
    public static d_2 getAvatarOptionsBySex(String sex) {
        if ("1".equals(sex)) {
            if (maleAvatarOptions == null) {
                f_2 fb = new f_2();
                maleAvatarOptions = fb.b(true).c(true).a(true)
                        .a(Bitmap.Config.RGB_565).a(e.IN_SAMPLE_INT)
                        .a(R.mipmap.image_loading)
                        .b(R.mipmap.avatar_male_default)
                        .c(R.mipmap.avatar_male_default).a();
            }
            return maleAvatarOptions;
        } else {
            if (femaleAvatarOptions == null) {
                f_2 fb = new f_2();
                femaleAvatarOptions = fb.b(true).c(true).a(true)
                        .a(Bitmap.Config.RGB_565).a(e.IN_SAMPLE_INT)
                        .a(R.mipmap.image_loading)
                        .b(R.mipmap.avatar_female_default)
                        .c(R.mipmap.avatar_female_default).a();
            }
            return femaleAvatarOptions;
        }
    }

    /**
     * Same rule as getAvatarOptionsBySex, using the square default images.
     */
    public static d_2 getSquareAvatarOptionsBySex(String sex) {
        if ("1".equals(sex)) {
            if (maleSquareAvatarOptions == null) {
                f_2 fb = new f_2();
                maleSquareAvatarOptions = fb.b(true).c(true).a(true)
                        .a(Bitmap.Config.RGB_565).a(e.IN_SAMPLE_INT)
                        .a(R.mipmap.image_loading)
                        .b(R.mipmap.im_avatar_male_square)
                        .c(R.mipmap.im_avatar_male_square).a();
            }
            return maleSquareAvatarOptions;
        } else {
            if (femaleSquareAvatarOptions == null) {
                f_2 fb = new f_2();
                femaleSquareAvatarOptions = fb.b(true).c(true).a(true)
                        .a(Bitmap.Config.RGB_565).a(e.IN_SAMPLE_INT)
                        .a(R.mipmap.image_loading)
                        .b(R.mipmap.im_avatar_female_square)
                        .c(R.mipmap.im_avatar_female_square).a();
            }
            return femaleSquareAvatarOptions;
        }

    }

    /**
     * Parses assets/nickname.json again on every call, without caching. Returns null when the
     * asset cannot be read.
     */
    public static Nickname loadNicknames() {
        try {
            String dict = t.a(appContext.getResources()
                    .getAssets().open("nickname.json"));
            Nickname nicknames = AppStore.jsonParser
                    .a(dict).a(NicknameJson.class)
                    .getResult();
            return nicknames;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static int getFavoriteNum() {
        // Throws NullPointerException when getDict(true) gets a dict from neither the cache file
        // nor the asset.
        return getDict(true).getFav_num();
    }



    public static User getCurrentUser() {
        return currentUser;
    }

    public static int getImageWidth() {
        return imageWidth <= 0 ? p.a(240.0F) : imageWidth;
    }

    /**
     * @return current opposite sex
     */
    public static String getOppositeSex() {
        // Calls getUser twice. Stored sex "1" gives "0"; any other value, including "0" or null,
        // gives "1". With no stored user the sex is taken as "1", so the result is "0".
        String sex = AppStore.getUser(true) != null ? AppStore.getUser(true).getSex() : "1";
        return "1".equals(sex) ? "0" : "1";
    }

    public static void clearUnreadState(){
        ContentValues values = new ContentValues();
        values.put("read",1);
        // Uses LitePal's updateAll with no condition, so read=1 is set on every Message row and
        // unread_count=0 on every Conversation row.
        DataSupport.updateAll(Message.class,values);
        ContentValues values2 = new ContentValues();
        values2.put("unread_count",0);
        DataSupport.updateAll(Conversation.class,values2);
    }
}
