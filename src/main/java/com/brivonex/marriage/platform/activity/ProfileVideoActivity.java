/*
 * Displays a profile taken from the "user" intent extra, or from AppStore when it is absent, with
 * a video preview, avatar, a grid of received presents and buttons to chat, send a present, say
 * hello and favorite. onCreate sets profileUser and isFavorite before initView, which reads both,
 * then wires views and listeners and starts three requests (presents, favorite state, favorite
 * count) through the shared spiceManager. Their callbacks write back into fields that the click
 * handlers read later: isFavorite, favoriteCount and the profile's present list. Video plays
 * through one of two widgets chosen by whether SDK_INT is below 14, and onStop and onDestroy stop
 * whichever one exists. onEvent accepts only SendPresentEvent objects carrying
 * PRESENT_REQUEST_CODE, the code handed to each BuyPresentDialog, and passes them to sendPresent.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.g.a.b.g_2;
import com.h.a.a.c_2;
import com.h.a.a.c.a.e;
import com.jayfeng.lesscode.core.aa;
import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.h;
import com.jayfeng.lesscode.core.m;
import com.jayfeng.lesscode.core.p;
import com.jayfeng.lesscode.core.q;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.UserApi;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.HelloEvent;
import com.brivonex.marriage.platform.event.SendPresentEvent;
import com.brivonex.marriage.platform.event.UpdateFavoriteEvent;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.message.MessageSender;
import com.brivonex.marriage.platform.model.Favorite;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.model.Present;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.store.GreetingGenerator;
import com.brivonex.marriage.platform.store.HelloRecorder;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.FavoriteCountJson;
import com.brivonex.marriage.platform.webservices.json.FavoriteListJson;
import com.brivonex.marriage.platform.webservices.json.PresentListJson;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.widget.BuyPresentDialog;
import com.brivonex.marriage.platform.widget.FixGridView;
import com.brivonex.marriage.platform.widget.ScaleVideoView;
import com.brivonex.marriage.platform.widget.video.ScalableVideoView;

import java.util.List;

public class ProfileVideoActivity extends ExtendBaseActivity {

    /**
     * Tag given to every BuyPresentDialog through setRequestCode; onEvent ignores any
     * SendPresentEvent with a different request code, so only events carrying 234 reach
     * sendPresent.
     */
    private static final int PRESENT_REQUEST_CODE = 234;
    /**
     * Every request in this activity goes through this one instance; onStart passes the activity
     * to its a method, and onStop calls c only when b returns true.
     */
    c_2 spiceManager = new c_2(HttpClientSpiceService.class);

    /**
     * initView looks up only one of the two video widgets: videoView when SDK_INT is below 14,
     * scalableVideoView otherwise. The other stays null, so callers branch on the same SDK test.
     */
    ScaleVideoView videoView;
    ScalableVideoView scalableVideoView;
    private TextView nameView;
    private ImageView imgView;
    ImageView thumbnailView;
    View videoPlayView;
    private ViewGroup videoViewContainer;
    private TextView videoLengthView;
    ProgressBar videoProgressView;

    private View actionContainer;
    private View chatView;
    private View presentView;
    ImageView helloView;
    ImageView favoriteView;
    private TextView presentTextView;
    private TextView presentTitleView;
    private TextView presentEmptyView;
    FixGridView gridView;
    User profileUser;
    BaseAdapter adapter;

    /**
     * Number of favorites loaded by initFavoriteCount. favorite() compares it with
     * AppStore.getFavoriteNum() to decide whether a new favorite is blocked, and it stays 0 until
     * that request succeeds.
     */
    int favoriteCount = 0;
    /**
     * Current favorite state of profileUser. It is seeded from the "user_favorite" extra, set to
     * true by initFavorite when the list contains this user, and replaced by favorite() after a
     * successful request. The favorite button reads it to choose between add and remove.
     */
    boolean isFavorite = false;

    /**
     * Sends the add (true) or remove (false) request for profileUser. When aa.a() is false, the
     * net_not_work string goes to aj.a and nothing is sent.
     */
    final void favorite(final boolean favorite) {
        if (!aa.a()) {
            aj.a(this, getStringByIds(R.string.net_not_work));
            return;
        }

        // Only adding can be blocked, and only when all four tests hold. For example,
        // favoriteCount 21, getFavoriteNum() 20, no privilege 19 and getSex2() "1" opens the VIP
        // dialog, while favoriteCount 20 fails the strict greater-than and the request is sent.
        // Removing always goes to the request.
        if (favorite && (favoriteCount > AppStore.getFavoriteNum()) && !AppStore.hasPrivilege(19)
                && "1".equals(AppStore.getSex2())) {
            showVipCommonDialog(getStringByIds(R.string.dialog_content_open_vip_favorite_full), "profile_favorite");
        } else {
            showLoadingDialog(getStringByIds(R.string.dialog_submiting_text) + "...");

            // The loading dialog shown just above is cancelled in both callbacks.
            UserApi.getInstance().setUserFavorite(spiceManager, new SuccessCallback<StringJson>() {

                @Override
                public void onError(int code, String msg) {
                    cancelLoadingDialog();
                    toast(getString(R.string.profile_favorite_failure));
                }

                @Override
                public void onSuccess(StringJson response) {
                    // The state and the icon change only on a success response, so a failed
                    // request leaves isFavorite and the old color as they were. favoriteCount is
                    // not touched here.
                    isFavorite = favorite;
                    Drawable favoriteDrawable = q.a(getResources().getDrawable(R.mipmap.tab_btn_favorite_normal),
                            getResources().getColor(favorite ? R.color.global_primary_drawable_color_normal
                                    : R.color.global_primary_drawable_color_gray_light));
                    favoriteView.setImageDrawable(favoriteDrawable);
                    // Wraps the new state in an UpdateFavoriteEvent and hands it to
                    // b.a.a.c_2.a().c, the same object this activity is passed to in onCreate.
                    UpdateFavoriteEvent event = new UpdateFavoriteEvent();
                    event.setFavorited(favorite);
                    b.a.a.c_2.a().c(event);
                    cancelLoadingDialog();
                }
            }, profileUser.getId(), favorite);
        }
    }

    private void initFavorite() {
        checkNetConnection(false);
        JsonRequest<FavoriteListJson> request = new JsonRequest<>(FavoriteListJson.class);
        // Fetches page 1 with up to 1000 entries. When the profile user is found in it, isFavorite
        // is set and the icon is recolored.
        request.setUrl(UrlBuilder.getUserVisitDetailUrl(AppStore.getUserId(), profileUser.getId(), 1, 1000));
        spiceManager.a(request, new com.h.a.a.e.b.c_2<FavoriteListJson>() {
            @Override
            public void onRequestFailure(e spiceException) {
                spiceException.printStackTrace();
            }

            @Override
            public void onRequestSuccess(FavoriteListJson resultJo) {
                // Any code other than 200 leaves isFavorite and the icon as initView set them from
                // the intent extra.
                if (resultJo.getCode() == 200) {
                    List<Favorite> list = resultJo.getResult().getData();
                    // Compares profileUser's id with each entry's getAnother_userId and stops at
                    // the first match. With no match, isFavorite is not reset to false, so a true
                    // intent extra stays in force.
                    for (int i = 0; i < list.size(); i++) {
                        Favorite favorite = list.get(i);
                        if (profileUser.getId().equals(favorite.getAnother_userId())) {
                            isFavorite = true;
                            Drawable drawable = q.a(getResources().getDrawable(R.mipmap.tab_btn_favorite_normal),
                                    getResources().getColor(R.color.global_primary_drawable_color_normal));
                            favoriteView.setImageDrawable(drawable);
                            break;
                        }
                    }
                } else {
                    return;
                }
            }
        });
    }

    /**
     * Loads the count used by the limit test in favorite(). Errors are ignored, which leaves
     * favoriteCount at its previous value (0 at start).
     */
    private void initFavoriteCount() {
        checkNetConnection(false);
        UserApi.getInstance().fetchFavoriteCount(spiceManager, new SuccessCallback<FavoriteCountJson>() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(FavoriteCountJson response) {
                String favoriteNum = response.getResult().getFavorite();
                // A null or empty string counts as 0; otherwise the string is parsed, so "12"
                // gives 12.
                if (TextUtils.isEmpty(favoriteNum)) {
                    favoriteCount = 0;
                } else {
                    favoriteCount = Integer.parseInt(favoriteNum);
                }
            }
        });
    }

    private void initListener() {
        chatView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ChatActivity receives id, name and image as strings, plus user_hot as a boolean
                // that is true only when getHot() equals "1".
                Intent toChat = new Intent(ProfileVideoActivity.this, ChatActivity.class);
                toChat.putExtra("user_id", profileUser.getId());
                toChat.putExtra("user_name", profileUser.getUser_name());
                toChat.putExtra("user_img", profileUser.getImg());
                toChat.putExtra("user_hot", "1".equals(profileUser.getHot()));
                startActivity(toChat);
            }
        });

        presentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The target class name comes from the class_present_mall_activity string resource
                // rather than a class literal, so that resource must hold a full class name inside
                // this app's package.
                intent.setClassName(getPackageName(), getString(R.string.class_present_mall_activity));
                intent.putExtra("user_id", profileUser.getId());
                intent.putExtra("user_name", profileUser.getUser_name());
                intent.putExtra("user_img", profileUser.getImg());
                startActivity(intent);
            }
        });

        helloView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Index 0 of the generated pair becomes the message content and index 1 the likey
                // field.
                String[] greeting = GreetingGenerator.generateGreeting();
                Message too = new Message();
                too.setType("message");
                too.setMedia("like");
                too.setContent(greeting[0]);
                too.setTo_client_id(profileUser.getId());
                too.setImg(profileUser.getImg());
                too.setUser_name(profileUser.getUser_name());
                too.setLocal_show_time(1);
                too.setLikey(greeting[1]);
                MessageSender.sendMessage(too);
                // Recording the hello lets initView disable the button on later visits through
                // HelloRecorder.hasSaidHello. Disabling it here covers the current screen, so one
                // hello per user is sent from this screen.
                HelloRecorder.recordHello(profileUser.getId());
                helloView.setEnabled(false);

                Drawable drawable = q.a(getResources().getDrawable(R.mipmap.tab_btn_like_normal),
                        getResources().getColor(R.color.global_primary_drawable_color_normal));
                helloView.setImageDrawable(drawable);

                // The greeted user's id is wrapped in a HelloEvent and handed to b.a.a.c_2.a().c.
                HelloEvent event = new HelloEvent();
                event.setUserId(profileUser.getId());
                b.a.a.c_2.a().c(event);
            }
        });

        favoriteView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Picks the opposite of isFavorite and logs "profile_tab_unfavorite" or
                // "profile_tab_favorite" to match, then delegates. The stored state only flips
                // when favorite() gets a successful response.
                boolean favorite = true;
                if (isFavorite) {
                    favorite = false;
                    event("profile_tab_unfavorite");
                } else {
                    favorite = true;
                    event("profile_tab_favorite");
                }
                favorite(favorite);
            }
        });

        videoPlayView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the same SDK 14 split as initView, so the handler only touches the widget
                // that was looked up.
                if (Build.VERSION.SDK_INT < 14) {
                    playVideoLessTarget14();
                } else {
                    playVideo();
                }
            }
        });
    }

    /**
     * Fills the present grid from profileUser's present list, or shows the empty text when that
     * list is null or empty. onCreate calls it with whatever list the passed user carries, and
     * requestPresent calls it again after the server list replaces it. Each call builds a new
     * adapter.
     */
    final void initPresent() {
        if (profileUser.getPresent_list() != null && profileUser.getPresent_list().size() != 0) {
            gridView.setVisibility(View.VISIBLE);
            presentEmptyView.setVisibility(View.GONE);
            adapter = com.jayfeng.lesscode.core.c_2.a(ProfileVideoActivity.this, profileUser.getPresent_list(),
                    R.layout.activity_present_mall_item, new h<Present>() {

                        @Override
                        public View getView(int position, View convertView, m holder,
                                                  final Present present) {
                            // Each cell shows the present image, name and count badge. The price
                            // text is filled in but then hidden, so only the count is visible.
                            View presentItemView = holder.a(convertView, R.id.present_item);
                            ImageView imageView = (ImageView) holder.a(convertView, R.id.image);
                            TextView nameView = (TextView) holder.a(convertView, R.id.name);
                            TextView presentNumView = (TextView) holder.a(convertView, R.id.present_num);
                            TextView priceView = (TextView) holder.a(convertView, R.id.price);
                            Drawable presetDrawalbe = q.a(getResources().getDrawable(R.mipmap.person_im_gift_red),
                                    getResources().getColorStateList(R.color.global_primary_drawable_color_normal));
                            presentNumView.setBackgroundDrawable(presetDrawalbe);

                            UrlBuilder.displayThumbnail(UrlBuilder.manageHost + present.getImg_url(), imageView,
                                    p.a(80.0F), AppStore.getPresentOptions());

                            nameView.setText(present.getPresent_name());
                            presentNumView.setText(present.getNum());
                            // The price text is the gold value followed by the words for gold
                            // coins.
                            priceView.setText(present.getGold() + " 金币");

                            presentNumView.setVisibility(View.VISIBLE);
                            priceView.setVisibility(View.GONE);

                            // Only on another user's profile does tapping a present open the buy
                            // dialog; on one's own profile the cells get no click listener. The
                            // dialog gets PRESENT_REQUEST_CODE, so a SendPresentEvent carrying
                            // that code passes the check in onEvent.
                            if (!isMe()) {
                                presentItemView.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        BuyPresentDialog buyPresentDialog = new BuyPresentDialog(ProfileVideoActivity.this);
                                        buyPresentDialog.setPresent(spiceManager);
                                        buyPresentDialog.setPresentName(present.getPresent_name());
                                        buyPresentDialog.setPrice(present.getGold() + " 金币");
                                        buyPresentDialog.setPresentImg(present.getImg_url());
                                        buyPresentDialog.setPresentId(present.getPid());
                                        buyPresentDialog.setToUserId(profileUser.getId());
                                        buyPresentDialog.setToUserImg(profileUser.getImg());
                                        buyPresentDialog.setToUserName(profileUser.getUser_name());
                                        buyPresentDialog.setRequestCode(PRESENT_REQUEST_CODE);
                                        buyPresentDialog.show();
                                    }
                                });
                            }
                            return convertView;
                        }
                    });
            // The adapter is attached 400 ms after this call, so the grid shows nothing until
            // then. The runnable reads the adapter field when it runs.
            gridView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    gridView.setAdapter(adapter);
                }
            }, 400L);
        } else {
            gridView.setVisibility(View.GONE);
            presentEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the video length from the file name. The text between the first and last underscore is
     * taken as milliseconds and shown as whole seconds. For "a_15000_b.mp4" the slice is "15000",
     * 15000 / 1000 = 15, and the label becomes 15''. Values under 1000 give 0 and leave the label
     * unchanged.
     */
    private void initVideoLength() {
        try {
            // With no underscore, or with just one, the end index falls before the start and
            // substring throws. A non-numeric slice makes parseInt throw, and a null URL throws as
            // well. All of these land in the catch, and no length is shown.
            String temp = profileUser.getVideo_url().substring(profileUser.getVideo_url().indexOf("_") + 1, profileUser.getVideo_url().lastIndexOf("_"));
            if (Integer.parseInt(temp) / 1000 > 0) {
                videoLengthView.setText(Integer.parseInt(temp) / 1000 + "''");
            }
        } catch (Exception e) {
            //截取文件名有不正确就不显示时间了
        }
    }

    /**
     * Looks up the views and applies the starting state from profileUser, isFavorite and
     * HelloRecorder. Both fields must be set before this runs, and it must run before
     * initListener, which attaches handlers to the views found here.
     */
    private void initView() {
        nameView = (TextView) ap.a(this, R.id.name);
        imgView = (ImageView) ap.a(this, R.id.img);
        helloView = (ImageView) ap.a(this, R.id.hello);
        favoriteView = (ImageView) ap.a(this, R.id.favorite);

        presentTitleView = (TextView) ap.a(this, R.id.present_title);
        presentEmptyView = (TextView) ap.a(this, R.id.present_empty_text);

        gridView = (FixGridView) ap.a(this, R.id.gridview);

        // Only the widget for the running SDK is looked up. Any exception is logged, and the field
        // stays null.
        try {
            if (Build.VERSION.SDK_INT < 14) {
                videoView = (ScaleVideoView) ap.a(this, R.id.videoview);
            } else {
                scalableVideoView = (ScalableVideoView) ap.a(this, R.id.videoview_scalable);
            }
        } catch (Exception e) {
            //设备不支持，不处理
            e.printStackTrace();
        }
        thumbnailView = (ImageView) ap.a(this, R.id.videoview_thumbnail);
        videoViewContainer = (ViewGroup) ap.a(this, R.id.videoview_container);
        videoPlayView = ap.a(this, R.id.videoview_play);
        videoLengthView = (TextView) ap.a(this, R.id.videoview_length);
        videoProgressView = (ProgressBar) ap.a(this, R.id.videoview_progress);

        actionContainer = ap.a(this, R.id.actions);
        chatView = ap.a(this, R.id.chat);
        presentView = ap.a(this, R.id.present);
        presentTextView = (TextView) ap.a(this, R.id.present_text);
        presentTextView.setCompoundDrawablesWithIntrinsicBounds(q.a(getResources()
                .getDrawable(R.mipmap.tab_btn_present_normal), getResources().getColorStateList(R.color.global_primary_drawable_color_normal)), null, null, null);

        int screenWidth = p.a(this);
        // Width -1 is MATCH_PARENT; the height is the value p.a(this) returns, held in
        // screenWidth.
        videoViewContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, screenWidth));

        nameView.setText(profileUser.getUser_name());
        // The avatar loads only when an image path exists. It is shown as a thumbnail of imageHost
        // plus that path at AppStore.thumbWidth, with options chosen by the user's sex.
        if (profileUser.getImg() != null) {
            String image = UrlBuilder.imageHost + profileUser.getImg();
            g_2.a().a(UrlBuilder.buildThumbnailUrl(image, AppStore.thumbWidth), imgView,
                    AppStore.getAvatarOptionsBySex(profileUser.getSex()));
        }

        if (!TextUtils.isEmpty(profileUser.getVideo_url())) {
            // The preview image is the video URL plus a query asking for a jpg frame at offset 1,
            // sized p.a(240.0F) by p.a(320.0F), with automatic rotation. It is skipped when there
            // is no video URL.
            String videoThumbSuffix = "?vframe/jpg/offset/1/w/" + p.a(240.0F) + "/h/" + p.a(320.0F) + "/rotate/auto";
            g_2.a().a(UrlBuilder.soundHost + profileUser.getVideo_url() + videoThumbSuffix, thumbnailView);
        }

        // A user who has already been greeted gets a disabled hello button in the highlight color.
        // Otherwise the button is enabled and gray.
        boolean liked = HelloRecorder.hasSaidHello(profileUser.getId());
        helloView.setEnabled(!liked);
        Drawable likeDrawable = q.a(getResources().getDrawable(R.mipmap.tab_btn_like_normal),
                getResources().getColor(liked ? R.color.global_primary_drawable_color_normal
                        : R.color.global_primary_drawable_color_gray_light));
        helloView.setImageDrawable(likeDrawable);

        // Colored from isFavorite as the intent extra set it; initFavorite and favorite() recolor
        // it later.
        Drawable favoriteDrawable = q.a(getResources().getDrawable(R.mipmap.tab_btn_favorite_normal),
                getResources().getColor(isFavorite ? R.color.global_primary_drawable_color_normal :
                        R.color.global_primary_drawable_color_gray_light));
        favoriteView.setImageDrawable(favoriteDrawable);

        // On one's own profile the hello, favorite and action controls are hidden, and the titles
        // read "my presents" and "no presents received yet" instead of the third-person forms.
        if (isMe()) {
            helloView.setVisibility(View.GONE);
            favoriteView.setVisibility(View.GONE);
            actionContainer.setVisibility(View.GONE);
            presentTitleView.setText("我的礼物");
            presentEmptyView.setText("还没收到礼物");
        } else {
            presentTitleView.setText("ta的礼物");
            presentEmptyView.setText("ta还没收到礼物");
        }
    }

    /**
     * True when the signed-in user id from AppStore equals profileUser's id. It decides the hidden
     * controls and whether presents are clickable; getPresentUrl makes the same comparison to pick
     * its module.
     */
    final boolean isMe() {
        return AppStore.getUserId().equals(profileUser.getId());
    }

    /**
     * Plays through scalableVideoView (SDK 14 and above). It hides the play button, shows the
     * progress bar, and sets the source and listeners. start is called in onPrepared, which also
     * hides the progress bar, and the thumbnail is hidden 100 ms after that.
     */
    final void playVideo() {
        videoPlayView.setVisibility(View.GONE);
        videoProgressView.setVisibility(View.VISIBLE);
        try {
            scalableVideoView.setDataSource(UrlBuilder.soundHost + profileUser.getVideo_url());
            scalableVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    scalableVideoView.setVisibility(View.VISIBLE);
                    scalableVideoView.start();
                    videoProgressView.setVisibility(View.GONE);

                    thumbnailView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            thumbnailView.setVisibility(View.GONE);
                        }
                    }, 100l);
                }
            });
            scalableVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    videoPlayView.setVisibility(View.VISIBLE);
                    thumbnailView.setVisibility(View.VISIBLE);
                    videoProgressView.setVisibility(View.GONE);
                }
            });
            // Error and completion both restore the play button and thumbnail and hide the
            // progress bar.
            scalableVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    videoPlayView.setVisibility(View.VISIBLE);
                    thumbnailView.setVisibility(View.VISIBLE);
                    videoProgressView.setVisibility(View.GONE);
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Playback path for SDK below 14 through videoView. It sets the path and starts, then shows
     * the progress bar until onPrepared reveals the video and hides the thumbnail. Only this path
     * shows an error text, and both error and completion restore the play overlay.
     */
    final void playVideoLessTarget14() {
        videoView.setVideoPath(UrlBuilder.soundHost + profileUser.getVideo_url());
        videoView.startVideo();
        videoPlayView.setVisibility(View.GONE);

        videoProgressView.setVisibility(View.VISIBLE);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.setVisibility(View.VISIBLE);
                thumbnailView.setVisibility(View.GONE);
                videoProgressView.setVisibility(View.GONE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                toast("播放错误，请稍候再试");
                videoPlayView.setVisibility(View.VISIBLE);
                thumbnailView.setVisibility(View.VISIBLE);
                videoProgressView.setVisibility(View.GONE);
                return false;
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                videoPlayView.setVisibility(View.VISIBLE);
                thumbnailView.setVisibility(View.VISIBLE);
                videoProgressView.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Fetches page 1 of received presents (up to 100) from getPresentUrl, stores them on
     * profileUser, and rebuilds the grid through initPresent.
     */
    private void requestPresent() {
        JsonRequest<PresentListJson> request = new JsonRequest<>(PresentListJson.class);
        request.setUrl(getPresentUrl());
        spiceManager.a(request, new com.h.a.a.e.b.c_2<PresentListJson>() {
            @Override
            public void onRequestFailure(e spiceException) {
                spiceException.printStackTrace();
                cancelLoadingDialog();
            }

            @Override
            public void onRequestSuccess(PresentListJson result) {
                List<Present> presentList = UrlBuilder.getListData(result);
                profileUser.setPresent_list(presentList);
                initPresent();
            }
        });
    }

    /**
     * Module 10 is requested when the profile id equals the signed-in id, and module 1 for anyone
     * else. Both cases ask for page 1 with size 100.
     */
    protected String getPresentUrl() {
        int moudle = (profileUser.getId().equals(AppStore.getUserId())) ? 10 : 1;
        return UrlBuilder.getReceivePresentListUrl(profileUser.getId(), moudle, 1, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_video);

        // Without a "user" extra, the user returned by AppStore.getUser(true) is shown.
        profileUser = (User) getIntent().getSerializableExtra("user");
        if (profileUser == null) {
            profileUser = AppStore.getUser(true);
        }

        // Read before initView, which colors the favorite icon from it.
        isFavorite = getIntent().getBooleanExtra("user_favorite", false);

        try {
            // Hands this activity to b.a.a.c_2.a().a, paired with the .b(this) call in onDestroy.
            // Exceptions are only logged, so the screen still opens.
            b.a.a.c_2.a().a(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Order matters here. The views come first, then the length label and the listeners that
        // use them, then the local present list. The three network requests come last, because
        // their callbacks update views and fields.
        initHeaderView(getTitle().toString(), true);
        initLoadingDialog();
        initView();
        initVideoLength();
        initListener();
        initPresent();
        requestPresent();
        initFavorite();
        initFavoriteCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            b.a.a.c_2.a().b(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the SDK 14+ widget is stopped here; the older videoView is stopped in onStop.
        if (scalableVideoView != null && scalableVideoView.isPlaying()) {
            scalableVideoView.stop();
        }
    }

    /**
     * Accepts only events carrying PRESENT_REQUEST_CODE and forwards them to sendPresent.
     */
    public void onEvent(SendPresentEvent event) {
        if (event.getRequestCode() == PRESENT_REQUEST_CODE) {
            sendPresent(event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On SDK 14 and above, the video source is set and prepared each time the screen resumes.
        // Failures, including a null widget, are only logged.
        if (Build.VERSION.SDK_INT >= 14) {
            try {
                scalableVideoView.setDataSource(UrlBuilder.soundHost + profileUser.getVideo_url());
                scalableVideoView.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        // spiceManager.a(this) runs before super.onStart, and onStop pairs it with the b()/c()
        // check.
        spiceManager.a(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops whichever widget exists for this SDK level, then returns the overlay to its idle
        // state: play button and thumbnail shown, progress bar hidden.
        if (Build.VERSION.SDK_INT < 14) {
            if (videoView != null && videoView.isVideoPlaying()) {
                videoView.stopVideo();
            }
        } else {
            if (scalableVideoView != null && scalableVideoView.isPlaying()) {
                scalableVideoView.stop();
            }
        }

        videoPlayView.setVisibility(View.VISIBLE);
        thumbnailView.setVisibility(View.VISIBLE);
        videoProgressView.setVisibility(View.GONE);

        // spiceManager.c() is called only when spiceManager.b() returns true.
        if (spiceManager.b()) {
            spiceManager.c();
        }
    }

    /**
     * Sends the chosen present to the event's recipient. It logs the item click with its present
     * id, shows a loading dialog, and requests the buy URL built from the present id and recipient
     * id. The dialog is cancelled on failure and after every response code.
     */
    public void sendPresent(final SendPresentEvent event) {
        event("present_mall_item_click", "present_id", event.getPresentId());
        showLoadingDialog("正在赠送");
        JsonRequest<StringJson> request = new JsonRequest<>(StringJson.class);
        request.setUrl(UrlBuilder.getBuyPresentUrl(event.getPresentId(), event.getToUserId()));
        spiceManager.a(request, new com.h.a.a.e.b.c_2<StringJson>() {

            @Override
            public void onRequestFailure(e arg0) {
                aj.a(ProfileVideoActivity.this, "网络已断开，请检查网络");
                cancelLoadingDialog();
            }

            @Override
            public void onRequestSuccess(StringJson resultJo) {
                int code = resultJo.getCode();
                // On code 200, a success text goes to aj.a, an UpdateUserEvent is handed to
                // b.a.a.c_2.a().c, and MessageSender.sendFlower gets the id from result.success
                // with the present and recipient details. On code 201, the server message appears
                // in the VIP dialog. Any other code passes only the server message to aj.a.
                if (code == 200) {
                    aj.a(ProfileVideoActivity.this, "赠送成功");
                    b.a.a.c_2.a().c(new UpdateUserEvent());
                    String id = resultJo.getResult().getSuccess();
                    MessageSender.sendFlower(event.getPresentImg(), id, event.getPresentName(),
                            event.getToUserId(), event.getToUserImg(), event.getToUserName());
                } else if (code == 201) {
                    showVipCommonDialog(resultJo.getMessage(), "profile_favorite");
                } else {
                    aj.a(ProfileVideoActivity.this, resultJo.getMessage());
                }
                cancelLoadingDialog();
            }
        });
    }
}
