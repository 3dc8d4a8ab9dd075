/*
 * Present grid that loads a present list from a URL, shows it in three columns, and sends a chosen
 * present to the user given by the intent extras user_id, user_img and user_name. Tapping an item
 * opens a BuyPresentDialog filled with the present and the recipient. A SendPresentEvent with
 * request code 0 given to onEvent runs sendPresent, which calls the buy URL, passes an
 * UpdateUserEvent to b.a.a.c_2.a().c and sends a message through MessageSender. The protected
 * methods getUrl, isPresentMall, finishAfterSendPresent, showPresentNumber and showPresentPrice
 * fix the list URL, which id is sent, whether the screen closes after sending and which labels
 * show, so a subclass can change them. spiceManager carries every request.
 */
package com.brivonex.marriage.platform.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.h.a.a.c.a.e;
import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.k;
import com.jayfeng.lesscode.core.l;
import com.jayfeng.lesscode.core.p;
import com.jayfeng.lesscode.core.q;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.SendPresentEvent;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.message.MessageSender;
import com.brivonex.marriage.platform.model.Present;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.PresentListJson;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.widget.BuyPresentDialog;

import java.util.List;

public class PresentMallActivity extends ExtendBaseActivity {

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView.Adapter<l> adapter;

    protected c_2 spiceManager = new c_2(HttpClientSpiceService.class);

    /**
     * Recipient fields read from the intent; each is null when its extra is absent. userId is also
     * compared with AppStore.getUserId() before a dialog opens.
     */
    protected String userId = null;
    protected String userImg = null;
    protected String userName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_present_mall);
        userId = getIntent().getStringExtra("user_id");
        userImg = getIntent().getStringExtra("user_img");
        userName = getIntent().getStringExtra("user_name");
        initHeaderView(getTitle().toString(), true);
        headerView.setBgImage(R.mipmap.gift_im_platfond);
        headerView.setLeftImage(R.drawable.nav_btn_return_white);
        headerView.setTitleColor(Color.WHITE);

        initLoadingDialog();

        recyclerView = ap.a(this, R.id.recyclerview);

        // Three items per grid row.
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

        // Paired with b(this) in onDestroy, which runs after super.onDestroy.
        b.a.a.c_2.a().a(this);
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        b.a.a.c_2.a().b(this);
    }

    @Override
    protected void onStart() {
        spiceManager.a(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (spiceManager.b()) spiceManager.c();
        super.onStop();
    }

    /**
     * On failure the dialog is closed and a network message is shown. The grid keeps whatever adapter
     * it had before.
     */
    protected void requestData() {
        showLoadingDialog("正在加载");
        JsonRequest<PresentListJson> request = new JsonRequest<PresentListJson>(PresentListJson.class);
        request.setUrl(getUrl());
        spiceManager.a(request, new com.h.a.a.e.b.c_2<PresentListJson>() {


            @Override
            public void onRequestFailure(e exception) {
                exception.printStackTrace();
                aj.a(PresentMallActivity.this, "网络已断开，请检查网络");
                cancelLoadingDialog();
            }

            @Override
            public void onRequestSuccess(PresentListJson json) {

                // The response code is not checked here; fillAdapterToRecyclerView leaves the grid
                // unchanged when the json or its list is null.
                fillAdapterToRecyclerView(json);
                cancelLoadingDialog();

            }
        });
    }

    protected String getUrl() {
        return UrlBuilder.getPresentMallListUrl(1, 100);
    }

    protected boolean isPresentMall() {
        return true;
    }

    /**
     * Events with any request code other than 0 are ignored.
     */
    public void onEvent(SendPresentEvent event) {
        if (event.getRequestCode() == 0) {
            sendPresent(event);
        }

    }

    public void sendPresent(final SendPresentEvent event) {
        event("present_mall_item_click", "present_id", event.getPresentId());
        showLoadingDialog("正在赠送");
        JsonRequest<StringJson> request = new JsonRequest<StringJson>(StringJson.class);
        request.setUrl(UrlBuilder.getBuyPresentUrl(event.getPresentId(), event.getToUserId()));
        spiceManager.a(request, new com.h.a.a.e.b.c_2<StringJson>() {

            @Override
            public void onRequestFailure(e exception) {
                aj.a(PresentMallActivity.this, "网络已断开，请检查网络");
                cancelLoadingDialog();
            }

            @Override
            public void onRequestSuccess(StringJson json) {
                // 200 means the present was sent; 201 sends the server message to
                // showGoldCommonDialog; any other code passes the message to aj.a.
                // cancelLoadingDialog runs after every branch, including after finish().
                int code = json.getCode();
                if (code == 200) {
                    aj.a(PresentMallActivity.this, "赠送成功");
                    b.a.a.c_2.a().c(new UpdateUserEvent());
                    // send message
                    String id = json.getResult().getSuccess();
                    MessageSender.sendFlower(event.getPresentImg(), id, event.getPresentName()
                            , event.getToUserId(), event.getToUserImg(), event.getToUserName());
                    // Returns true in this class, so the screen closes after a successful send.
                    if (finishAfterSendPresent()) {
                        finish();
                    }

                } else if (code == 201) {
                    showGoldCommonDialog(json.getMessage(), "");
                } else {
                    aj.a(PresentMallActivity.this, json.getMessage());
                }
                cancelLoadingDialog();
            }
        });
    }

    protected boolean finishAfterSendPresent() {
        return true;
    }

    protected boolean showPresentNumber() {
        return false;
    }

    protected boolean showPresentPrice() {
        return true;
    }

    /**
     * A new adapter is built and set on each successful load, so the earlier item list is replaced
     * as a whole, not merged.
     */
    protected void fillAdapterToRecyclerView(PresentListJson json) {
        if (json != null) {
            final List<Present> mlist = UrlBuilder.getListData(json);
            if (mlist != null) {

                adapter = com.jayfeng.lesscode.core.c_2.a(this, mlist
                        , R.layout.activity_present_mall_item
                        , new k<Present>() {

                            @Override
                            public void onBindViewHolder(int pos, l vh, final Present present) {
                                View present_item = vh.c(R.id.present_item);
                                ImageView image = vh.c(R.id.image);
                                TextView name = vh.c(R.id.name);

                                TextView present_num = vh.c(R.id.present_num);
                                TextView price = vh.c(R.id.price);
                                // The red badge drawable and the color list are passed to q.a, and
                                // its result becomes the count background.
                                present_num.setBackgroundDrawable(q.a(getResources().getDrawable(R.mipmap.person_im_gift_red)
                                        , getResources().getColorStateList(R.color.global_primary_drawable_color_normal)));
                                // The image URL is manageHost joined directly to the relative
                                // img_url, with p.a(80.f) as the size argument.
                                UrlBuilder.displayThumbnail(UrlBuilder.manageHost + present.getImg_url(), image
                                        , p.a(80.f), AppStore.getPresentOptions());
                                name.setText(present.getPresent_name());
                                try {
                                    // Counts above 99 show as "99": "150" gives "99" and "7" gives
                                    // "7". A count that parseInt rejects is caught, and setText is
                                    // not called.
                                    present_num.setText(Integer.parseInt(present.getNum()) > 99 ? "99" : present.getNum());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                price.setText(present.getGold() + " 金币");

                                // The two hooks pick the labels; in this class the count is hidden
                                // and the price is shown.
                                present_num.setVisibility(showPresentNumber() ? View.VISIBLE : View.GONE);
                                price.setVisibility(showPresentPrice() ? View.VISIBLE : View.GONE);
                                present_item.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // A click does nothing when the recipient is the current
                                        // user; equals is called on AppStore.getUserId(), so that
                                        // value must not be null.
                                        if (!AppStore.getUserId().equals(userId)) {
                                            BuyPresentDialog dialog = new BuyPresentDialog(PresentMallActivity.this);
                                            // The dialog gets the activity's spiceManager.
                                            dialog.setPresent(spiceManager);
                                            dialog.setPresentName(present.getPresent_name());
                                            dialog.setPrice(present.getGold() + " 金币");
                                            dialog.setPresentImg(present.getImg_url());

                                            // isPresentMall chooses between getId and getPid; it
                                            // returns true here, so the present's id is used.
                                            dialog.setPresentId(isPresentMall() ? present.getId() : present.getPid());

                                            dialog.setToUserId(userId);
                                            dialog.setToUserImg(userImg);
                                            dialog.setToUserName(userName);

                                            dialog.show();
                                        }
                                    }
                                });
                            }

                        });
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
