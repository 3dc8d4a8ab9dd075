/*
 * Lets the user send one greeting text to every user selected in the CardDataItem passed under
 * "horn_card_item". onCreate reads and checks that item, then initView shows a first random
 * message and wires the change and send buttons. Sending collects the selected ids and calls
 * UserApi.sendMessage with the text currently shown. On success it saves a local like message per
 * user and opens a dialog whose two buttons both finish the screen. spiceManager is given the
 * activity in onStart and checked again in onStop.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.UserApi;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.event.ExitHornEvent;
import com.brivonex.marriage.platform.event.UpdateHornEvent;
import com.brivonex.marriage.platform.message.MessageSender;
import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.widget.CommonDialog;
import com.brivonex.marriage.platform.widget.slidecard.CardDataItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Screen that sends one greeting text to each checked user of the card in "horn_card_item". The
 * text comes from the dictionary list that matches the stored sex value.
 */
public class HornSendMessageActivity extends ExtendBaseActivity {
    private c_2 spiceManager = new c_2(
            HttpClientSpiceService.class);
    private TextView messageChangeView;
    private Button sendButton;
    TextView messageContentView;
    CardDataItem cardDataItem;

    /**
     * Starts at -1 so the first draw is never rejected as a repeat; afterwards it holds the index
     * last shown, so "change" gives a different message whenever the list has more than one entry.
     */
    private int lastRandonIndex = -1;

    private void initView() {
        messageContentView = ap.a(this, R.id.message_content);
        messageChangeView = ap.a(this, R.id.message_change);
        sendButton = ap.a(this, R.id.send);

        messageContentView.setText(randomMessageFromDict());

        messageChangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageContentView.setText(randomMessageFromDict());
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessageToSelected();
            }
        });

    }

    /**
     * The stored sex value "1" picks getBmsg and any other value, null included, picks getGmsg.
     * Example: with 4 messages and last index 2, a draw of 2 is redrawn until it is 0, 1 or 3.
     * With a single message the max > 1 guard stops the loop from spinning on index 0. An empty
     * list makes nextInt(0) throw IllegalArgumentException.
     */
    final String randomMessageFromDict() {
        int max = 0;
        List<String> bmsg = null;
        if ("1".equals(AppStore.getSex2())) {
            bmsg = AppStore.getDict(true).getBmsg();
        } else {
            bmsg = AppStore.getDict(true).getGmsg();
        }

        max = bmsg.size();

        int personalsMsgIndex = new Random().nextInt(max);
        // 与lastRandonIndex相同时重新随机
        while (personalsMsgIndex == lastRandonIndex && max > 1) {
            personalsMsgIndex = new Random().nextInt(max);
        }
        lastRandonIndex = personalsMsgIndex;

        return bmsg.get(personalsMsgIndex);
    }

    final void sendMessageToSelected() {
        // Ids are gathered before the request, from the same selectedUsers list that onSuccess
        // walks again to save one local message per user.
        final List<String> target = new ArrayList<String>();//接收者的id
        for (User user : cardDataItem.selectedUsers) {
            target.add(user.getId());
        }

        showLoadingDialog("正在发送勾搭消息");

        UserApi.getInstance().sendMessage(spiceManager, new SuccessCallback<OString>() {
            @Override
            public void onError(int code, String message) {
                // Code 3 opens the gold dialog tagged "horn", code 1 shows the server text as is,
                // and any other code gets errorToast with a default text; the loading dialog is
                // closed in every branch.
                if (code == 3) {
                    showGoldCommonDialog(message, "horn");
                }else if(code == 1){
                    toast(message);
                }else {
                    errorToast(code, message, "勾搭失败，请稍后再试");
                }
                cancelLoadingDialog();
            }

            @Override
            public void onSuccess(OString obj) {
                //给每个选中的用户发送招呼消息
                for (User user : cardDataItem.selectedUsers) {
                    // The text is read from messageContentView again here, once per user, with the
                    // server's getSuccess value passed along.
                    MessageSender.saveLikeMessage(user.getId(), "[招呼消息]:" + messageContentView.getText().toString(), obj.getSuccess(), user.getUser_name(), user.getImg(), null);
                }

                cancelLoadingDialog();

                showSuccessDialog(obj.getExt_additional_message());
                // UpdateHornEvent is handed over only on success, after the success dialog is
                // shown.
                b.a.a.c_2.a().c(new UpdateHornEvent());
            }
        }, target, messageContentView.getText().toString());

    }

    /**
     * Confirm ("再看看") only dismisses and finishes, while cancel ("退出") also hands over an
     * ExitHornEvent first, so only that choice signals leaving.
     */
    final void showSuccessDialog(String message) {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("发布成功");
        dialog.setContent(message);
        dialog.setCancelText("退出");
        dialog.setConfirmText("再看看");
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                b.a.a.c_2.a().c(new ExitHornEvent());
                finish();
            }
        });

        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_horn_send_message);

        cardDataItem = (CardDataItem) getIntent().getSerializableExtra("horn_card_item");

        // An item with no selected users is rejected with a toast; finish() does not end onCreate,
        // so the setup below still runs.
        if (cardDataItem == null || cardDataItem.selectedUsers == null || cardDataItem.selectedUsers.size() == 0) {
            toast("请至少勾选一个用户");
            finish();
        }

        initLoadingDialog();

        initHeaderView(getTitle().toString(), true);
        headerView.setLeftImage(R.drawable.nav_btn_return_white);
        headerView.setTitleColor(getResources().getColor(R.color.global_primary_text_color_white));

        // Alpha 0 in this ARGB value makes the header background fully transparent.
        headerView.setBgColor("#00000000");
        headerView.setMode(0);

        initView();
    }

    @Override
    protected void onStart() {
        // spiceManager gets the activity before super.onStart, and onStop calls c() only when b()
        // is true, so the two are paired over each visible period.
        spiceManager.a(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (spiceManager.b())
            spiceManager.c();

        super.onStop();
    }

}
