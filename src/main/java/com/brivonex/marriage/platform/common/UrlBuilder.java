/*
 * Builds server URLs by plain string concatenation onto six mutable http host prefixes, and adds
 * helpers that turn image paths into thumbnail URLs for display and read status and paging from
 * parsed PduJson responses. Each builder reads its host field at call time, so reassigning apiHost
 * or another host changes every URL built afterwards. Query values are appended exactly as given,
 * with no escaping, so callers must pass text already fit for a query string. Some builders also
 * read the channel from AppConfig or the signed-in user from AppStore when called.
 */
package com.brivonex.marriage.platform.common;

import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.g.a.b.g_2;
import com.jayfeng.lesscode.core.ab;
import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.n;
import com.jayfeng.lesscode.core.z;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PagerJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

import java.util.List;

public class UrlBuilder {
    /**
     * Hosts are public and non-final so they can be swapped at runtime; every builder concatenates
     * a path straight onto them, so each host must keep its trailing slash.
     */
    public static String apiHost = "http://api.appsite.example/";
    public static String payHost = "http://pay.appsite.example/";
    public static String webHost = "http://www.appsite.example/";
    public static String manageHost = "http://manage.appsite.example/";
    public static String imageHost = "http://image.appsite.example/";
    public static String soundHost = "http://sound.appsite.example/";
    public static ab loadPolicy = ab.WIFI_FAST;
    public static String imSocketUrl = "ws://im.appsite.example:9282";

    public static String getAlipayNotifyUrl()
    {
        return payHost + "alipayNew/notify_url.php";
    }

    public static String getAboutUrl()
    {
        return webHost + "app/about.php?version=" + n.b() + "&platform=android&product=" + n.c() + "&appid=" + AppConfig.defaultChannel;
    }

    public static String getAntiCheatUrl()
    {
        return webHost + "app/help/antiCheat.html";
    }

    public static String getBindUserAccountUrl(String account, String pwd)
    {
        return apiHost + "user.php?action=bindUserAccount&user_name=" + account + "&user_pwd=" + pwd;
    }

    public static String getBlackUserListUrl(String userId)
    {
        return apiHost + "user.php?action=getBlackUserList&userid=" + userId;
    }

    public static String getBrushListUrl(String userId)
    {
        return apiHost + "notice.php?action=brushList&userid=" + userId;
    }

    public static String getBuyPresentUrl(String pid, String toId)
    {
        return apiHost + "present.php?action=buyPresent&pid=" + pid + "&toid=" + toId;
    }

    public static String getPresentMallListUrl(int page, int limit)
    {
        return apiHost + "present.php?action=presentMallList&type=0&page=" + page + "&limit=" + limit;
    }

    public static String getCheckUpdateConfigUrl()
    {
        return apiHost + "config.php?action=checkUpdateConfig&type=1&channeltype=" + AppConfig.defaultChannel;
    }

    public static String getDeleteBlackUserUrl(String userid, String deluserid)
    {
        return apiHost + "user.php?action=deleteBlackUser&userid=" + userid + "&blackid=" + deluserid;
    }

    public static String getEmojiPackageUrl()
    {
        return manageHost + "emoji_v1_b.zip";
    }

    public static String getFeedbackUrl() {
        return webHost + "app/feedback.php";
    }

    public static String getFindUserPwdUrl(String account)
    {
        return apiHost + "user.php?action=findUserPwd&auth=" + account;
    }

    public static String getFinishTaskUrl(String taskid)
    {
        // The task builders getTaskListUrl, getFinishTaskUrl, getReceiveRewardUrl and
        // getStatisticsTaskUrl all send AppConfig.defaultChannel as appid, so a channel change
        // affects all of them.
        return apiHost + "task.php?action=finishTask&appid=" + AppConfig.defaultChannel + "&tid=" + taskid;
    }

    public static String getGoldHelpUrl()
    {
        return webHost + "app/help/gold.html";
    }

    public static String getLeaveAdventureUrl(String type, String img) {
        // The user id and sex are read from AppStore at call time, so a signed-in user must exist:
        // getUser(true) is dereferenced without a null check.
        String url = apiHost + "found.php?action=leaveAdventure" +
                "&userid=" + AppStore.getUserId() + "&sex=" + AppStore.getUser(true).getSex();
        // Type and count are added together or not at all; type "2" with img "3" adds
        // "&type=2&count=3", while a null or empty type leaves only userid and sex.
        if (!TextUtils.isEmpty(type)) {
            url += "&type=" + type + "&count=" + img;
        }
        return url;
    }

    public static String getHornRuleUrl()
    {
        return webHost + "app/help/hornRule.html";
    }

    public static String getAlterUserPwdUrl(String newpwd, String oldpwd)
    {
        return apiHost + "user.php?action=alterUserPwd&new_user_pwd=" + newpwd + "&old_user_pwd=" + oldpwd;
    }

    public static String getMobileAuthUrl(String phone)
    {
        return apiHost + "user.php?action=getMobileAuth&phone=" + phone;
    }

    public static String getNoticeListUrl(int page, String sex, int noticeType) {
        // A null or empty sex drops the sex parameter, and noticeType is sent under the limit key
        // in both branches, so getNoticeListUrl(1, "", 10) yields
        // "...getNoticeList&page=1&limit=10".
        if (sex != null && !sex.equals(""))
            return apiHost + "notice.php?action=getNoticeList&page=" + page + "&sex=" + sex + "&limit=" + noticeType;
        else
            return apiHost + "notice.php?action=getNoticeList&page=" + page + "&limit=" + noticeType;
    }

    public static String getPayAlipaySignUrl()
    {
        return payHost + "nowpayal/sign.php";
    }

    public static String getPointHelpUrl()
    {
        return webHost + "app/help/point.html";
    }


    public static String getPrivilegeUrl()
    {
        return payHost + "privilege.php";
    }

    public static String getPrivilegeGoldUrl(String gold)
    {
        // Uses id 99999, the same id getPrivilegeInfoUrl maps to its third fixed name.
        return payHost + "privilege_info.php?id=99999&gold=" + gold;
    }

    public static String getProtocolUrl()
    {
        return webHost + "app/protocol.php?appname=" + n.c();
    }

    public static String getPushAllMsgUrl()
    {
        return apiHost + "found.php?action=pushAllMsg";
    }

    public static String getQiniuUploadTokenUrl(String t)
    {
        return apiHost + "config.php?action=qiniuUploadToken&bucket=" + t;
    }

    public static String getRankListUrl(int page, int limit, int type)
    {
        // Unlike the other paged builders, the page number is sent under pageNow.
        return apiHost + "rank.php?action=rankList&type=" + type + "&pageNow=" + page + "&limit=" + limit;
    }

    public static String getReceivePresentUrl(String upid) {
        return apiHost + "present.php?action=receivePresent&upid=" + upid;
    }

    public static String getReceiveRewardUrl(String type)
    {
        return apiHost + "task.php?action=receiveReward&appid=" + AppConfig.defaultChannel + "&tid=" + type;
    }

    public static String getRegistConUrl(String sex)
    {
        return apiHost + "config.php?action=getRegistCon&sex=" + sex;
    }

    public static String getDefaultRecommendUrl()
    {
        // Shares the getRecommendCon action with getRecommendConUrl but fixes recommendid to
        // AppConfig.minVersionLevel instead of a caller value.
        return apiHost + "config.php?action=getRecommendCon&recommendid=" + AppConfig.minVersionLevel;
    }

    public static String getRecommendConUrl(int current)
    {
        return apiHost + "config.php?action=getRecommendCon&recommendid=" + current;
    }

    public static String getReconmendConfigUrl(long versioncode)
    {
        return apiHost + "config.php?action=getReconmendConfig&v=" + versioncode;
    }

    // Qiniu thumbnail with the given width ("<size>x")
    public static String buildAvatarUrl(String url, int size) {
        // Blank input, the bare image host, and the host followed by "0" or "null" all count as no
        // image and yield "", so no thumbnail request is built for a path-less address.
        if(TextUtils.isEmpty(url) || UrlBuilder.imageHost.equals(url) || (UrlBuilder.imageHost + "0").equals(url) || (UrlBuilder.imageHost + "null").equals(url))
            return "";

        // The query starts with '?', so the input must not carry a query of its own; ".../a.jpg"
        // with size 120 becomes ".../a.jpg?imageMogr2/thumbnail/120x/format/webp" on API 14 or
        // later.
        StringBuilder builder = new StringBuilder(url);
        builder.append("?imageMogr2/thumbnail/");
        builder.append(size);
        builder.append("x");
        appendWebpFormat(builder);
        z.a("url:" + builder.toString());
        return builder.toString();
    }

    // Qiniu thumbnail with the given height ("x<size>")
    public static String buildThumbnailUrl(String url, int size) {
        // Same no-image checks as buildAvatarUrl, with the same empty-string result.
        if(TextUtils.isEmpty(url) || UrlBuilder.imageHost.equals(url) || (UrlBuilder.imageHost + "0").equals(url) || (UrlBuilder.imageHost + "null").equals(url))
            return "";

        // With size 200 the suffix is "?imageMogr2/thumbnail/x200", plus "/format/webp" where
        // supported, so the height is fixed rather than the width.
        StringBuilder builder = new StringBuilder(url);
        builder.append("?imageMogr2/thumbnail/");
        builder.append("x");
        builder.append(size);
        appendWebpFormat(builder);
        z.a("url:" + builder.toString());
        return builder.toString();
    }

    public static void displayAvatar(String url, ImageView imageView, int size, com.g.a.b.d_2 listener) {
        // An empty string from the builder is still passed on to displayImage, and the listener is
        // forwarded unchanged.
        String formatUrl = buildAvatarUrl(url, size);
        displayImage(formatUrl, imageView, listener);
    }

    public static void displayThumbnail(String url, ImageView imageView, int size, com.g.a.b.d_2 listener) {
        String formatUrl = buildThumbnailUrl(url, size);
        displayImage(formatUrl, imageView, listener);
    }

    public static void displayImage(String url, ImageView imageView, com.g.a.b.d_2 listener) {
        g_2.a()
                .a(url, imageView, listener);
    }

    private static void appendWebpFormat(StringBuilder builder) {
        // Below API 14 no format step is added, so the URL asks for no WebP conversion on those
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            builder.append("/format/webp");
    }

    public static boolean hasMorePages(PagerJson paging, int pageSize)
    {
        // True only when getPageLastNum exceeds pageSize: 25 against 20 gives true, 20 against 20
        // gives false; paging must be non-null.
        return paging.getPageLastNum() > pageSize;
    }

    public static boolean isResponseOk(PduJson response)
    {
        // Shorthand with alarmError true and ignoreNoMatter false, so a 501 shows its message and
        // a 500 still returns true.
        return isResponseOk(response, true);
    }

    public static <T> boolean hasMoreListPages(PduJson<ListJson<T>> pduJson, int pageSize) {
        // A null response, null result, null data list or empty list all mean there are no more
        // pages.
        if(pduJson == null || pduJson.getResult() == null || pduJson.getResult().getData() == null || pduJson.getResult().getData().size() == 0)
            return false;
        // Past the checks the result must carry a page object, since getPage() is dereferenced
        // without a null test.
        return hasMorePages(pduJson.getResult().getPage().getPager(), pageSize);
    }

    public static boolean isResponseOk(PduJson response, boolean alarmError)
    {
        // Passing ignoreNoMatter false means every isResponseOk call treats code 500 as success.
        return checkResponse(response, alarmError, false);
    }

    // 200 is ok; 501 may show the message; 500 counts as ok unless ignoreNoMatter is set
    public static boolean checkResponse(PduJson response, boolean alarmError, boolean ignoreNoMatter)
    {
        // The response must be non-null because getCode() is called directly; any code other than
        // 200, 500 and 501, such as 404, returns false and shows nothing.
        if(200 != response.getCode())
        {
            if (response.getCode() == 501)
            {
                // Only 501 can show a message, and only when alarmError is set; either way it
                // falls through to false.
                if (alarmError)
                    aj.a(AppStore.getAppContext(), response.getMessage());
            } else if(response.getCode() == 500)
            {
                // For 500 the result is the inverse of ignoreNoMatter: checkResponse(r, true,
                // true) gives false, checkResponse(r, true, false) gives true.
                return !ignoreNoMatter;
            }
            return false;
        }
        return true;
    }

    public static <T> T getResult(PduJson<T> response) {
        // Each link of the chain is tested so a missing response or result yields null instead of
        // an exception.
        if(response == null || response.getResult() == null)
            return null;
        return response.getResult();
    }

    public static <T> List<T> getListData(PduJson<ListJson<T>> response) {
        // Missing data comes back as null, not an empty list, so callers must test for null.
        if(response == null || response.getResult() == null || response.getResult().getData() == null)
            return null;
        return response.getResult().getData();
    }

    public static <T> PagerJson getPager2(PduJson<ListJson<T>> response) {
        // Returns null when the response, result or page object is missing; a page whose pager is
        // null also comes back as null.
        if(response == null || response.getResult() == null || response.getResult().getPage() == null)
            return null;
        return response.getResult().getPage().getPager();
    }

    public static String getRandQaUrl(String userId, boolean withPhone)
    {
        String url = apiHost + "user.php?action=getRandQa&to_client_id=" + userId;
        // withPhone adds type=2; otherwise no type is sent.
        if(withPhone)
            url += "&type=2";
        return url;
    }

    public static String getRecommendUrl(int limit)
    {
        String url = apiHost + "user.php?action=getRecommend";
        // A zero or negative limit leaves the limit parameter off entirely.
        if(limit > 0)
            url += "&limit=" + limit;
        return url;
    }

    public static String getReceivePresentListUrl(String userId, int state, int limit, int page) {
        // A state of -1 leaves the state parameter off; any other value, including 0, is sent as
        // "&state=<value>".
        boolean noState = state == -1;
        String url = apiHost + "present.php?action=getUserReceivePresentList"
                + "&userid=" + userId + "&page=" + limit + "&limit=" + page + (noState ? "" : "&state=" + state);
        return url;
    }

    public static String getSetBlackUserUrl(String userid, String blackid, String blackname, String blackimg)
    {
        String url = apiHost + "user.php?action=setBlackUser&userid=" + userid + "&blackid=" + blackid;
        // blackName and blackImg are always appended; a null argument is concatenated as the text
        // "null".
        url += "&blackName=" + blackname;
        url += "&blackImg=" + blackimg;
        return url;
    }

    public static String getSetUserAuthUrl(String idcard, String realname, String img)
    {
        return apiHost + "user.php?action=setUserAuth&idCard=" + idcard + "&real_name=" + realname + "&img=" + img;
    }

    public static String getSetUserImageUrl()
    {
        return apiHost + "user.php?action=setUserImage";
    }

    public static String getSetUserInfoUrl()
    {
        return apiHost + "user.php?action=setUserInfo";
    }

    public static String getSetUserMarriageItemUrl(String userId, String addr, String age, String height, String edu, String income)
    {
        // Each optional field is appended only when non-empty, in this fixed order; with only age
        // "25" and edu "3" the URL ends "&userid=7&age=25&edu=3".
        StringBuilder sb = new StringBuilder(apiHost + "user.php?action=setUserMarriageItem&userid=" + userId);
        if(! TextUtils.isEmpty(addr)) sb.append("&addr=" + addr);
        if(! TextUtils.isEmpty(age)) sb.append("&age=" + age);
        if(! TextUtils.isEmpty(height)) sb.append("&height=" + height);
        if(! TextUtils.isEmpty(edu)) sb.append("&edu=" + edu);
        if(! TextUtils.isEmpty(income)) sb.append("&income=" + income);
        return sb.toString();
    }

    public static String getUserInfoListUrl()
    {
        return apiHost + "user.php?action=getUserInfoList";
    }

    public static String getUserInfoUrl(String userid, boolean isdetail) {
        String url = apiHost + "user.php?action=getUserInfo&userid=" + userid;
        // isdetail adds type=1; getUserInfosUrl applies the same rule to the getUserInfos action.
        if (isdetail)
            url += "&type=1";
        return url;
    }

    public static String getUserInfosUrl(String userid, boolean isdetail) {
        String url = apiHost + "user.php?action=getUserInfos&userid=" + userid;
        if (isdetail)
            url += "&type=1";
        return url;
    }


    public static String getUserGuideUrl()
    {
        return webHost + "app/help/userGuide.html";
    }

    public static String getUserImageListUrl(String userId)
    {
        return apiHost + "user.php?action=getUserImageList&userid=" + userId;
    }

    public static String getUserLoginBaseUrl() {
        return apiHost + "user.php?action=userLogin";
    }

    public static String getUserLoginUrl(String name, String pwd)
    {
        return apiHost + "user.php?action=userLogin&userName=" + name + "&userPwd=" + pwd;
    }

    public static String getUserMarriageItemUrl(String userid)
    {
        return apiHost + "user.php?action=getUserMarriageItem&userid=" + userid;
    }

    public static String getUserNameUrl(String name, String clientId)
    {
        return apiHost + "user.php?action=getUserName&name=" + name + "&type=" + clientId;
    }

    public static String getUserNoticeUrl(String userId)
    {
        return apiHost + "notice.php?action=getUserNotice&userid=" + userId;
    }

    public static String getUserPersonalsListUrl(int type, int page, int limit) {
        return apiHost + "notice.php?action=getUserRersonalsList&type=" + type + "&page=" + page + "&limit=" + limit;
    }

    public static String getUserPowerListUrl()
    {
        return apiHost + "user.php?action=userPowerList";
    }

    public static String getUserPresentCountUrl()
    {
        return apiHost + "present.php?action=getUserPresentCount";
    }

    public static String getUserRegistUrl(String sex, int age)
    {
        return apiHost + "user.php?action=userRegist&sex=" + sex + "&age=" + age;
    }

    public static String getUserReportUrl(String userId, String clientId, String content)
    {
        return apiHost + "user.php?action=userReport&userid=" + userId + "&reportId=" + clientId + "&content=" + content;
    }

    public static String getUserVisitCountUrl(String userId)
    {
        return apiHost + "user.php?action=getUserVisitCount&userid=" + userId;
    }

    public static String getUserVisitDetailUrl(String client_id, String to_client_id, int limit, int page)
    {
        // Four builders share the getUserVisitList action and differ only in the type value (0, 1
        // or 2) and whether visitid is sent; this one alone sends visitid.
        return apiHost + "user.php?action=getUserVisitList&userid=" + client_id + "&visitid=" + to_client_id + "&type=0&page=" + limit + "&limit=" + page;
    }

    public static String getUserVisitListUrl(String userId, int limit, int page)
    {
        return apiHost + "user.php?action=getUserVisitList&userid=" + userId + "&type=0&page=" + limit + "&limit=" + page;
    }

    public static String getUserVisitRecordUrl(String userId, int limit, int page) {
        return apiHost + "user.php?action=getUserVisitList&userid=" + userId + "&type=2&page=" + limit + "&limit=" + page;
    }

    public static String getUserVisitTypeOneListUrl(String userId, int limit, int page)
    {
        return apiHost + "user.php?action=getUserVisitList&userid=" + userId + "&type=1&page=" + limit + "&limit=" + page;
    }

    public static String setVisitRecordUrl(String formUserId, String toUserId) {
        // Uses setUserVisit with type=1, whereas getSetUserVisitUrl sends type=0.
        return  apiHost + "user.php?action=setUserVisit&userid=" + formUserId + "&visitid=" + toUserId + "&type=1";
    }

    public static String getSetUserMobileAuthUrl(String auth)
    {
        return apiHost + "user.php?action=setUserMobileAuth&auth=" + auth;
    }

    public static String getSetUserNoticeUrl(String userid, String type, String myadvantage, String likefriend, String img, String template, String sex)
    {
        // All seven values are sent even when null or empty, and template goes under the
        // user_content key.
        return apiHost + "notice.php?action=setUserNotice&userid=" + userid
                + "&my_advantage=" + myadvantage + "&like_friend=" + likefriend
                + "&type=" + type + "&img=" + img + "&user_content=" + template
                + "&sex=" + sex;
    }

    public static String getBuyPictureUrl(String userid, int picprice, String img)
    {
        return apiHost + "found.php?action=buyPicture&to_id=" + userid + "&price=" + picprice + "&img_url=" + img;
    }

    public static String getUpdateUserBasicInfoUrl()
    {
        return apiHost + "user.php?action=updateUserBasicInfo&regist=1&type=android";
    }

    public static String getSetUserVisitUrl(String userid, String visitid, boolean dovisit)
    {
        String url = apiHost + "user.php?action=setUserVisit&userid=" + userid + "&visitid=" + visitid + "&type=0";
        // A false dovisit adds del=1 to the same type=0 request.
        if (!dovisit)
            url += "&del=1";
        return  url;
    }

    public static String getPrivilegeInfoUrl(int privilege)
    {
        String url = UrlBuilder.payHost + "privilege_info.php?id=" + privilege + "&name=";
        // Ids 1, 2 and 99999 each get a fixed name appended; any other id, for example 3, skips
        // the name and returns payHost + "privilege.php" through getPrivilegeUrl.
        if(privilege == 1)
            url += "VIP会员";
        else if(privilege == 2)
            url += "包月写信";
        else if(privilege == 99999)
            url += "金币充值";
        else
            return UrlBuilder.getPrivilegeUrl();
        return url;
    }

    public static String getPayUrl(int privilege) {
        // Returns the same URL as getPrivilegeInfoUrl for every id.
        return getPrivilegeInfoUrl(privilege);
    }

    // splash image list (StartJson)
    public static String getStartUrl() {
        return apiHost + "config.php?action=getStart";
    }

    public static String getTaskListUrl() {
        String url = apiHost + "task.php?action=getTaskList&appid=" + AppConfig.defaultChannel;
        return url;
    }

    public static String getUserAuthListUrl() {
        String url = apiHost + "user.php?action=getUserAuthList";
        return url;
    }

    public static String getUserBindInfoUrl() {
        String url = apiHost + "user.php?action=getUserBindInfo";
        return url;
    }

    public static String getUserGuideThreeFourUrl() {
        return webHost + "app/help/userGuide_3_4.html";
    }

    public static String getStatisticsTaskUrl(String tid) {
        // appid comes from AppConfig.defaultChannel and tid is appended as given.
        String url = apiHost + "task.php?action=statisticsTask&appid=" + AppConfig.defaultChannel + "&tid=" + tid;
        return url;
    }

    public static String getUpdateUserPersonalsUrl() {
        return apiHost + "notice.php?action=updataUserRersonals";
    }

    public static String getShopUrl(String point) {
        // point is appended raw to the shop page on webHost rather than apiHost.
        return webHost + "shop/index.php?point=" + point;
    }
}
