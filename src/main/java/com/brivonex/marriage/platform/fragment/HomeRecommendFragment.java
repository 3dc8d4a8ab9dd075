/*
 * Shows recommended users in a scrolling list, either as a grid of three per row or as one
 * detailed card per row, with an ad slider as the list header. Pull-to-refresh calls resetPage and
 * then requestNetworkData, which replaces listData; reaching the last row while the list is idle
 * calls moreNetworkData, which appends to listData. After each change, setGroupData rebuilds
 * groupData and both adapters are notified. The page field, the noMoreData and isLoading flags,
 * and the recommend page start kept in AppStore are shared by the loading, paging and event
 * methods. A like tap sends a greeting message, records it in HelloRecorder, plays a short scale
 * animation and then redraws the rows, so the tapped button shows its liked state.
 */
package com.brivonex.marriage.platform.fragment;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.a.b_2;
import com.daimajia.slider.library.b.f;
import com.daimajia.slider.library.b.g;
import com.g.a.b.g_2;
import com.jayfeng.lesscode.core.a.a_2;
import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.c_2;
import com.jayfeng.lesscode.core.h;
import com.jayfeng.lesscode.core.j;
import com.jayfeng.lesscode.core.m;
import com.jayfeng.lesscode.core.p;
import com.jayfeng.lesscode.core.q;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.ChatActivity;
import com.brivonex.marriage.platform.activity.WebViewActivity;
import com.brivonex.marriage.platform.api.UserApi;
import com.brivonex.marriage.platform.api.RemoteDataService;
import com.brivonex.marriage.platform.api.callback.PagedSuccessCallback;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppConfig;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.HelloEvent;
import com.brivonex.marriage.platform.event.UpdateLocationEvent;
import com.brivonex.marriage.platform.event.UpdateUserPowerEvent;
import com.brivonex.marriage.platform.message.MessageSender;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.model.RecommendCon;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.model.UserForGroup;
import com.brivonex.marriage.platform.store.GreetingGenerator;
import com.brivonex.marriage.platform.store.HelloRecorder;
import com.brivonex.marriage.platform.webservices.json.wapper.PagerJson;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.d_2;
import in.srain.cube.views.ptr.e;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeRecommendFragment extends ExtendBaseFragment implements AbsListView.OnScrollListener {

    View listViewParent;

    /**
     * Backing list for listadapter and the only source for groupData. A refresh replaces its
     * contents and a scroll load appends to it, and both adapters must be notified after either
     * change.
     */
    private List<User> listData = new ArrayList<User>();

    /**
     * Rows of up to three users for the grid adapter. setGroupData rebuilds it from listData each
     * time listData changes, so it is never edited on its own.
     */
    private List<UserForGroup> groupData = new ArrayList<UserForGroup>();

    ListView listView;

    /**
     * Grid adapter over groupData; listadapter below is the one-user-per-row adapter over
     * listData. Both are created in initAdapter, which must run before onCreateView gives either
     * one to listView.
     */
    BaseAdapter adapter;

    BaseAdapter listadapter;

    /**
     * Set once hasMorePages reports no further page; while true, onScrollStateChanged starts no
     * load. Only resetPage clears it.
     */
    private boolean noMoreData = false;

    PtrClassicFrameLayout ptrFrame;

    SliderLayout sliderLayout;

    /**
     * Header view holding the ad slider. onCreateView adds it before any adapter is set; the close
     * button and an empty ad response remove it.
     */
    View adListLayout;
    private ImageView adCloseView;

    View errorView;
    ImageView switch_list;

    View list_header;
    /**
     * True while listView shows listadapter, false while it shows the grid adapter.
     */
    boolean isList = false;
    /**
     * True once the ad header has been removed. onCreateView then does not add the header back,
     * and list mode shows list_header in its place.
     */
    boolean noAd = false;

    /**
     * Number of the last page whose users are in listData. It starts from the stored recommend
     * page start, so without privilege 1 a new fragment continues after the page seen last time.
     */
    private int page = AppStore.getRecommendPageStart();

    private int limit = 15;

    private View footerView;
    /**
     * Adapter index of the last visible row, written by onScroll and compared with the last index
     * when scrolling stops.
     */
    private int visibleLastIndex;//滚动的最后一个index

    /**
     * check userinfo is empty
     * @param us
     */
    final boolean checkUserInfoIsEmpty(User us) {
        // Returns true only when all fifteen listed profile fields are empty; TextUtils.isEmpty
        // also counts null as empty. The user itself must not be null. A true result makes the
        // list row show the friend-condition text instead of the profile description.
        boolean b = TextUtils.isEmpty(us.getEdu()) && TextUtils.isEmpty(us.getJob()) && TextUtils.isEmpty(us.getMarriage()) && TextUtils.isEmpty(us.getHouse())
                && TextUtils.isEmpty(us.getCar()) && TextUtils.isEmpty(us.getSign()) && TextUtils.isEmpty(us.getNation())
                && TextUtils.isEmpty(us.getUser_blood_type()) && TextUtils.isEmpty(us.getFar_love()) && TextUtils.isEmpty(us.getFriend_char())
                && TextUtils.isEmpty(us.getIntimacy()) && TextUtils.isEmpty(us.getParents_live()) && TextUtils.isEmpty(us.getWant_child())
                && TextUtils.isEmpty(us.getSmoking()) && TextUtils.isEmpty(us.getDrink());
        return b;
    }

    /**
     * fill adapter list data into listview
     * @param users
     */
    final void fillAdapterToListView(List<User> users, PagerJson p) {
        // A null list changes nothing: the current rows, footer and paging state stay as they are.
        // Otherwise the rows are replaced, not merged, so this is the refresh path.
        if (users != null) {
            listData.clear();
            listData.addAll(users);

            setGroupData(listData);

            // Both adapters are notified because the list adapter reads listData and the grid
            // adapter reads groupData, and both were just replaced.
            adapter.notifyDataSetChanged();
            listadapter.notifyDataSetChanged();

            if (isList) {
                listView.setAdapter(listadapter);
            }

            // The footer is added at most once and stays until the last page is reached.
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
            }

            // hasMorePages is asked about the page just loaded. With no more pages, the footer
            // goes, scroll loading stops and the stored start returns to 1. With more pages and no
            // privilege 1, the stored start moves one past it; for example, loading page 3 stores
            // 4, so the next refresh brings the following page.
            if (!UrlBuilder.hasMorePages(p, page)) {
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                noMoreData = true;

                AppStore.setRecommendPageStart(1);
            } else {
                if (!AppStore.hasPrivilege(1)) {
                    AppStore.setRecommendPageStart(page + 1);
                }
            }
        }
    }

    /**
     * format user friend demand to view
     * @param user
     */
    final String formatFriendcondition(User user){
        // Builds the request one clause at a time and skips each clause whose source field is
        // empty. For example, friend_addr "X", friend_age "25-30" and every other field empty give
        // 我希望你在X，年龄在25-30之间，非诚勿扰。
        StringBuilder sb = new StringBuilder("我希望你");
        // The user's own address is used only when no wanted friend address is set.
        if (!TextUtils.isEmpty(user.getFriend_addr())) {
            sb.append("在").append(user.getFriend_addr()).append("，");
        } else {
            if (!TextUtils.isEmpty(user.getAddr())) {
                sb.append("在").append(user.getAddr()).append("，");
            }
        }

        if (!TextUtils.isEmpty(user.getFriend_age())) {
            sb.append("年龄在").append(user.getFriend_age()).append("之间，");
        } else {
            if (!TextUtils.isEmpty(user.getAge())) {
                // With no wanted age set, the range comes from AppStore.getAgeRange using sex and
                // age. getAge must hold a decimal integer, or Integer.parseInt throws
                // NumberFormatException.
                sb.append("年龄在").append(AppStore.getAgeRange(user.getSex(), Integer.parseInt(user.getAge()))).
                        append("之间，");
            }
        }

        if (!TextUtils.isEmpty(user.getFriend_height())) {
            sb.append("身高在").append(user.getFriend_height()).append("之间，");
        }

        if (!TextUtils.isEmpty(user.getEdu())) {
            sb.append("学历在").append(user.getEdu()).append("，我们会有更多共同语言");
        }

        if (!TextUtils.isEmpty(user.getIncome())) {
            // No separator follows the income, so the closing phrase comes straight after it.
            sb.append("最好月薪在").append(user.getIncome());
        }

        sb.append("非诚勿扰。");

        return sb.toString();
    }

    /**
     * go to the user's profile activity
     * @param user
     */
    final void goToProfileActivity(User user) {
        Intent intent = new Intent();
        // The target activity is named through a string resource rather than a class literal.
        // user_img_width is the same p.a(160.0F) value that the rows pass to buildAvatarUrl.
        intent.setClassName(getActivity().getPackageName(), getString(R.string.class_profile_activity));
        intent.putExtra("user_id", user.getId());
        intent.putExtra("user_name", user.getUser_name());
        intent.putExtra("user_img", user.getImg());
        intent.putExtra("user_age", user.getAge());
        intent.putExtra("user_height", user.getHeight());
        intent.putExtra("user_addr", user.getAddr());
        intent.putExtra("user_income", user.getIncome());
        intent.putExtra("user_img_width", p.a(160.0F));
        startActivity(intent);
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // One card per user in listData. Each call fills every view of the recycled row, so no
        // state from the previous user is left behind.
        listadapter = c_2.a(getActivity(), listData, R.layout.home_recommend_list_item,
                new h<User>() {
                    // Built once for the adapter and shared by all rows, since the message icon
                    // does not depend on the user.
                    Drawable msgDrawable = q.a(
                            getResources().getDrawable(R.mipmap.home_btn_letter_pink),
                            getResources().getColorStateList(R.color.global_primary_drawable_color_normal)).mutate();

                    @Override
                    public View getView(int position, View convertView, m holder,
                                        final User user) {
                        RelativeLayout user_info_content = (RelativeLayout) holder.a(convertView, R.id.user_info_content);
                        final RoundedImageView imageView = holder.a(convertView, R.id.img);
                        ImageView likeIcon = holder.a(convertView, R.id.like_icon);
                        ImageView msgIcon = holder.a(convertView, R.id.msg_icon);
                        RelativeLayout like_container = holder.a(convertView, R.id.like_container);
                        RelativeLayout msg_container = holder.a(convertView, R.id.msg_container);
                        TextView personals_text = holder.a(convertView, R.id.personals_text);
                        TextView personals_title = holder.a(convertView, R.id.personals_title);
                        TextView titleView = holder.a(convertView, R.id.title);
                        ImageView vipIcon = holder.a(convertView, R.id.vip);
                        ImageView video = holder.a(convertView, R.id.video);
                        ImageView audio = holder.a(convertView, R.id.audio);
                        ImageView hot = holder.a(convertView, R.id.hot);
                        TextView aboutView = holder.a(convertView, R.id.profile_text);

                        String targetImageUrl = UrlBuilder.buildAvatarUrl(UrlBuilder.imageHost
                                + user.getImg(), p.a(160.0F));  // 真实图片地址
                        // The image is loaded only when the view's tag differs from the target
                        // URL. A recycled row already showing this user keeps its image, and the
                        // tag is updated after the load request starts.
                        if (imageView.getTag() == null || !imageView.getTag().equals(targetImageUrl)) {
                            g_2.a().a(targetImageUrl, imageView, AppStore.getSquareAvatarOptions());
                            imageView.setTag(targetImageUrl);
                        }

                        // 喜欢点击事件
                        like_container.setTag(user);
                        // Users already greeted get no click listener and the normal colour; the
                        // others get the shared likeClickListener and the light grey colour. The
                        // user is stored in the tag for the listener to read.
                        boolean isHello = HelloRecorder.hasSaidHello(user.getId());
                        like_container.setOnClickListener(isHello ? null : likeClickListener);
                        Drawable likeDrawable = q.a(
                                getResources().getDrawable(R.mipmap.home_btn_gouda),
                                getResources().getColorStateList(isHello
                                        ? R.color.global_primary_drawable_color_normal
                                        : R.color.global_primary_drawable_color_gray_light)
                        ).mutate();
                        likeIcon.setImageDrawable(likeDrawable);

                        msgIcon.setImageDrawable(msgDrawable);

                        // A VIP badge hides both media icons. Otherwise video wins over audio. An
                        // empty value or "0" counts as absent for each field.
                        if (!TextUtils.isEmpty(user.getIs_vip()) && !"0".equals(user.getIs_vip())) {
                            vipIcon.setVisibility(View.VISIBLE);
                            video.setVisibility(View.GONE);
                            audio.setVisibility(View.GONE);
                        } else {
                            if (!TextUtils.isEmpty(user.getVideo_url()) && !"0".equals(user.getVideo_url())) {
                                video.setVisibility(View.VISIBLE);
                                audio.setVisibility(View.GONE);
                            } else {
                                video.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(user.getAudio_url()) && !"0".equals(user.getAudio_url())) {
                                    audio.setVisibility(View.VISIBLE);
                                } else {
                                    audio.setVisibility(View.GONE);
                                }
                            }
                            vipIcon.setVisibility(View.GONE);
                        }

                        hot.setVisibility("1".equals(user.getHot()) ? View.VISIBLE : View.GONE);

                        titleView.setText(user.getUser_name());
                        aboutView.setText(AppStore.buildPlainSummary(user.getAge(),
                                user.getHeight(), user.getAddr()));

                        // A user with no profile fields gets the friend-condition sentence from
                        // formatFriendcondition, and any other user gets
                        // AppStore.buildUserDescription.
                        if (checkUserInfoIsEmpty(user)) {
                            personals_title.setText("征友条件");
                            // The leading ideographic spaces indent the first line of the
                            // paragraph.
                            personals_text.setText("\u3000\u3000 \u3000\u3000" + formatFriendcondition(user));
                        } else {
                            personals_title.setText("个人资料");
                            personals_text.setText("\u3000\u3000 \u3000\u3000" + AppStore.buildUserDescription(user));
                        }

                        // Carries the same extras as goToProfileActivity except user_income.
                        user_info_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setClassName(getActivity().getPackageName(), getString(R.string.class_profile_activity));
                                intent.putExtra("user_id", user.getId());
                                intent.putExtra("user_name", user.getUser_name());
                                intent.putExtra("user_img", user.getImg());
                                intent.putExtra("user_age", user.getAge());
                                intent.putExtra("user_height", user.getHeight());
                                intent.putExtra("user_addr", user.getAddr());
                                intent.putExtra("user_img_width", p.a(160.0F));
                                startActivity(intent);
                            }
                        });

                        msg_container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 跳转到聊天界面
                                Intent intent = new Intent(getActivity(), ChatActivity.class);
                                // user_hot is sent as a boolean, true only when getHot is exactly
                                // "1".
                                intent.putExtra("user_id", user.getId());
                                intent.putExtra("user_name", user.getUser_name());
                                intent.putExtra("user_img", user.getImg());
                                intent.putExtra("user_hot", "1".equals(user.getHot()));
                                startActivity(intent);
                            }
                        });

                        return convertView;
                    }
                });

        // Each row shows up to three users from one UserForGroup. All rows use view type 0 and are
        // enabled; taps are handled by the per-photo listeners set below.
        adapter = c_2.a(getActivity(), groupData, new int[]{R.layout.fragment_recommend_list_item}, new j<UserForGroup>() {
            @Override
            public int getItemViewType(int position) {
                return 0;
            }

            @Override
            public boolean isEnabled(int position) {
                return true;
            }

            @Override
            public View getView(int position, View convertView, m holder, final UserForGroup group) {
                ImageView photo_1 = (ImageView) holder.a(convertView, R.id.photo_1);
                ImageView photo_2 = (ImageView) holder.a(convertView, R.id.photo_2);
                ImageView photo_3 = (ImageView) holder.a(convertView, R.id.photo_3);

                ImageView like_1 = (ImageView) holder.a(convertView, R.id.like_1);
                ImageView like_2 = (ImageView) holder.a(convertView, R.id.like_2);
                ImageView like_3 = (ImageView) holder.a(convertView, R.id.like_3);

                ImageView video_1 = (ImageView) holder.a(convertView, R.id.video_1);
                ImageView video_2 = (ImageView) holder.a(convertView, R.id.video_2);
                ImageView video_3 = (ImageView) holder.a(convertView, R.id.video_3);

                ImageView audio_1 = (ImageView) holder.a(convertView, R.id.audio_1);
                ImageView audio_2 = (ImageView) holder.a(convertView, R.id.audio_2);
                ImageView audio_3 = (ImageView) holder.a(convertView, R.id.audio_3);

                ImageView wechat_1 = (ImageView) holder.a(convertView, R.id.wechat_1);
                ImageView wechat_2 = (ImageView) holder.a(convertView, R.id.wechat_2);
                ImageView wechat_3 = (ImageView) holder.a(convertView, R.id.wechat_3);

                ImageView sex_1 = (ImageView) holder.a(convertView, R.id.sex_1);
                ImageView sex_2 = (ImageView) holder.a(convertView, R.id.sex_2);
                ImageView sex_3 = (ImageView) holder.a(convertView, R.id.sex_3);

                ImageView vip_1 = (ImageView) holder.a(convertView, R.id.vip_1);
                ImageView vip_2 = (ImageView) holder.a(convertView, R.id.vip_2);
                ImageView vip_3 = (ImageView) holder.a(convertView, R.id.vip_3);

                TextView name_1 = (TextView) holder.a(convertView, R.id.name_1);
                TextView name_2 = (TextView) holder.a(convertView, R.id.name_2);
                TextView name_3 = (TextView) holder.a(convertView, R.id.name_3);

                ImageView hot_1 = (ImageView) holder.a(convertView, R.id.hot_1);
                ImageView hot_2 = (ImageView) holder.a(convertView, R.id.hot_2);
                ImageView hot_3 = (ImageView) holder.a(convertView, R.id.hot_3);

                // an empty place hides its name and badges too, which a recycled row still holds
                View photo_2_container = holder.a(convertView, R.id.photo_2_container);
                View photo_3_container = holder.a(convertView, R.id.photo_3_container);

                // Slot 1 is filled the same way as slots 2 and 3, each from its own user.
                if (group.getUser_1() != null) {
                    User user = group.getUser_1();

                    String targetImageUrl = UrlBuilder.buildAvatarUrl(UrlBuilder.imageHost
                            + user.getImg(), p.a(160.0F));  // 真实图片地址
                    // Same tag check as in the list rows, but loaded without the square avatar
                    // options.
                    if (photo_1.getTag() == null || !photo_1.getTag().equals(targetImageUrl)) {
                        g_2.a().a(targetImageUrl, photo_1);
                        photo_1.setTag(targetImageUrl);
                    }

                    photo_1.setVisibility(View.VISIBLE);
                    name_1.setText(user.getUser_name());

                    // 喜欢点击事件
                    like_1.setTag(user);
                    // The like button is shown in every slot only when AppConfig.enableSplash is
                    // set; its icon and listener depend on whether HelloRecorder has this user.
                    like_1.setVisibility(AppConfig.enableSplash ? View.VISIBLE : View.GONE);
                    if (HelloRecorder.hasSaidHello(user.getId())) {
                        like_1.setImageResource(R.mipmap.ic_recommend_like_selected);
                        like_1.setOnClickListener(null);
                    } else {
                        like_1.setImageResource(R.mipmap.ic_recommend_like_unselected);
                        like_1.setOnClickListener(likeClickListener);
                    }

                    // Unlike the list rows, only emptiness is checked here, so a "0" URL still
                    // shows the icon. Video takes priority over audio.
                    if (!TextUtils.isEmpty(user.getVideo_url())) {
                        video_1.setVisibility(View.VISIBLE);
                        audio_1.setVisibility(View.GONE);
                    } else {
                        video_1.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(user.getAudio_url())) {
                            audio_1.setVisibility(View.VISIBLE);
                        } else {
                            audio_1.setVisibility(View.GONE);
                        }
                    }

                    // The WeChat badge needs both a getSex2 value other than "0" and a non-empty
                    // wechat field on the user.
                    if (!"0".equals(AppStore.getSex2()) && !TextUtils.isEmpty(user.getWechat())) {
                        wechat_1.setVisibility(View.VISIBLE);
                    } else {
                        wechat_1.setVisibility(View.GONE);
                    }

                    // Only the exact value "1" shows the VIP badge in the grid.
                    if ("1".equals(user.getIs_vip())) {
                        vip_1.setVisibility(View.VISIBLE);
                    } else {
                        vip_1.setVisibility(View.GONE);
                    }

                    // The sex icon depends only on getSex2, not on the user, so within one bind it
                    // is shown in every filled slot or in none.
                    if ("1".equals(AppStore.getSex2())) {
                        sex_1.setImageResource(R.mipmap.ic_female_rect);
                        sex_1.setVisibility(View.VISIBLE);
                    } else {
                        sex_1.setVisibility(View.GONE);
                    }

                    hot_1.setVisibility("1".equals(user.getHot()) ? View.VISIBLE : View.GONE);
                } else {
                    // INVISIBLE rather than GONE keeps the empty slot's width, so the other photos
                    // stay in their columns.
                    photo_1.setVisibility(View.INVISIBLE);
                    video_1.setVisibility(View.GONE);
                }

                if (group.getUser_2() != null) {
                    User user = group.getUser_2();

                    String targetImageUrl = UrlBuilder.buildAvatarUrl(UrlBuilder.imageHost
                            + user.getImg(), p.a(160.0F));  // 真实图片地址
                    if (photo_2.getTag() == null || !photo_2.getTag().equals(targetImageUrl)) {
                        g_2.a().a(targetImageUrl, photo_2);
                        photo_2.setTag(targetImageUrl);
                    }

                    photo_2.setVisibility(View.VISIBLE);
                    photo_2_container.setVisibility(View.VISIBLE);
                    name_2.setText(user.getUser_name());

                    // 喜欢点击事件
                    like_2.setTag(user);
                    like_2.setVisibility(AppConfig.enableSplash ? View.VISIBLE : View.GONE);
                    if (HelloRecorder.hasSaidHello(user.getId())) {
                        like_2.setImageResource(R.mipmap.ic_recommend_like_selected);
                        like_2.setOnClickListener(null);
                    } else {
                        like_2.setImageResource(R.mipmap.ic_recommend_like_unselected);
                        like_2.setOnClickListener(likeClickListener);
                    }

                    if (!TextUtils.isEmpty(user.getVideo_url())) {
                        video_2.setVisibility(View.VISIBLE);
                        audio_2.setVisibility(View.GONE);
                    } else {
                        video_2.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(user.getAudio_url())) {
                            audio_2.setVisibility(View.VISIBLE);
                        } else {
                            audio_2.setVisibility(View.GONE);
                        }
                    }

                    if (!"0".equals(AppStore.getSex2()) && !TextUtils.isEmpty(user.getWechat())) {
                        wechat_2.setVisibility(View.VISIBLE);
                    } else {
                        wechat_2.setVisibility(View.GONE);
                    }

                    if ("1".equals(user.getIs_vip())) {
                        vip_2.setVisibility(View.VISIBLE);
                    } else {
                        vip_2.setVisibility(View.GONE);
                    }

                    if ("1".equals(AppStore.getSex2())) {
                        sex_2.setImageResource(R.mipmap.ic_female_rect);
                        sex_2.setVisibility(View.VISIBLE);
                    } else {
                        sex_2.setVisibility(View.GONE);
                    }

                    hot_2.setVisibility("1".equals(user.getHot()) ? View.VISIBLE : View.GONE);
                } else {
                    photo_2.setVisibility(View.INVISIBLE);
                    video_2.setVisibility(View.GONE);
                    photo_2_container.setVisibility(View.INVISIBLE);
                }

                if (group.getUser_3() != null) {
                    User user = group.getUser_3();

                    String targetImageUrl = UrlBuilder.buildAvatarUrl(UrlBuilder.imageHost
                            + user.getImg(), p.a(160.0F));  // 真实图片地址
                    if (photo_3.getTag() == null || !photo_3.getTag().equals(targetImageUrl)) {
                        g_2.a().a(targetImageUrl, photo_3);
                        photo_3.setTag(targetImageUrl);
                    }

                    photo_3.setVisibility(View.VISIBLE);
                    photo_3_container.setVisibility(View.VISIBLE);
                    name_3.setText(user.getUser_name());

                    // 喜欢点击事件
                    like_3.setTag(user);
                    like_3.setVisibility(AppConfig.enableSplash ? View.VISIBLE : View.GONE);
                    if (HelloRecorder.hasSaidHello(user.getId())) {
                        like_3.setImageResource(R.mipmap.ic_recommend_like_selected);
                        like_3.setOnClickListener(null);
                    } else {
                        like_3.setImageResource(R.mipmap.ic_recommend_like_unselected);
                        like_3.setOnClickListener(likeClickListener);
                    }

                    if (!TextUtils.isEmpty(user.getVideo_url())) {
                        video_3.setVisibility(View.VISIBLE);
                        audio_3.setVisibility(View.GONE);
                    } else {
                        video_3.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(user.getAudio_url())) {
                            audio_3.setVisibility(View.VISIBLE);
                        } else {
                            audio_3.setVisibility(View.GONE);
                        }
                    }

                    if (!"0".equals(AppStore.getSex2()) && !TextUtils.isEmpty(user.getWechat())) {
                        wechat_3.setVisibility(View.VISIBLE);
                    } else {
                        wechat_3.setVisibility(View.GONE);
                    }

                    if ("1".equals(user.getIs_vip())) {
                        vip_3.setVisibility(View.VISIBLE);
                    } else {
                        vip_3.setVisibility(View.GONE);
                    }

                    if ("1".equals(AppStore.getSex2())) {
                        sex_3.setImageResource(R.mipmap.ic_female_rect);
                        sex_3.setVisibility(View.VISIBLE);
                    } else {
                        sex_3.setVisibility(View.GONE);
                    }

                    hot_3.setVisibility("1".equals(user.getHot()) ? View.VISIBLE : View.GONE);
                } else {
                    photo_3.setVisibility(View.INVISIBLE);
                    video_3.setVisibility(View.GONE);
                    photo_3_container.setVisibility(View.INVISIBLE);
                }

                // Each listener reads its slot from group at tap time. Binding the row again
                // replaces the listeners, so a recycled row never opens the previous group's
                // users.
                photo_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        User user = group.getUser_1();
                        goToProfileActivity(user);
                    }
                });
                photo_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        User user = group.getUser_2();
                        goToProfileActivity(user);
                    }
                });
                photo_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        User user = group.getUser_3();
                        goToProfileActivity(user);
                    }
                });

                return convertView;
            }

        });
    }

    /**
     * more adapter list data into listview
     * @param users
     */
    final void moreAdapterToListView(List<User> users, PagerJson p) {
        if (users != null) {
            // Users already in listData, as judged by contains and so by User.equals, are dropped.
            // Overlapping pages therefore do not show anyone twice.
            List<User> us = new ArrayList<User>();
            for (User u : users) {
                if (!listData.contains(u)) {
                    us.add(u);
                }
            }

            listData.addAll(us);
            if (groupData == null) {
                groupData = new ArrayList<UserForGroup>();
            }
            // The whole list is regrouped, not just the new users, because a partly filled last
            // row has to take in the first new users.
            setGroupData(listData);

            adapter.notifyDataSetChanged();
            listadapter.notifyDataSetChanged();

            // page only advances here, after a successful response. A failed load leaves it
            // unchanged, so the next idle scroll asks for the same page again.
            page += 1;

            // Without privilege 1, the stored start is kept one past the page just loaded, as in
            // fillAdapterToListView.
            if (!AppStore.hasPrivilege(1)) {
                AppStore.setRecommendPageStart(page + 1);
            }

            // Checked after page has been increased, so hasMorePages is asked about the page just
            // appended.
            if (!UrlBuilder.hasMorePages(p, page)) {
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                noMoreData = true;

                AppStore.setRecommendPageStart(1);
            }
        }
    }

    boolean isLoading = false;
    /**
     * isLoading is raised before the request so that onScrollStateChanged starts no second request
     * while this one is pending. Both callbacks lower it again.
     */
    private void moreNetworkData() {
        isLoading = true;
        // Asks for the page after the last loaded one with the same limit of 15; page itself is
        // left unchanged until moreAdapterToListView.
        final int nextPage = page + 1;
        final UserApi userApi = UserApi.getInstance();
        userApi.searchUsersWithConditions(spiceManager, new PagedSuccessCallback<List<User>>() {
            @Override
            public void onError(int statusCode, String msg) {
                aj.a(getActivity(), getStringByIds(
                        R.string.load_data_faiture));
                isLoading = false;
            }

            @Override
            public void onSuccess(List<User> users, PagerJson p) {
                moreAdapterToListView(users, p);
                isLoading = false;
            }
        }, 1, nextPage, limit, null);
    }

    /**
     * http request network data
     *
     */
    final void requestNetworkData() {
        // Requests page as it stands, so resetPage must run first; onRefreshBegin keeps that
        // order.
        final UserApi userApi = UserApi.getInstance();
        userApi.searchUsersWithConditions(spiceManager,
                new PagedSuccessCallback<List<User>>() {
                    @Override
                    public void onError(int statusCode, String msg) {
                        aj.a(getActivity(), getStringByIds(
                                R.string.load_data_faiture));
                        // The ptrFrame.c() check comes before ptrFrame.d() on both the failure and
                        // success paths.
                        if (ptrFrame.c()) {
                            ptrFrame.d();
                        }

                        // After 400 ms the error view is shown only if no adapter is set or the
                        // grid has no rows, so a failed refresh over existing data keeps the list
                        // visible.
                        ptrFrame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (listView.getAdapter() == null || adapter.getCount() == 0) {
                                    errorView.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 400L);

                        // Ads are requested after a failed refresh too, so the header is filled
                        // even when no users loaded.
                        requestAdNetwork();
                    }

                    @Override
                    public void onSuccess(List<User> users, PagerJson p) {
                        fillAdapterToListView(users, p);

                        errorView.setVisibility(View.GONE);
                        if (ptrFrame.c()) {
                            ptrFrame.d();
                        }

                        requestAdNetwork();
                    }
                }, 1, page, limit, null);
    }

    /**
     * reset page params
     */
    final void resetPage() {
        // With privilege 1 every refresh starts at page 1 and the stored start is forced to 1.
        // Otherwise the refresh continues from the stored start. Both paths restore limit and
        // clear noMoreData, so scroll loading works again.
        if (AppStore.hasPrivilege(1)) {
            page = 1;
            AppStore.setRecommendPageStart(1);
        } else {
            page = AppStore.getRecommendPageStart();
        }
        limit = 15;
        noMoreData = false;
    }

    /**
     * Packs users three per row in order. For example, seven users give rows [0,1,2], [3,4,5] and
     * [6]. An empty list leaves groupData empty.
     */
    private void setGroupData(List<User> users) {
        groupData.clear();
        UserForGroup userForGroup = null;
        for (int i = 0; i < users.size(); i += 1) {
            int ngroup = i % 3;
            User u = users.get(i);
            if (ngroup == 0) {
                userForGroup = new UserForGroup();
                userForGroup.setUser_1(u);
                // Index 0, 9, 18 and so on starts rows 0, 3, 6, so every third row is marked VIP.
                if (i % 9 == 0) {
                    userForGroup.setVip(true);
                }
            } else if (ngroup == 1) {
                userForGroup.setUser_2(u);
            } else if (ngroup == 2) {
                userForGroup.setUser_3(u);
            }

            // A row is stored when its third slot is filled, or at the last user so that a partly
            // filled final row is not lost.
            if (ngroup == 2 || i == users.size() - 1) {
                groupData.add(userForGroup);
            }
        }
    }



    /**
     * Only calls the superclass method.
     */
    @Override
    public Context getContext() {
        return super.getContext();
    }

    /**
     * The delayed ptrFrame.e() call runs after onCreateView has assigned ptrFrame. A call still
     * pending when the fragment is destroyed is cleared in onDestroy.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 延迟200毫秒触发首次自动刷新
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.e();
            }
        }, 200);
    }

    /**
     * The event bus registration here is undone by unRegistEventBus in onDestroy. The onEvent
     * methods below depend on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registEventBus();
        // spiceManager start
        spiceManager.a(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must run before ptrFrame.setHeaderView, which uses listViewPullHeader.
        initListViewPullHeader();
        View view = inflater.inflate(R.layout.fragment_home_recommend, container, false);
        listViewParent = ap.a(view, R.id.listview_parent);
        list_header = ap.a(view, R.id.list_header);
        this.listView = (ListView) ap.a(view, R.id.listview);

        // Inflated with listView as the parent but not attached, so the header gets list layout
        // parameters without being added twice.
        adListLayout = inflater.inflate(R.layout.widget_slide_layout
                , listView, false);
        sliderLayout = ap.a(adListLayout, R.id.slider);
        adCloseView = ap.a(adListLayout, R.id.ad_close);
        adCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                event("recommend_ad_close");

                // The header count check prevents removing a header that an empty ad response
                // already removed.
                if (listView.getHeaderViewsCount() > 0) {
                    listView.removeHeaderView(adListLayout);
                    noAd = true;
                }

                if (isList) {
                    list_header.setVisibility(View.VISIBLE);
                } else {
                    list_header.setVisibility(View.GONE);
                }
            }
        });

        errorView = ap.a(view, R.id.error);

        switch_list = (ImageView) ap.a(view, R.id.switch_list);

        // Created once and reused. fillAdapterToListView adds it, and the last-page check removes
        // it.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.app_list_footer, null, false);

        listView.setOnScrollListener(new com.g.a.b.f.c_2(
                g_2.a(), true, true, this));

        ptrFrame = (PtrClassicFrameLayout) ap.a(view, R.id.fragment_rotate_header_with_listview_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.a(true);
        ptrFrame.setPtrHandler(new d_2() {
            @Override
            public boolean checkCanDoRefresh(e frame, View content, View header) {
                // With rows present, the pull check uses listView's scroll position. With no rows,
                // it uses listViewParent, so a pull still works over an empty or failed list.
                if (adapter.getCount() > 0) {
                    return d_2.checkContentCanBePulledDown(frame, listView, header);
                } else {
                    return d_2.checkContentCanBePulledDown(frame, listViewParent, header);
                }
            }

            @Override
            public void onRefreshBegin(e frame) {
                // resetPage runs first because requestNetworkData reads page and the scroll path
                // reads noMoreData.
                resetPage();
                requestNetworkData();

                errorView.setVisibility(View.GONE);
            }
        });

        // add pull-to-refresh header
        ptrFrame.setHeaderView(listViewPullHeader);
        ptrFrame.a(listViewPullHeader);

        switch_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches between the two adapters over the same data. list_header appears in
                // list mode only after the ad header has been removed.
                if (isList) {
                    list_header.setVisibility(View.GONE);
                    switch_list.setBackgroundResource(R.drawable.home_btn_list2_bg);
                    listView.setAdapter(adapter);
                    isList = false;
                } else {
                    if (noAd) {
                        list_header.setVisibility(View.VISIBLE);
                    }
                    switch_list.setBackgroundResource(R.drawable.home_btn_list_bg);
                    listView.setAdapter(listadapter);
                    isList = true;
                }
            }
        });


        initAdapter();

        // The header is added before any setAdapter call; older ListView versions reject
        // addHeaderView once an adapter is set.
        if (!noAd && listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(adListLayout);
        }

        // retryLimit 1 shows only the grid, 2 shows only the list, and any other value shows the
        // grid with the switch button. In every case the switch is hidden when only one mode is
        // allowed.
        if (AppConfig.retryLimit == 1) {
            listView.setAdapter(adapter);
            switch_list.setVisibility(View.GONE);
        } else if (AppConfig.retryLimit ==2) {
            listView.setAdapter(listadapter);
            switch_list.setVisibility(View.GONE);
        } else {
            listView.setAdapter(adapter);
            switch_list.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        unRegistEventBus();

        // spiceManager stop
        stopSpiceManager();

        // Clears the delayed refresh, error-view and event Runnables posted through ptrFrame, so
        // none of them runs after the fragment is gone.
        if (ptrFrame.getHandler() != null) {
            ptrFrame.getHandler().removeCallbacksAndMessages(null);
        }

        // sliderLayout is null-checked because it is assigned only in onCreateView.
        if (sliderLayout != null) {
            sliderLayout.c();
            sliderLayout.clearAnimation();
        }

        super.onDestroy();
    }

    /**
     * Only the list adapter is redrawn on a HelloEvent; the grid's like icons refresh on its next
     * change.
     */
    public void onEvent(HelloEvent event) {
        if (listadapter != null) {
            listadapter.notifyDataSetChanged();
        }
    }

    public void onEvent(UpdateLocationEvent event) {
        // Only a location update that comes from registration schedules ptrFrame.e(), 100 ms
        // later, and only if the view has been created.
        if (event.isFromRegist() && ptrFrame != null) {
            ptrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrFrame.e();
                }
            }, 100);
        }
    }

    public void onEvent(UpdateUserPowerEvent event) {
        // The stored start is set to 1 before resetPage. Without privilege 1, resetPage reads that
        // value back, so page becomes 1 either way.
        AppStore.setRecommendPageStart(1);
        resetPage();

        if (ptrFrame != null) {
            ptrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrFrame.e();
                }
            }, 100);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, rows 10 to 15 on screen give firstVisibleItem 10 and visibleItemCount 6,
        // which gives index 15.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (adapter != null) {//adapter已创建

            // listView.getAdapter() returns the wrapping adapter when a header or footer is
            // present, so its count includes them. For example, an ad header, 5 grid rows and the
            // footer give a count of 7 and a last index of 6.
            int itemsLastIndex = listView.getAdapter().getCount() - 1;    //数据集最后一项的索引
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && visibleLastIndex == itemsLastIndex) {
                // A load starts only when the list stops with the last row visible, more pages
                // remain and no load is pending.
                if (!noMoreData && !isLoading) {
                    moreNetworkData();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * An error leaves the header and slider as they are. On success, slides are keyed by cid, so
     * two entries with the same cid become one slide and the later entry wins.
     */
    public void requestAdNetwork() {
        RemoteDataService.getInstance().loadRecommendCons(spiceManager, new SuccessCallback<List<RecommendCon>>() {
            @Override
            public void onError(int statusCode, String msg) {

            }

            @Override
            public void onSuccess(List<RecommendCon> recommendCons) {
                HashMap<String, RecommendCon> file_maps = new HashMap<String, RecommendCon>();
                for (RecommendCon con : recommendCons) {
                    file_maps.put(con.getCid(), con);
                }

                // With no slides, the header is removed for the life of this view, because noAd
                // also keeps onCreateView from adding it back.
                if (file_maps.size() == 0) {
                    if (listView.getHeaderViewsCount() > 0) {
                        listView.removeHeaderView(adListLayout);
                    }
                    noAd = true;
                } else {
                    // With a single slide, both indicator colours are set to a fully transparent
                    // value before sliderLayout.b() is called.
                    if (file_maps.size() <=1 ) {
                        sliderLayout.getPagerIndicator().b(Color.parseColor("#00000000"), Color.parseColor("#00000000"));
                        sliderLayout.b();
                    }

                    sliderLayout.c();

                    // Slides follow HashMap iteration order, which need not match the order of the
                    // response.
                    for (String name : file_maps.keySet()) {
                        com.daimajia.slider.library.b.h hsv = new com.daimajia.slider.library.b.h(getActivity());
                        // The URL is read outside the click listener so that each slide's listener
                        // keeps its own value.
                        final String url = file_maps.get(name).getUrl();
                        hsv.a(file_maps.get(name).getTitle())
                                .b(UrlBuilder.manageHost + file_maps.get(name).getImg())
                                .a(g.CenterCrop)
                                .a(new f() {
                                    @Override
                                    public void onSliderClick(com.daimajia.slider.library.b.a_2 slider) {
                                        event("recommend_ad_item", "url", url);

                                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                        intent.putExtra("url", url);
                                        startActivity(intent);
                                    }
                                });

                        //add your extra information
                        hsv.a(new Bundle());
                        // Stores the title under "extra" in the bundle just attached to the slide.
                        hsv.f().putString("extra", file_maps.get(name).getTitle());

                        sliderLayout.a(hsv);
                    }
                    sliderLayout.setPresetTransformer(com.daimajia.slider.library.h.Default);
                    sliderLayout.setPresetIndicator(com.daimajia.slider.library.g.Center_Bottom);
                    sliderLayout.setCustomAnimation(new b_2());
                    sliderLayout.setDuration(4000);
                }
            }
        }, 7);
    }

    // ======== inner class ==========
    ValueAnimator likeValueAnimator;

    /**
     * One listener is shared by every like button in both adapters; the user comes from the tapped
     * view's tag.
     */
    LikeClickListener likeClickListener = new LikeClickListener();

    @TargetApi(11)
    class LikeClickListener extends a_2 {
        @Override
        public void throttleClick(final View view) {
            event("home_nearby_gouda");
            // The tag is set to a User in both getView methods before this listener is attached.
            final User user = (User) view.getTag();
            // A user marked hot can be greeted only with privilege 4. Without it, a VIP dialog
            // opens and nothing is sent or recorded.
            if ("1".equals(user.getHot())
                    && !AppStore.hasPrivilege(4)) {
                showVipCommonDialog("TA的今日热度已满，赶快升级VIP，热度满了也能随时勾搭！", "hot");
            } else {
                // 发送打招呼消息
                String[] greeting = GreetingGenerator.generateGreeting();
                // GreetingGenerator gives a pair: element 0 is the message text and element 1 goes
                // into likey.
                Message message = new Message();
                message.setType("message");
                message.setMedia("like");
                message.setContent(greeting[0]);
                message.setTo_client_id(user.getId());
                message.setImg(user.getImg());
                message.setUser_name(user.getUser_name());
                message.setLikey(greeting[1]);

                MessageSender.sendMessage(message);

                // 打招呼记录
                HelloRecorder.saveHello(user.getId());

                // Below API 11 no animation runs and the rows are redrawn at once. The redraw
                // shows the liked icon and removes the listener, because getView checks
                // HelloRecorder.
                if (Build.VERSION.SDK_INT < 11) {
                    listadapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                } else {
                    // The tapped view grows from 1.0 to 1.5 over 150 ms, then a second animator
                    // shrinks it back over another 150 ms. The rows are redrawn only after the
                    // shrink ends.
                    likeValueAnimator = ValueAnimator.ofFloat(1.0f, 1.5f);
                    likeValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    likeValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (Float) animation.getAnimatedValue();
                            view.setScaleX(value);
                            view.setScaleY(value);

                            // ValueAnimator delivers exactly its end value on the last frame, so
                            // this exact comparison detects the end of the grow step.
                            if (value == 1.5f) {
                                likeValueAnimator = ValueAnimator.ofFloat(1.5f, 1.0f);
                                likeValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                                likeValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        float value = (Float) animation.getAnimatedValue();
                                        view.setScaleX(value);
                                        view.setScaleY(value);

                                        // Redrawing at the end of the shrink gives the button its
                                        // liked icon and removes its click listener.
                                        if (value == 1.0f) {
                                            listadapter.notifyDataSetChanged();
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                });

                                likeValueAnimator.setDuration(150).start();
                            }
                        }
                    });
                    likeValueAnimator.setDuration(150).start();
                }
            }
        }
    }
}
