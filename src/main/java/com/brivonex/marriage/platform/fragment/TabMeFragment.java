/*
 * Builds the "me" tab: it shows the stored user's profile, VIP, message, gold, certification,
 * video and rank state, marks new visits, new favorites and the task entry with red dots, and
 * opens other screens when rows are tapped. onCreateView binds every view and sets up
 * pull-to-refresh, and onActivityCreated then wires the click listeners, draws the cached user
 * with initUser and starts the network fetches. updateUser, initVisitList and initFavoritedCount
 * each compare or store server data against values kept in AppStore, and the pull handler and
 * event-bus events run them again. The rank change text compares the current rank with a per-user
 * Rank row saved through LitePal, which is replaced at most once per calendar day.
 */
package com.brivonex.marriage.platform.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.g.a.b.g_2;
import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.jayfeng.lesscode.core.ToastLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.jayfeng.lesscode.core.p;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.CertificationHeaderPhotoActivity;
import com.brivonex.marriage.platform.activity.HornActivity;
import com.brivonex.marriage.platform.activity.LikeMeActivity;
import com.brivonex.marriage.platform.activity.MeFavoriteActivity;
import com.brivonex.marriage.platform.activity.MeImageActivity;
import com.brivonex.marriage.platform.activity.MePresentActivity;
import com.brivonex.marriage.platform.activity.MeVideoCaptureActivity;
import com.brivonex.marriage.platform.activity.MeVisitActivity;
import com.brivonex.marriage.platform.activity.MyRankActivity;
import com.brivonex.marriage.platform.activity.ProfileVideoActivity;
import com.brivonex.marriage.platform.activity.SettingActivity;
import com.brivonex.marriage.platform.activity.TaskActivity;
import com.brivonex.marriage.platform.activity.WebViewActivity;
import com.brivonex.marriage.platform.api.UserApi;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppConfig;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.UpdateSysEvent;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.event.UpdateUserPowerEvent;
import com.brivonex.marriage.platform.model.Favorite;
import com.brivonex.marriage.platform.model.Rank;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.model.UserPower;
import com.brivonex.marriage.platform.util.DateUtils;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.FavoriteCountJson;
import com.brivonex.marriage.platform.webservices.json.FavoriteListJson;
import com.brivonex.marriage.platform.widget.HeaderView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.litepal.crud.DataSupport;

/**
 * Serves as the click listener for the rows registered in initListener, and onClick picks the
 * action by view id. The id and video rows get their own listeners in initUser and
 * showMeVideoState, because their behaviour depends on certification state.
 */
public class TabMeFragment extends ExtendBaseFragment implements View.OnClickListener {

    private ImageView meImgView;
    private ImageView iconId;

    private ImageView meImgCoverView;
    private TextView meNameView;
    private TextView meIdView;
    private TextView integrityView;
    private TextView messageRightView;
    private TextView rankTitleView;
    private TextView taskTitleView;
    private TextView vipRightView;
    private TextView goldRightView;
    private RelativeLayout meContainer;
    private View visitContainer;
    private View taskContainer;
    private ScrollView scrollView;
    /**
     * Shown when the newest visitor id from the server differs from the one AppStore saved at the
     * last tap on the visit row.
     */
    ImageView visitPointRedView;
    private RelativeLayout favoriteContainer;
    private RelativeLayout favoriteElseContainer;
    private RelativeLayout likeMeContainer;
    /**
     * Shown when the server's favorited count is larger than the count AppStore saved at the last
     * tap on the favorited row.
     */
    ImageView favoriteElsePointRedView;
    private ImageView iconVedio;
    private ImageView iconVedioCover;
    private TextView vedioTextView;
    private View meMessageContainer;
    private View mesortContainer;
    private RelativeLayout idContainer;
    private RelativeLayout vedioContainer;
    private TextView idTextView;
    private ImageView taskElsePointRedView;
    private View goldContainer;
    private RelativeLayout sortContainer;
    private RelativeLayout giftContainer;
    private RelativeLayout hornContainer;
    private View integralContainer;

    /**
     * Pull-to-refresh container; its handler reruns the three fetches, and both updateUser
     * callbacks check it after a fetch ends.
     */
    PtrClassicFrameLayout ptrFrame;

    // 最新访问过我的多少人里面记录的最后一个访问的人的Id
    // 用来判断是否有新访问
    String latestVisitUserId;

    // 已被喜欢数
    String favedCount;

    /**
     * Static, so its value outlives this fragment instance for the whole process; onCreateView
     * reads it to decide whether the task dot is shown.
     */
    public static boolean task_point_flag = true;

    // 0 or unparsable ranks count as 1000
    private int changeRankNum(String num){
        // Stays 1000 when parsing throws, for example on null, "" or "abc"; "0" also becomes 1000,
        // while "37" gives 37.
        int rank= 1000;
        try {
            // Parses the string twice: once to test for zero and once for the value it returns.
            rank = Integer.valueOf(num) == 0 ? 1000 :  Integer.valueOf(num);
        } catch (Exception e) {
        }
        return  rank;
    }

    /**
     * Puts the video row into its not-passed look: it shows the given tip, clears the thumbnail,
     * shows the capture icon and sends a tap to MeVideoCaptureActivity. For the pending state,
     * showMeVideoState later replaces the icon and the listener, so only the text survives there.
     */
    private void configVideoNoPassState(String tip) {

        vedioTextView.setTextColor(getResources().getColor(R.color.global_primary_text_color));
        vedioTextView.setText(tip);
        iconVedio.setImageDrawable(null);
        iconVedioCover.setImageResource(R.mipmap.me_ic_001video);
        vedioContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MeVideoCaptureActivity.class);
                startActivity(intent);
            }
        });
    }

    // 已被喜欢数
    final void initFavoritedCount() {
        // Fetches the favorite and favorited counts for the current user and updates the favorited
        // red dot. A failed request shows a toast. A response with a code other than 200 leaves
        // both the dot and favedCount as they were.
        JsonRequest<FavoriteCountJson> request = new JsonRequest<FavoriteCountJson>(FavoriteCountJson.class);
        request.setUrl(UrlBuilder.getUserVisitCountUrl(AppStore.getUserId()));
        spiceManager.a(request, new c_2<FavoriteCountJson>() {
            @Override
            public void onRequestFailure(e e) {
                ToastLess.$(getActivity(), getStringByIds(R.string.load_data_faiture));
                e.printStackTrace();
            }

            @Override
            public void onRequestSuccess(FavoriteCountJson json) {
                if (json.getCode() == 200) {
                    String favoriteCount = json.getResult().getFavorite();
                    String favoritedCount = json.getResult().getFavorited();

                    // The stored value is the favorited count saved by onClick the last time the
                    // favorited row was opened.
                    String tmpFavoriteCount = AppStore.getFavoriteCount();

                    tmpFavoriteCount = TextUtils.isEmpty(tmpFavoriteCount) ? "0" : tmpFavoriteCount;
                    // The red dot appears only when the server's favorited count differs from
                    // the stored one and is larger. An empty stored count is treated as "0", so
                    // the first load with any favorited count above 0 shows the dot.
                    if (!tmpFavoriteCount.equals(favoritedCount)) {
                        // Example: stored "3" and server "5" shows the dot, while stored "3" and
                        // server "2" hides it.
                        if (Integer.parseInt(favoritedCount) > Integer.parseInt(tmpFavoriteCount)) {
                            favoriteElsePointRedView.setVisibility(View.VISIBLE);
                        } else {
                            favoriteElsePointRedView.setVisibility(View.GONE);
                        }
                    } else {
                        favoriteElsePointRedView.setVisibility(View.GONE);
                    }

                    // Kept so that onClick can write it to AppStore when the user opens the
                    // favorited list, which clears the dot on later loads until the count grows.
                    favedCount = favoritedCount;
                }
            }
        });
    }

    /**
     * Must run after onCreateView has bound these fields. onActivityCreated calls it first for
     * that reason.
     */
    private void initListener() {
        meContainer.setOnClickListener(this);
        meMessageContainer.setOnClickListener(this);
        mesortContainer.setOnClickListener(this);
        goldContainer.setOnClickListener(this);
        integralContainer.setOnClickListener(this);
        visitContainer.setOnClickListener(this);
        taskContainer.setOnClickListener(this);
        favoriteContainer.setOnClickListener(this);
        favoriteElseContainer.setOnClickListener(this);
        likeMeContainer.setOnClickListener(this);
        meImgView.setOnClickListener(this);
        meImgCoverView.setOnClickListener(this);
        sortContainer.setOnClickListener(this);
        giftContainer.setOnClickListener(this);
        hornContainer.setOnClickListener(this);
    }


    /**
     * Draws all user-derived views from the cached user. It returns early and leaves the views
     * untouched when no user is stored. It runs again after every successful updateUser, so each
     * listener set here is reset to match the latest state.
     */
    final void initUser() {
        User user = AppStore.getUser(true);
        if (user == null) {
            return;
        }

        // VIP
        if ("1".equals(user.getIs_vip()) && ! TextUtils.isEmpty(user.getVip_time())) {
            vipRightView.setText("剩余" + user.getVip_time() + "天");
        } else {
            vipRightView.setText("立即开通");
        }

        // 消息
        if ("1".equals(user.getMsg()) && ! TextUtils.isEmpty(user.getMsg_time())) {
            messageRightView.setText("剩余" + user.getMsg_time() + "天");
            messageRightView.setTextColor(getResources().getColor(R.color.global_primary_text_color_gray));
        } else {
            messageRightView.setText("限时优惠");
            messageRightView.setTextColor(getResources().getColor(R.color.global_primary_color));
        }

        // 金币
        try {
            // Example: currency "12" shows the balance 12, while "0" or empty shows the buy text.
            // A non-numeric value throws, which is caught, so the previous text stays.
            if (!TextUtils.isEmpty(user.getCurrency()) && Integer.valueOf(user.getCurrency()) > 0) {
                goldRightView.setText("余额" + Integer.valueOf(user.getCurrency()));
            } else {
                goldRightView.setText("立即购买");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // 照片认证
        if ("1".equals(user.getImg_pass())) {
            iconId.setImageResource(R.mipmap.me_ic_00identity_red);
            idContainer.setOnClickListener(null);
            idTextView.setText("已认证");
            idTextView.setTextColor(getResources().getColor(R.color.global_primary_color));
        } else if ("2".equals(user.getImg_pass())) {
            iconId.setImageResource(R.mipmap.me_ic_00identity);
            idContainer.setOnClickListener(null);
            idTextView.setText("认证中");
            idTextView.setTextColor(getResources().getColor(R.color.global_primary_text_color));
        } else {
            idTextView.setTextColor(getResources().getColor(R.color.global_primary_text_color));
            iconId.setImageResource(R.mipmap.me_ic_00identity);
            idTextView.setText("未认证");
            idContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CertificationHeaderPhotoActivity.class);
                    startActivity(intent);
                }
            });
        }

        showMeVideoState();
        // 资料信息设置
        meIdView.setText(new StringBuilder()
                .append(getStringByIds(R.string.tab_me_id_title))
                .append(TextUtils.isEmpty(user.getId()) ? "0" : user.getId()).toString());

        String newTitle = user.getUser_name();
        meNameView.setText(newTitle);
        // When integrity is empty, the view keeps whatever text it already had.
        if (!TextUtils.isEmpty(user.getIntegrity())) {
            integrityView.setText("完整度" + user.getIntegrity() + "%");
        }

        // The avatar URL is the image host plus the user's relative path, then passed through
        // buildAvatarUrl with the thumbnail width. The display options come from the current
        // user's sex.
        String avatarUrlOrigin = UrlBuilder.imageHost + user.getImg();
        String avatarUrl = UrlBuilder.buildAvatarUrl(avatarUrlOrigin, AppStore.thumbWidth);
        g_2.a().a(avatarUrl, meImgView, AppStore.getAvatarOptionsBySex(AppStore.getCurrentUser().getSex()));

        showMeImgCover();

        //用户的等级冲榜
        Rank rank = AppStore.getUser(true).getRank();

        // Loads this user's saved rank snapshot from LitePal; only the first row is used.
        List<Rank> rankList = DataSupport
                .where("userid = ?", AppStore.getUserId()).find(Rank.class);

        // First-time path, used when no snapshot exists or it has no time. It saves a snapshot
        // stamped now and leaves rankTitleView unchanged. When all three ranks count as 1000, it
        // stores literal "1000" strings instead of the raw values.
        if (rank != null && (rankList == null || rankList.size() == 0 || TextUtils.isEmpty(rankList.get(0).getTime()))){
                    if (changeRankNum(rank.getRich()) == 1000 && changeRankNum(rank.getGoddess()) == 1000 && changeRankNum(rank.getZy()) == 1000) {
                        Rank mRank = new Rank(AppStore.getUserId(), System.currentTimeMillis() + "", "1000", "1000", "1000");
                        mRank.save();
                    }else{
                        Rank mRank = new Rank(AppStore.getUserId(), System.currentTimeMillis() + "", rank.getRich(), rank.getGoddess(), rank.getZy());
                        mRank.save();
                    }
        }else{
                // Comparison path. A smaller rank number is a better place, so a drop in the
                // summed rank is shown as a rise. Example: saved rich 50 and zy 30 give 80,
                // current rich 45 and zy 30 give 75, so 80 - 75 = 5 is shown as up 5 places with
                // the up arrow.
                try {
                    Rank r = rankList.get(0);
                    int lastRank;
                    int newRank;
                    // Sex "1" sums rich and zy; any other value sums goddess and zy.
                    if ("1".equals(AppStore.getCurrentUser().getSex())) {
                        //男的
                        lastRank = changeRankNum(r.getRich()) + changeRankNum(r.getZy());
                        newRank = changeRankNum(rank.getRich()) + changeRankNum(rank.getZy());
                    } else {
                        lastRank = changeRankNum(r.getGoddess()) + changeRankNum(r.getZy());
                        newRank = changeRankNum(rank.getGoddess()) + changeRankNum(rank.getZy());
                    }
                    // A sum of 2000 means both parts are unranked. When both sums are 2000, none
                    // of the three branches runs, and rankTitleView keeps its existing text.
                    if (newRank - lastRank == 0 && newRank != 2000) {
                        rankTitleView.setText(" -- ");
                        rankTitleView.setTextColor(getResources().getColor(R.color.global_primary_text_color));
                        rankTitleView.setCompoundDrawables(null, null, null, null);
                    } else if (lastRank - newRank > 0) {
                        rankTitleView.setTextColor(getResources().getColor(R.color.global_primary_text_color));
                        rankTitleView.setText(" 上升了" + (lastRank - newRank) + "名");
                        Drawable rankDrawable = getResources().getDrawable(R.mipmap.me_im_up);
                        // setCompoundDrawables draws using the drawable's own bounds, so the
                        // bounds must be set first or the arrow gets no size.
                        rankDrawable.setBounds(0, 0, rankDrawable.getMinimumWidth(),
                                rankDrawable.getMinimumHeight());
                        rankTitleView.setCompoundDrawables(rankDrawable, null, null, null);
                    } else if(lastRank - newRank < 0){
                        rankTitleView.setTextColor(getResources().getColor(R.color.global_primary_text_color));
                        rankTitleView.setText(" 下降了" + (newRank - lastRank) + "名");
                        Drawable rankDrawable = getResources().getDrawable(R.mipmap.me_im_down);
                        rankDrawable.setBounds(0, 0, rankDrawable.getMinimumWidth(),
                                rankDrawable.getMinimumHeight());
                        rankTitleView.setCompoundDrawables(rankDrawable, null, null, null);
                    }
                    // The snapshot is replaced only when its saved millisecond timestamp falls on
                    // an earlier day. Loads on the same day therefore keep comparing against that
                    // day's first snapshot. The text drawn on this load still uses the old
                    // snapshot, because the comparison above has already run.
                    if (!DateUtils.isToday(new Date(Long.valueOf(r.getTime())))) {
                        r.setTime(System.currentTimeMillis() + "");
                        r.setGoddess(rank.getGoddess());
                        r.setRich(rank.getRich());
                        r.setZy(rank.getZy());
                        // updateAll rewrites every row matching this user id, not just the row
                        // that was read.
                        r.updateAll("userid = ?", AppStore.getUserId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    // 最新谁访问过我
    final void initVisitList() {
        // Fetches the visitor list and treats its first entry as the newest visitor. A failed
        // request, a bad response or an empty list leaves the visit dot unchanged.
        JsonRequest<FavoriteListJson> request = new JsonRequest<FavoriteListJson>(FavoriteListJson.class);
        request.setUrl(UrlBuilder.getUserVisitTypeOneListUrl(AppStore.getUserId(), 1, 12));
        spiceManager.a(request, new c_2<FavoriteListJson>() {
            @Override
            public void onRequestFailure(e e) {
                e.printStackTrace();
            }

            @Override
            public void onRequestSuccess(FavoriteListJson json) {
                if (UrlBuilder.isResponseOk(json, false)) {
                    List<Favorite> list = UrlBuilder.getListData(json);
                    if (list != null && list.size() > 0) {
                        Favorite last = list.get(0);
                        latestVisitUserId = last.getAnother_userId();

                        // An empty visitor id never shows the dot. The stored id is changed only
                        // by onClick, so the dot stays until the visit row is tapped.
                        if (!TextUtils.isEmpty(latestVisitUserId)
                                && !latestVisitUserId.equals(AppStore.getLatestVisitUserId())) {
                            visitPointRedView.setVisibility(View.VISIBLE);
                        } else {
                            visitPointRedView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * 有图像才能转圈
     */
    private void showMeImgCover() {
        // The cover is visible only when the cached user has an image and the current user's img_p
        // is "0". The first check reads getUser(true) and the second reads getCurrentUser.
        if (TextUtils.isEmpty(AppStore.getUser(true).getImg())) {
            meImgCoverView.setVisibility(View.GONE);
        } else if ("0".equals(AppStore.getCurrentUser().getImg_p())) {
            meImgCoverView.setVisibility(View.VISIBLE);
        } else {
            meImgCoverView.setVisibility(View.GONE);
        }
    }

    /**
     * Three states. An empty video URL means not certified and uses the capture flow. img_p-style
     * flag video_p "0" means in review, and any other value means certified. Both states with a
     * URL show a frame thumbnail and open ProfileVideoActivity on tap.
     */
    private void showMeVideoState() {
        User user = AppStore.getUser(true);

        if (TextUtils.isEmpty(user.getVideo_url())) {
            configVideoNoPassState("未认证");
        } else {
            if ("0".equals(AppStore.getCurrentUser().getVideo_p())) {
                // configVideoNoPassState also installs the capture listener and icon, and both are
                // replaced a few lines below, so a video in review still opens the player.
                configVideoNoPassState("认证中");
                vedioTextView.setTextColor(getResources().getColor(R.color.global_primary_text_color));
            } else {
                vedioTextView.setText("已认证");
                vedioTextView.setTextColor(getResources().getColor(R.color.global_primary_color));
            }

            iconVedioCover.setImageResource(R.mipmap.me_ic_00video_btn);
            // Appended to the video URL as a vframe/jpg query, with width and height both taken
            // from p.a(80.0F).
            String suffix = "?vframe/jpg/offset/1/w/" + p.a(80.0F) + "/h/" + p.a(80.0F) + "/rotate/auto";
            g_2.a().a(UrlBuilder.soundHost + user.getVideo_url() + suffix, iconVedio);
            vedioContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ProfileVideoActivity.class);
                    Bundle bundle = new Bundle();
                    // Reads AppStore.getCurrentUser at tap time, so the player gets the user
                    // stored then, not the one read when this listener was set.
                    bundle.putSerializable("user", AppStore.getCurrentUser());
                    bundle.putString("path", UrlBuilder.soundHost + AppStore.getCurrentUser().getVideo_url());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Fetches the user detail. On success it stores the user in AppStore and redraws with
     * initUser, before running the same ptrFrame check used by the error path.
     */
    final void updateUser() {
        UserApi.getInstance().fetchUserDetail(spiceManager, new SuccessCallback<User>() {
            @Override
            public void onError(int code, String reason) {
                if (ptrFrame.c()) {
                    ptrFrame.d();
                }
            }

            @Override
            public void onSuccess(User user) {
                AppStore.setUser(user);
                initUser();

                if (ptrFrame.c()) {
                    ptrFrame.d();
                }
            }
        }, AppStore.getUserId(), true);
    }

    /**
     * Views are already bound by onCreateView at this point. The cached user is drawn at once, and
     * the fresh fetches then redraw or update the dots when they return.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListener();
        initUser();
        updateUser();

        initVisitList();
        initFavoritedCount();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.visit_container) {

            event("me_item_visit");

            // Saving the shown visitor id makes the next initVisitList hide the dot unless someone
            // newer has visited.
            if (!TextUtils.isEmpty(latestVisitUserId)) {
                AppStore.setLatestVisitUserId(latestVisitUserId);
            }
            visitPointRedView.setVisibility(View.GONE);
            Intent intent = new Intent(getActivity(), MeVisitActivity.class);
            startActivity(intent);

        }
        // This chain starts a new if instead of continuing from the visit check. The ids differ,
        // so a tap still runs only one branch.
        if (v.getId() == R.id.task_container){
            task_point_flag = false;
            taskElsePointRedView.setVisibility(View.GONE);
            Intent intent = new Intent(getActivity(), TaskActivity.class);
            startActivity(intent);
        }else if (v.getId() == R.id.me_container) {
            event("me_item_edit");

            Intent intent = new Intent();
            intent.putExtra("isMe", true);
            // The profile screen is chosen by a class name kept in a string resource, with isMe
            // marking the user's own profile.
            intent.setClassName(getActivity().getPackageName(), getString(R.string.class_profile_activity));
            startActivity(intent);
        } else if (v.getId() == R.id.me_img ||
                v.getId() == R.id.me_img_cover ||
                v.getId() == R.id.me_img_camera) {
            event("me_avatar_upload");

            // AppConfig.enableUpdates chooses between MeImageActivity and the multi-image
            // selector. The selector is started from the hosting activity, so its result goes to
            // that activity's onActivityResult under request code 7856, not to this fragment.
            if (AppConfig.enableUpdates) {
                Intent intent = new Intent(getActivity(), MeImageActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", 9);
                intent.putExtra("select_count_mode", 0);
                getActivity().startActivityForResult(intent, 7856);
            }
        } else if (v.getId() == R.id.favorite_container) {
            event("me_item_favorite");
            Intent intent = new Intent(getActivity(), MeFavoriteActivity.class);
            intent.putExtra("header_title", getString(R.string.title_activity_me_favorite));
            startActivity(intent);
        } else if (v.getId() == R.id.favorite_else_container) {
            event("me_item_favorited");

            // Only a non-empty, non-"0" count is saved. Example: saving "5" means a later load
            // that returns "5" shows no dot.
            if (!TextUtils.isEmpty(favedCount) && !"0".equals(favedCount)) {
                AppStore.setFavoriteCount(favedCount);
            }
            favoriteElsePointRedView.setVisibility(View.GONE);

            Intent intent = new Intent(getActivity(), MeFavoriteActivity.class);
            intent.putExtra("favorite_type", 2);
            intent.putExtra("header_title", getString(R.string.title_activity_me_favorite_else));
            startActivity(intent);
        } else if (v.getId() == R.id.likeme_container) {
            startActivity(new Intent(getActivity(), LikeMeActivity.class));
        } else if (v.getId() == R.id.message_else_container) {
            event("me_item_message_me");

            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", UrlBuilder.getPrivilegeInfoUrl(2));
            startActivity(intent);
        } else if (v.getId() == R.id.vip_else_container) {
            event("me_item_vip_me");

            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", UrlBuilder.getPrivilegeInfoUrl(1));
            startActivity(intent);
        } else if (v.getId() == R.id.gold_else_container) {
            event("me_item_gold");

            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // Passes the cached user's currency to the gold page URL, or "0" when no user is
            // cached.
            intent.putExtra("url", UrlBuilder.getPrivilegeGoldUrl(
                    AppStore.getUser(true) == null ? "0" : AppStore.getUser(true).getCurrency()));
            startActivity(intent);
        }
        else if (v.getId() == R.id.integral_else_container) {
            event("me_item_point");

            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", UrlBuilder.getShopUrl(AppStore.getCurrentUser().getPoint()));
            startActivity(intent);
        }
        else if (v.getId() == R.id.sort_container){
            startActivity(new Intent(getActivity(),MyRankActivity.class));
        }else if (v.getId() == R.id.gift_container){
            event("me_item_present");
            startActivity(new Intent(getActivity(), MePresentActivity.class));
        }else if (v.getId() == R.id.horn_container){
            startActivity(new Intent(getActivity(), HornActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets the onEvent methods below receive events for the fragment's whole
        // life; onDestroy unregisters.
        registEventBus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before listViewPullHeader is handed to ptrFrame at the end of this method.
        initListViewPullHeader();
        View view = inflater.inflate(R.layout.fragment_tab_me, container, false);
        HeaderView header = ViewLess.$(view, R.id.header);
        header.setTitle(getString(R.string.tab_me_text));

        // A boolean resource picks a text or an image settings button; both log the same event and
        // open SettingActivity.
        if (getResources().getBoolean(R.bool.tab_me_header_menu_setting_to_text)) {
            header.setRightTextWithColor(getString(R.string.tab_me_header_setting_text),
                    getResources().getColor(R.color.global_primary_color),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            event("me_item_setting");

                            Intent intent = new Intent(getActivity(), SettingActivity.class);
                            startActivity(intent);
                        }
                    });
        } else {
            header.setRightImageTinted(R.mipmap.tab_btn_setting, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    event("me_item_setting");

                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                }
            });
        }

        meImgView = ViewLess.$(view, R.id.me_img);
        meImgCoverView = ViewLess.$(view, R.id.me_img_cover);
        meNameView = ViewLess.$(view, R.id.me_name);
        integrityView = ViewLess.$(view, R.id.me_integrity);
        meContainer = ViewLess.$(view, R.id.me_container);
        visitContainer = ViewLess.$(view, R.id.visit_container);
        taskContainer = ViewLess.$(view, R.id.task_container);
        favoriteContainer = ViewLess.$(view, R.id.favorite_container);
        favoriteElseContainer = ViewLess.$(view, R.id.favorite_else_container);
        likeMeContainer = ViewLess.$(view, R.id.likeme_container);
        meMessageContainer = ViewLess.$(view, R.id.message_else_container);
        mesortContainer = ViewLess.$(view, R.id.vip_else_container);
        goldContainer = ViewLess.$(view,R.id.gold_else_container);
        integralContainer = ViewLess.$(view, R.id.integral_else_container);
        sortContainer = ViewLess.$(view, R.id.sort_container);
        giftContainer = ViewLess.$(view, R.id.gift_container);
        hornContainer = ViewLess.$(view, R.id.horn_container);

        meIdView = ViewLess.$(view, R.id.me_id);
        vedioTextView = ViewLess.$(view, R.id.vedio_text);
        taskTitleView = ViewLess.$(view, R.id.task_title);
        messageRightView = ViewLess.$(view, R.id.message_right_text);
        vipRightView = ViewLess.$(view, R.id.vip_right_text);
        goldRightView = ViewLess.$(view,R.id.gold_right_text);

        rankTitleView = ViewLess.$(view, R.id.rank_title);
        favoriteElsePointRedView = ViewLess.$(view, R.id.favorite_else_point_red);
        taskElsePointRedView = ViewLess.$(view,R.id.task_else_point_red);
        visitPointRedView = ViewLess.$(view, R.id.visit_point_red);
        iconVedio = ViewLess.$(view, R.id.vedio_icon);
        iconVedioCover = ViewLess.$(view, R.id.vedio_icon_cover);
        iconId = ViewLess.$(view, R.id.id_icon);
        idTextView = ViewLess.$(view, R.id.id_title);
        idContainer = ViewLess.$(view, R.id.id_container);
        vedioContainer = ViewLess.$(view, R.id.vedio_container);

        ptrFrame = ViewLess.$(view, R.id.fragment_rotate_header_with_listview_frame);
        scrollView = ViewLess.$(view, R.id.scroll_view);

        // When getSex2 is "0", the task row is labelled for points and the message row is hidden;
        // otherwise the task row is labelled for gold.
        if("0".equals(AppStore.getSex2())){
           taskTitleView.setText("免费赚积分");
            meMessageContainer.setVisibility(View.GONE);
        }else{
            taskTitleView.setText("免费赚金币");
        }

        // The static flag starts true; clearing it in onClick hides the dot for the process.
        if (task_point_flag){
            taskElsePointRedView.setVisibility(View.VISIBLE);
        } else{
            taskElsePointRedView.setVisibility(View.GONE);
        }

        ptrFrame.setLastUpdateTimeRelateObject(this);
        // A pull reruns the same three fetches as onActivityCreated. Only updateUser's callbacks
        // touch ptrFrame afterwards.
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initVisitList();
                initFavoritedCount();
                updateUser();
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content,
                                             final View header) {
                // Pulling is allowed only when the content view reports that it can be pulled
                // down, per the library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        ptrFrame.setHeaderView(listViewPullHeader);
        ptrFrame.a(listViewPullHeader);

        return view;
    }

    @Override
    public void onDestroy() {
        // View.getHandler returns null when the view is not attached, hence the guard before
        // removing all pending callbacks and messages.
        if (ptrFrame.getHandler() != null) {
            ptrFrame.getHandler().removeCallbacksAndMessages(null);
        }
        unRegistEventBus();
        super.onDestroy();
    }

    /**
     * A system update event refetches the user so the VIP, gold and certification rows redraw.
     */
    public void onEvent(UpdateSysEvent e) {
        updateUser();
    }

    public void onEvent(UpdateUserEvent e) {
        updateUser();
    }

    /**
     * Fetches the user's powers first and refetches the user only on success. On error it only
     * shows a toast telling the user to reopen the app.
     */
    public void onEvent(UpdateUserPowerEvent e) {

        UserApi.getInstance().fetchUserPower(spiceManager, new SuccessCallback<UserPower>() {
            @Override
            public void onError(int code, String reason) {
                ToastLess.$(getActivity(), "如果仍然提示开通服务，请重新打开应用");
            }

            @Override
            public void onSuccess(UserPower power) {
                updateUser();
            }
        });
    }

    @Override
    public void onStart() {
        // Runs on every start and is paired with stopSpiceManager in onStop.
        spiceManager.a(getActivity());
        super.onStart();
    }

    @Override
    public void onStop() {
        stopSpiceManager();
        super.onStop();
    }
}
