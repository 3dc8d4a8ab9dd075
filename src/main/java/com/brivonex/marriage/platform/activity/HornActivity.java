/*
 * Shows users as swipeable cards of up to nine each, and lets the user select users on the current
 * card and act on them. requestNetworkData fetches users and updateSlidePanelUI splits them into
 * CardDataItem pages in dataList. The CardSwitchListener tracks the shown card in currentIndex and
 * recycles users from vanished cards into new cards through appendUserList and
 * appendSlidePanelPanelUI. The right button, through clickRightButton, either opens
 * HornSendMessageActivity with the current card or sends a greeting to the selected users,
 * depending on AppStore.getSex2. Event-bus registration from onCreate to onDestroy lets
 * ExitHornEvent close the screen and UpdateHornEvent trigger a swipe.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.request.spice.core.RequestManager;
import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.UserApi;
import com.brivonex.marriage.platform.api.callback.PagedSuccessCallback;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.ExitHornEvent;
import com.brivonex.marriage.platform.event.UpdateHornEvent;
import com.brivonex.marriage.platform.message.MessageSender;
import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.json.wapper.PagerJson;
import com.brivonex.marriage.platform.widget.CommonDialog;
import com.brivonex.marriage.platform.widget.slidecard.CardDataItem;
import com.brivonex.marriage.platform.widget.slidecard.CardSlidePanel;
import com.brivonex.marriage.platform.widget.slidecard.CardSwitchListener;

import event.bus.core.EventDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HornActivity extends ExtendBaseActivity {

    private CardSwitchListener cardSwitchListener;

    /**
     * Buffer of users taken from vanished cards until there are enough to fill a new card; it is
     * emptied each time a card is shown.
     */
    List<User> appendUserList = new ArrayList<>();

    private Button slideCardRightButton;
    View slideCardBottomLayout;

    /**
     * 提示容器，用于提示已经发送完毕和无法获取数据
     */
    View tipContainer;
    ImageView tipIcon;
    TextView tipTextView;
    Button tipButton;

    /**
     * Users per card, used both to split the fetched list and to decide when the buffer becomes a
     * new card.
     */
    private static final int CARD_PAGE_SIZE = 9;

    CardSlidePanel slidePanel;

    private RequestManager spiceManager = new RequestManager(HttpClientSpiceService.class);

    List<User> userList;

    /**
     * Cards in order, read through currentIndex; updateSlidePanelUI only appends to it, so a
     * reload adds new cards after the existing ones.
     */
    List<CardDataItem> dataList = new ArrayList<>();

    // 当前的页
    int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horn);
        // Paired with unregister in onDestroy; the two onEvent methods below are the subscribers.
        EventDispatcher.getDefault().register(this);
        initLoadingDialog();

        initHeaderView(getTitle().toString(), true);
        headerView.setLeftImage(R.drawable.nav_btn_return_white);
        headerView.setTitleColor(getResources().getColor(R.color.global_primary_text_color_white));
        headerView.setBgColor("#00000000");
        headerView.setMode(0);
        headerView.setRightTextWithColor("说明", getResources().getColor(R.color.global_primary_text_color_white), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HornActivity.this, WebViewActivity.class);
                intent.putExtra("url", UrlBuilder.getHornRuleUrl());
                startActivity(intent);
            }
        });

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventDispatcher.getDefault().unregister(this);
    }

    public void onEvent(ExitHornEvent event) {
        finish();
    }


    /**
     * Swipes the current card away after 400 ms, using the same type 2 that clickRightButton uses
     * after a successful send.
     */
    public void onEvent(final UpdateHornEvent event) {

        slidePanel.postDelayed(new Runnable() {
            @Override
            public void run() {
                slidePanel.autoSwipe(2);
            }
        }, 400);


    }

    private void initView() {

        tipContainer = ap.a(this, R.id.tip_container);
        tipIcon = ap.a(this, R.id.tip_icon);
        tipTextView = ap.a(this, R.id.tip_text);
        tipButton = ap.a(this, R.id.tip_button);

        slidePanel = ap.a(this, R.id.image_slide_panel);

        slideCardRightButton = ap.a(this, R.id.card_right_btn);

        slideCardBottomLayout = ap.a(this, R.id.card_bottom_layout);

        cardSwitchListener = new CardSwitchListener() {
            @Override
            public void onShow(int index) {
                // Keeps currentIndex in step with the panel, because onCardVanish and
                // clickRightButton both read the card at this index.
                currentIndex = index;
                appendUserList.clear();
            }

            @Override
            public void onCardVanish(int index, int type) {

                // Recycles only when at least one card exists after currentIndex. Types 0 and 1
                // recycle every user of the vanished card, type 2 only the users not selected on
                // it, and other types add nothing.
                if (dataList != null && dataList.size() > currentIndex+1) {

                    CardDataItem cardDataItem = dataList.get(currentIndex);

                    switch (type) {
                        case 0:
                        case 1:
                            appendUserList.addAll(cardDataItem.users);
                            break;

                        case 2:
                            // 已勾选的用户不再加入
                            appendUserList.addAll(cardDataItem.users);
                            for (User user : cardDataItem.selectedUsers) {
                                appendUserList.remove(user);
                            }
                            break;
                        default:
                            break;
                    }

                    // 如果可添加的数据大于一页的数量，那么就组成一个CardDataItem放置到数据中。
                    if (appendUserList.size() > CARD_PAGE_SIZE-1) {
                        List<User> uList = new ArrayList<>();

                        // Always takes index 0, so users keep their order and exactly
                        // CARD_PAGE_SIZE leave the buffer.
                        for (int i = 0; i < CARD_PAGE_SIZE; i++) {
                            uList.add(appendUserList.get(0));
                            appendUserList.remove(0);
                        }

                        appendSlidePanelPanelUI(uList);
                    }
                }

                // 只剩最后一张卡片时，显示提示并暂停
                if (slidePanel.getVisibleCardCount() == 1) {


                    tipContainer.setVisibility(View.VISIBLE);
                    tipIcon.setImageResource(R.mipmap.horn_tip_send_over);
                    tipTextView.setText("休息一下，稍后为你继续推荐");
                    tipButton.setText("点我推荐");



                    // With the bottom bar hidden and the panel paused, the tip button, wired in
                    // initView, is the way on: it hides the tip and fetches again.
                    slideCardBottomLayout.setVisibility(View.INVISIBLE);

                    slidePanel.pause();
                }
            }

            @Override
            public void onItemClick(View cardView, int index) {
            }
        };

        slidePanel.setCardSwitchListener(cardSwitchListener);

        slideCardRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored when no card is visible.
                if (slidePanel.getVisibleCardCount() > 0) {
                    clickRightButton();
                }

            }
        });


        tipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipContainer.setVisibility(View.GONE);
                // 重新请求网络，加载数据
                requestNetworkData();
            }
        });

        requestNetworkData();
    }

    /**
     * This is called from the {@link View.OnClickListener} of the right card
     * button, set in {@link #initView()}
     */
    final void clickRightButton() {
        // Returns when there is no card at currentIndex. Only the values "1" and "0" from getSex2
        // lead to an action; any other value does nothing.
        if (dataList == null || !(dataList.size() >= currentIndex+1)) {
            return;
        }

        if ("1".equals(AppStore.getSex2())) {

            CardDataItem cardDataItem = dataList.get(currentIndex);

            // At least one selected user is required; otherwise only a toast is shown.
            if (cardDataItem == null || cardDataItem.selectedUsers == null || cardDataItem.selectedUsers.size() == 0) {
                toast("请至少勾选一个用户");
                return;
            }

            // This branch sends nothing itself: the whole current card, with its selected users,
            // goes to HornSendMessageActivity.
            Intent intent = new Intent(HornActivity.this, HornSendMessageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("horn_card_item", cardDataItem);
            intent.putExtras(bundle);
            startActivity(intent);

        } else if ("0".equals(AppStore.getSex2())) {
            final CardDataItem cardDataItem =  dataList.get(currentIndex);

            if (cardDataItem == null || cardDataItem.selectedUsers == null || cardDataItem.selectedUsers.size() == 0) {
                toast("请至少勾选一个用户");
                return;
            }

            // Only ids are sent; the User objects are kept for the local message records made in
            // onSuccess.
            List<String> ids = new ArrayList<>();
            for (User user : cardDataItem.selectedUsers) {
                ids.add(user.getId());
            }

            List<String> lists;
            if ("1".equals(AppStore.getSex2())) {
                lists = AppStore.getDict(true).getBmsg();
            } else {
                lists = AppStore.getDict(true).getGmsg();
            }

            // One random index is chosen once, so the text sent and the text saved locally are the
            // same. The list must not be empty, because Random.nextInt throws
            // IllegalArgumentException for 0.
            final int __index = new Random().nextInt(lists.size());

            final List<String> bmsg = lists;

            showLoadingDialog("正在发送勾搭消息");

            UserApi.getInstance().sendMessage(spiceManager, new SuccessCallback<OString>() {
                @Override
                public void onError(int errorCode, String msg) {

                    // Error 3 leads to the gold dialog, 1 shows the server text as is, and
                    // anything else shows a toast with a fallback text; the loading dialog is
                    // closed in every case.
                    if (errorCode == 3) {
                        // 金币不够
                        showGoldCommonDialog(msg, "horn");
                    } else if (errorCode == 1) {
                        toast(msg);
                    } else {
                        errorToast(errorCode, msg, "勾搭失败，请稍后再试");
                    }

                    cancelLoadingDialog();
                }

                @Override
                public void onSuccess(OString data) {

                    // Each selected user gets a local record holding the same text prefixed with
                    // "[招呼消息]:", together with the response's success value.
                    for (User user: cardDataItem.selectedUsers) {
                        MessageSender.saveLikeMessage(user.getId(),
                                "[招呼消息]:" + bmsg.get(__index),
                                data.getSuccess(),
                                user.getUser_name(),
                                user.getImg(), null);
                    }

                    cancelLoadingDialog();

                    showSuccessDialog(data.getExt_additional_message());

                    // The card is swiped away 200 ms after the success dialog opens, so the next
                    // card comes up behind it.
                    slidePanel.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            slidePanel.autoSwipe(2);
                        }
                    }, 200);

                }
            }, ids, bmsg.get(__index));
        }
    }

    /**
     * Splits list into cards of CARD_PAGE_SIZE, rounding the page count up: 20 users give 20/9 = 2
     * plus 1 for the remainder of 2, so three cards of 9, 9 and 2, while 18 users give exactly 2.
     * An empty list adds no cards, but setData still runs with the existing dataList.
     */
    final void updateSlidePanelUI(List<User> list) {
        int uCount = list.size();

        int pageCount = uCount / CARD_PAGE_SIZE + (uCount % CARD_PAGE_SIZE == 0 ? 0 : 1);

        for (int i = 0; i < pageCount; i++) {
            CardDataItem cardDataItem = new CardDataItem();
            cardDataItem.users = new ArrayList<>();

            // The second bound stops the last card at the end of the list.
            for (int j = 0; j < CARD_PAGE_SIZE && i * CARD_PAGE_SIZE + j < uCount; j++) {
                cardDataItem.users.add(list.get(i * CARD_PAGE_SIZE + j));
            }

            dataList.add(cardDataItem);
        }

        slidePanel.setData(dataList);
    }

    /**
     * Wraps the given list, used as is, in a single card and hands it to the panel with addData.
     */
    final void appendSlidePanelPanelUI(List<User> list) {
        CardDataItem cardDataItem = new CardDataItem();
        cardDataItem.users = list;

        List<CardDataItem> cardDataItemList= new ArrayList<>();
        cardDataItemList.add(cardDataItem);

        slidePanel.addData(cardDataItemList);
    }

    /**
     * Shows a loading dialog that both outcomes close. On failure the tip area offers a reload. On
     * success the panel and bottom bar become visible, the cards are built, and the dialog closes
     * 120 ms later.
     */
    final void requestNetworkData() {
        showLoadingDialog("正在加载");

        UserApi.getInstance().fetchUserPage(spiceManager, new PagedSuccessCallback<List<User>>() {
            @Override
            public void onError(int errorCode, String msg) {

                tipContainer.setVisibility(View.VISIBLE);
                tipIcon.setImageResource(R.mipmap.horn_tip_load_error);
                tipTextView.setText("网络加载失败");
                tipButton.setText("点我加载");

                cancelLoadingDialog();
            }

            @Override
            public void onSuccess(List<User> data, PagerJson pager) {

                slidePanel.setVisibility(View.VISIBLE);
                slideCardBottomLayout.setVisibility(View.VISIBLE);

                userList = data;
                updateSlidePanelUI(data);

                slidePanel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoadingDialog();
                    }
                }, 120);


            }
        }, 54);
    }

    /**
     * Confirm only closes the dialog so the user stays on the cards, while cancel closes it and
     * finishes the activity.
     */
    final void showSuccessDialog(String mgs) {
        final CommonDialog dialog = new CommonDialog(this);

        dialog.setTitle("发布成功");
        dialog.setContent(mgs);
        dialog.setCancelText("退出");
        dialog.setConfirmText("再看看");

        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // 退出
                finish();
            }
        });

        dialog.show();
    }

    @Override
    protected void onStart() {
        // Started here and stopped in onStop only when running, so the manager's lifetime matches
        // the activity's started state.
        spiceManager.start(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (spiceManager.isStarted()) {
            spiceManager.stop();
        }
        super.onStop();
    }
}
