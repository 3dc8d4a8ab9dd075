/*
 * Handles a tap on a nearby row's like button. It sends a "like" message with a generated greeting
 * to the user stored in the view's tag, records that user in HelloRecorder, and then has the
 * fragment redraw its list so the row shows the greeted state. A hot user can be liked only when
 * AppStore.hasPrivilege(4) holds; otherwise a VIP dialog is shown. On API 11 and up, the redraw
 * waits for a two-step scale animation kept in fragment.likeValueAnimator.
 */
package com.brivonex.marriage.platform.fragment;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.jayfeng.lesscode.core.a.a_2;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.message.MessageSender;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.store.GreetingGenerator;
import com.brivonex.marriage.platform.store.HelloRecorder;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class LikeClickListener extends a_2 {

    /**
     * Supplies the tracking event, the dialog, the adapter and the animator field that this
     * listener writes.
     */
    final HomeNearbyFragment fragment;

    LikeClickListener(HomeNearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void throttleClick(final View view) {
        // The view is re-enabled only on the path for a hot user without the privilege; after a
        // send, the redrawn row stays disabled because HelloRecorder now holds the user.
        view.setEnabled(false);    //防重复点击
        fragment.event("home_nearby_gouda");

        User clickedUser = (User) view.getTag();

        if ("1".equals(clickedUser.getHot())) {
            if (!AppStore.hasPrivilege(4)) {
                view.setEnabled(true);
                fragment.showVipCommonDialog("TA的今日热度已满，赶快升级VIP，热度满了也能随时勾搭！","hot");
                return;
            }

        }
        // greeting[0] becomes the message text and greeting[1] its likey field, so the generator
        // must return at least two entries.
        String[] greeting = GreetingGenerator.generateGreeting();

        Message message = new Message();
        message.setType("message");
        message.setMedia("like");
        message.setContent(greeting[0]);

        message.setTo_client_id(clickedUser.getId());
        message.setImg(clickedUser.getImg());
        message.setUser_name(clickedUser.getUser_name());
        message.setLikey(greeting[1]);

        MessageSender.sendMessage(message);

        // Recording happens before any redraw, so the refreshed row gets the primary tint and no
        // listener.
        HelloRecorder.recordHello(clickedUser.getId());

        // Below API 11 there is no animation, so the row is redrawn at once.
        if (Build.VERSION.SDK_INT < 11) {
            fragment.adapter.notifyDataSetChanged();
        } else {
            // scale the like icon up to 1.5, then back down to 1
            fragment.likeValueAnimator = ValueAnimator.ofFloat(1f, 1.5f);
            fragment.likeValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            fragment.likeValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();

                    view.setScaleX(value);
                    view.setScaleY(value);

                    // The scale-down animator starts only when an update reports exactly 1.5f, the
                    // end value of the first animator. It replaces fragment.likeValueAnimator, and
                    // its own end value of 1f triggers the redraw.
                    if (value == 1.5f) {
                        fragment.likeValueAnimator = ValueAnimator.ofFloat(1.5f, 1f);
                        fragment.likeValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                        fragment.likeValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                float value = (float) valueAnimator.getAnimatedValue();

                                view.setScaleX(value);
                                view.setScaleY(value);

                                if (value == 1f)
                                    fragment.adapter.notifyDataSetChanged();
                            }
                        });
                        fragment.likeValueAnimator.setDuration(150).start();
                    }
                }
            });
            // Each phase lasts 150 ms, so the icon is back to normal size about 300 ms after the
            // tap, and only then is the list redrawn.
            fragment.likeValueAnimator.setDuration(150).start();
        }

    }
}
