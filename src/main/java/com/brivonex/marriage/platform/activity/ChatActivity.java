/*
 * Runs a one-to-one chat screen with a single peer whose id, name, picture and flags arrive as
 * intent extras. Messages live in a local LitePal database: the list shows the newest page through
 * getMessagesFromDb, pulling down re-reads a larger page, and sends, retries and message events
 * refresh the list from the database rather than appending in memory. Text, answers and retries go
 * straight to MessageSender. Images and voice clips are first saved as local rows, then uploaded
 * after an upload token is fetched; the public ForRemote methods take an uploaded name and a row
 * id and send that row. Blacklist, hot-user and banned-word checks gate sending, the input bar
 * switches among text, voice, emoji and extension panels, and a touch listener drives voice
 * recording with slide-to-cancel.
 */
package com.brivonex.marriage.platform.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.g.a.b.g_2;
import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.m;
import com.jayfeng.lesscode.core.p;
import com.jayfeng.lesscode.core.y;
import com.jayfeng.lesscode.core.z;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.AvaCallBack;
import com.brivonex.marriage.platform.api.QaManager;
import com.brivonex.marriage.platform.api.UserApi;
import com.brivonex.marriage.platform.audio.AudioCache;
import com.brivonex.marriage.platform.audio.AudioPlayer;
import com.brivonex.marriage.platform.audio.AudioRecordManager;
import com.brivonex.marriage.platform.audio.ICallback;
import com.brivonex.marriage.platform.audio.OnAudioPlayCompletionLister;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.BlackToastEvent;
import com.brivonex.marriage.platform.event.BlackUserEvent;
import com.brivonex.marriage.platform.event.SendBurnImageEvent;
import com.brivonex.marriage.platform.event.UpdateUserPowerEvent;
import com.brivonex.marriage.platform.message.MessageSender;
import com.brivonex.marriage.platform.model.Conversation;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.store.AlbumBatchUploader;
import com.brivonex.marriage.platform.store.HelloRecorder;
import com.brivonex.marriage.platform.store.MessageTimeHelper;
import com.brivonex.marriage.platform.store.OnAlbumUploadListener;
import com.brivonex.marriage.platform.util.MediaUtil;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.SimpleRequestListener;
import com.brivonex.marriage.platform.webservices.json.RandomQaJson;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.widget.ChatListPullHeader;
import com.brivonex.marriage.platform.widget.QaOptionsView;
import com.brivonex.marriage.platform.widget.VoiceRecordDialog;
import com.brivonex.marriage.platform.widget.emoji.EmojiItem;
import com.brivonex.marriage.platform.widget.emoji.EmojiManager;
import com.brivonex.marriage.platform.widget.emoji.EmojiPagerAdapter;
import com.brivonex.marriage.platform.widget.popup.ActionPopup;
import com.viewpagerindicator.CirclePageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.litepal.crud.DataSupport;

/**
 * 聊天页面
 */
public class ChatActivity extends ExtendBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The first load and refreshListView read this many newest rows, and each pull-down asks for
     * this many more than are already shown.
     */
    protected static final int CHAT_LIST_PAGE_LIMIT = 12; // 加载历史记录的条数

    /**
     * View type indexes returned by getMessageLayoutType; each must equal the position of its
     * layout in the array given to the adapter in initData (received, send, recommend, avatar
     * upload), or rows would inflate the wrong layout.
     */
    protected static final int LAYOUT_TYPE_RECEIVE = 0;
    protected static final int LAYOUT_TYPE_SEND = 1;
    protected static final int LAYOUT_TYPE_RECOMMEND = 2;
    protected static final int LAYOUT_TYPE_AVATAR_UPLOAD = 3;

    protected static final int RECORD_TIME_MAX = 60; // 语音最多录60秒
    protected static final int RECORD_TIME_MIN = 1;   // 语音最少录1秒
    /**
     * Slack in touch pixels above the record button's top and below its bottom within which a
     * moving finger still counts as inside; see wantToCancel.
     */
    protected static final int RECORD_DISTANCE_Y_CANCEL = 50; // 手指离屏幕距离

    /**
     * Shared by every network call in this class: user power, blacklist changes, upload tokens and
     * random questions. It is started with this activity in onStart and, when its b() returns
     * true, c() is called in onStop.
     */
    protected c_2 spiceManager = new c_2(HttpClientSpiceService.class);

    protected CirclePageIndicator emojiIndicator;
    protected PtrClassicFrameLayout ptrFrame;
    protected ChatListPullHeader chatListViewPullHeader;

    protected TextView tipView;
    protected ListView listView;
    protected BaseAdapter adapter;
    /**
     * Backing list of the adapter. refreshListView and showOlderMessages clear and refill this
     * same instance instead of replacing it, so the adapter built in initData keeps seeing current
     * rows. It stays null until the delayed initData runs.
     */
    protected List<Message> messages;

    protected EditText editView;
    protected Button sendBtn;

    protected ImageButton audioBtn;
    protected ImageButton emojiBtn;
    protected ImageButton addBtn;
    protected ImageButton addInAudioBtn;
    protected ImageButton keyboradBtn;

    protected ImageButton truthDareBtn;
    protected ImageButton truthDarePrivateBtn;
    protected ImageButton albumBtn;
    protected ImageButton cameraBtn;
    protected ImageButton presentBtn;

    protected Button recorderBtn;

    protected View textContainer;
    protected View audioContainer;
    protected View extendContainer;
    protected View extendEmojiContainer;
    protected View emojiContainer;

    protected ViewPager emojiViewPager;

    /**
     * Index of the emoji page in view, updated by the indicator's page listener; onItemClick uses
     * it to find which grid's adapter a tapped position belongs to.
     */
    protected int currentPageIndex = 0;

    protected List<View> emojiPageViews;
    protected EmojiPagerAdapter emojiPagerAdapter;

    /**
     * Holds the popup built most recently so its item callbacks can dismiss it; each menu open
     * replaces it.
     */
    protected ActionPopup bottomp;

    /**
     * Peer data read once from the intent. It fills outgoing messages, the profile and present
     * screens, the recommend card and the database filters; toClientId is non-empty once
     * onCreate's check has passed.
     */
    protected String toClientId;
    protected String toClientName;
    protected String toClientImg;
    protected String toClientVip;
    protected boolean toClientHot;
    private String toClientAge;
    private String toClientHeight;
    private String toClientAddr;

    // 黑名单用户
    protected boolean isBlack = false;

    protected boolean isAdventure = false;
    /**
     * Runs the 10-second delayed list refreshes after sends and retries; onDestroy clears it so
     * none run on a destroyed screen.
     */
    protected Handler errorMsgHandler = new Handler();

    protected int offset = 0;
    /**
     * Set by every getMessagesFromDb call: false once a query returns fewer rows than asked, which
     * makes checkCanDoRefresh refuse further pulls.
     */
    protected boolean hasPreData = true;
    /**
     * Posts the delayed tip reveal from initCheatReminder; cleared in onDestroy.
     */
    protected Handler cheatHandler = new Handler();

    /**
     * Reads every peer extra. Missing string extras stay null and missing booleans default to
     * false; onCreate rejects only an empty user id.
     */
    private void initToClientInfo() {
        toClientId = getIntent().getStringExtra("user_id");
        toClientName = getIntent().getStringExtra("user_name");
        toClientVip = getIntent().getStringExtra("user_vip");
        toClientImg = getIntent().getStringExtra("user_img");
        toClientHot = getIntent().getBooleanExtra("user_hot", false);
        isAdventure = getIntent().getBooleanExtra("adventure", false);
        isRecommendUser = getIntent().getBooleanExtra("recomend_user", false);

        toClientAge = getIntent().getStringExtra("user_age");
        toClientHeight = getIntent().getStringExtra("user_height");
        toClientAddr = getIntent().getStringExtra("user_addr");
    }

    /**
     * Looks up each view by id and casts it. This must run before initEmojiIndicatorApperance,
     * initPullRefreshView and initListener, which all use these fields.
     */
    private void initView() {
        tipView = (TextView) ap.a(this, R.id.tip);
        ptrFrame = (PtrClassicFrameLayout) ap.a(this, R.id.fragment_rotate_header_with_listview_frame);
        listView = (ListView) ap.a(this, R.id.listview);
        editView = (EditText) ap.a(this, R.id.edit);
        sendBtn = (Button) ap.a(this, R.id.send);

        audioBtn = (ImageButton) ap.a(this, R.id.audio);
        keyboradBtn = (ImageButton) ap.a(this, R.id.keyborad);

        addBtn = (ImageButton) ap.a(this, R.id.add);
        addInAudioBtn = (ImageButton) ap.a(this, R.id.add_in_audio);

        truthDareBtn = (ImageButton) ap.a(this, R.id.truth_dare);
        truthDarePrivateBtn = (ImageButton) ap.a(this, R.id.truth_dare_private);

        albumBtn = (ImageButton) ap.a(this, R.id.album);
        cameraBtn = (ImageButton) ap.a(this, R.id.camera);
        presentBtn = (ImageButton) ap.a(this, R.id.present);

        recorderBtn = (Button) ap.a(this, R.id.record);

        textContainer = ap.a(this, R.id.text_container);
        audioContainer = ap.a(this, R.id.audio_container);
        extendContainer = ap.a(this, R.id.extend_container);
        extendEmojiContainer = ap.a(this, R.id.extend_emoji_container);

        emojiBtn = (ImageButton) ap.a(this, R.id.emoji);
        emojiContainer = ap.a(this, R.id.emoji_container);
        emojiViewPager = (ViewPager) ap.a(this, R.id.emoji_viewpager);
        emojiIndicator = (CirclePageIndicator) ap.a(this, R.id.emoji_indicator);

    }

    private void initEmojiIndicatorApperance() {
        //把dp转换为px
        emojiIndicator.setRadius(p.a(3.0F));
        emojiIndicator.setPageColor(R.color.emoji_indicator_normal);
        emojiIndicator.setFillColor(R.color.emoji_indicator_filled);
        emojiIndicator.setStrokeWidth(p.a(0.0F));
    }

    /**
     * Builds the header titled with the peer name. For any peer other than id "10000" the right
     * button opens a popup offering copy id, view profile and a blacklist toggle; for "10000" the
     * header is rebuilt with the official name string and no menu is added.
     */
    protected void initCustomHeaderView() {
        initHeaderView(toClientName, true);

        if (!"10000".equals(toClientId)) {
            headerView.setRightImage(R.mipmap.nav_btn_more_normal, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomp = new ActionPopup(ChatActivity.this);
                    bottomp.addItem(getString(R.string.action_popup_copy_text), getResources()
                            .getColor(R.color.bottombar_blue), new ActionPopup.OnClickListener() {
                        @Override
                        public void onClick(int pos) {
                            bottomp.dismiss();
                            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            // Copies the peer id, not any message text, to the clipboard.
                            cmb.setPrimaryClip(ClipData.newPlainText("text", toClientId));
                            toast(getString(R.string.toast_copy_user_id_text));
                        }
                    });
                    bottomp.addItem(getString(R.string.action_popup_profile_text), getResources()
                            .getColor(R.color.bottombar_blue), new ActionPopup.OnClickListener() {
                        @Override
                        public void onClick(int pos) {
                            bottomp.dismiss();
                            goProfileAcivity();
                        }
                    });

                    // The label follows AppStore's blacklist at the moment the menu opens, while
                    // the tapped action below chooses by the isBlack field, which initBlackUser
                    // and BlackUserEvent keep updated.
                    String msgShield = getString(R.string.action_popup_add_blacklist);
                    if (AppStore.isBlackUser(toClientId)) {
                        msgShield = getString(R.string.action_popup_delete_blacklist);
                    }

                    bottomp.addItem(msgShield, getResources().getColor(R.color.bottombar_blue),
                            new ActionPopup.OnClickListener() {
                                @Override
                                public void onClick(int pos) {
                                    bottomp.dismiss();
                                    if (isBlack) {
                                        // 删除黑名单
                                        deleteFromBlackList();
                                    } else {
                                        // 添加黑名单
                                        addToBlackList();
                                    }
                                }
                            });

                    bottomp.show(view);
                }
            });
        } else {
            initHeaderView(R.string.chat_official_name, true);
        }
    }

    /**
     * Opens the profile screen by a class name taken from a string resource, forwarding the peer
     * extras plus the thumbnail width, with fromChat marking the caller. The header menu,
     * received-row avatars and recommend cards all use it.
     */
    final void goProfileAcivity() {
        Intent intent = new Intent();
        intent.setClassName(getPackageName(), getString(R.string.class_profile_activity));
        intent.putExtra("user_id", toClientId);
        intent.putExtra("user_name", toClientName);
        intent.putExtra("user_img", toClientImg);
        intent.putExtra("user_age", toClientAge);
        intent.putExtra("user_height", toClientHeight);
        intent.putExtra("user_addr", toClientAddr);
        intent.putExtra("user_img_width", AppStore.thumbWidth);
        intent.putExtra("fromChat", true);
        startActivity(intent);
    }

    /**
     * Creates the pull header only once so repeated calls reuse it; initPullRefreshView needs it
     * non-null.
     */
    protected void initCustomListViewPullHeader() {
        if (chatListViewPullHeader == null) {
            chatListViewPullHeader = new ChatListPullHeader(this);
        }
    }

    /**
     * Refreshes the user's power data from the server and, on success only, reads whether this
     * peer is now in AppStore's blacklist; a failure leaves isBlack unchanged.
     */
    protected void initBlackUser() {
        UserApi.getInstance().fetchUserPower(spiceManager, new AvaCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                isBlack = AppStore.isBlackUser(toClientId);
            }

            @Override
            public void onFail(String errorMsg, boolean needLogin, boolean needOpenVip) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Asks the server to blacklist the peer, with the loading dialog shown from onStart to
     * onFinish. On success the peer is stored locally and the screen closes. On failure a dialog
     * with the server text appears when needOpenVip is set; otherwise a generic failure toast is
     * shown.
     */
    protected void addToBlackList() {
        UserApi.getInstance().addBlackUser(spiceManager, new AvaCallBack() {

            @Override
            public void onStart() {
                showLoadingDialog(getString(R.string.loading_request_text) + "...");
            }

            @Override
            public void onSuccess() {
                AppStore.insertBlackUser(toClientId);
                aj.a(ChatActivity.this, getString(R.string.toast_add_blacklist_success_text));
                finish();
            }

            @Override
            public void onFail(String errorMsg, boolean needLogin, boolean needOpenVip) {
                if (needOpenVip) {
                    showMessageCommonDialog(errorMsg, "chat");
                } else {
                    aj.a(ChatActivity.this, getString(R.string.toast_add_blacklist_failure_text));
                }
            }

            @Override
            public void onFinish() {
                hideLoadingDialog();

            }
        }, toClientId);
    }

    /**
     * Mirror of addToBlackList: removes the peer on the server, then from the local store, and
     * closes the screen on success.
     */
    protected void deleteFromBlackList() {
        UserApi.getInstance().deleteBlackUser(spiceManager, new AvaCallBack() {

            @Override
            public void onStart() {
                showLoadingDialog(getString(R.string.loading_request_text) + "...");
            }

            @Override
            public void onSuccess() {
                AppStore.removeBlackUser(toClientId);
                aj.a(ChatActivity.this, getString(R.string.toast_delete_blacklist_success_text));
                finish();
            }

            @Override
            public void onFail(String errorMsg, boolean needLogin, boolean needOpenVip) {
                if (needOpenVip) {
                    showMessageCommonDialog(errorMsg, "chat");
                } else {
                    aj.a(ChatActivity.this, getString(R.string.toast_delete_blacklist_failure_text));
                }
            }

            @Override
            public void onFinish() {
                hideLoadingDialog();
            }
        }, toClientId);
    }

    /**
     * Deletes the row by database id and updates the list only when the delete count is positive;
     * the in-memory list loses the same object. Transcript mode is switched off before notifying
     * so the list does not jump to the bottom, and it is restored 800 ms later.
     */
    protected void deleteMessage(Message message) {
        if (DataSupport.delete(Message.class, message.getId()) > 0) {
            toast(getString(R.string.toast_delete_success_text));
            messages.remove(message);
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
            adapter.notifyDataSetChanged();
            // An empty loaded page does not mean an empty chat, because older rows may lie beyond
            // the page, so the database is counted again in both directions. With zero rows left,
            // every conversation entry for this pair is deleted and the screen closes; otherwise
            // the newest page is reloaded.
            if (messages.size() == 0) {
                // 与该用户已没有任何消息时，同时删除会话
                if (DataSupport.where("(from_client_id = ? and to_client_id = ?) or (to_client_id = ? and from_client_id = ?)",
                        AppStore.getUserId(), toClientId, AppStore.getUserId(), toClientId).count(Message.class) == 0) {
                    List<Conversation> conversations = DataSupport.where("me_user_id = ? and user_id = ?",
                            AppStore.getUserId(), toClientId).find(Conversation.class);
                    if (conversations != null) {
                        for (Conversation conversation : conversations) {
                            DataSupport.delete(Conversation.class, conversation.getId());
                        }
                    }
                    finish();
                } else {
                    refreshListView();
                }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
                }
            }, 800L);
        } else {
            toast(getString(R.string.toast_delete_failure_text));
        }
    }

    /**
     * Wires input behaviour. Lifting a finger on the list hides the panels, the send and add
     * buttons swap by whether the input holds text, focusing the input scrolls to the end, and
     * every button shares this class's onClick, which switches on view id.
     */
    protected void initListener() {
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hideExtensionAndKeyBoard();
                }
                // Returning false lets the list still scroll and handle its own touches.
                return false;
            }
        });

        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing one character shows send and hides add, and deleting back to
                // empty reverses it. Only emptiness is checked here, so spaces count as text,
                // while onClick trims before sending.
                if (s.length() > 0) {
                    sendBtn.setVisibility(View.VISIBLE);
                    addBtn.setVisibility(View.GONE);
                } else {
                    sendBtn.setVisibility(View.GONE);
                    addBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        editView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    autoTranscriptMode();
                }
            }

        });

        editView.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        audioBtn.setOnClickListener(this);
        addInAudioBtn.setOnClickListener(this);
        keyboradBtn.setOnClickListener(this);
        emojiBtn.setOnClickListener(this);
        truthDareBtn.setOnClickListener(this);
        truthDarePrivateBtn.setOnClickListener(this);
        albumBtn.setOnClickListener(this);
        cameraBtn.setOnClickListener(this);
        presentBtn.setOnClickListener(this);

        tipView.setOnClickListener(this);

        // The record button gets a touch listener rather than a click listener because press,
        // slide and release each drive a different recording step.
        recorderBtn.setOnTouchListener(recorderBtnTouchListener);
    }

    /**
     * Builds one seven-column GridView per emoji page from EmojiManager and hands the grids to the
     * pager and the indicator. Every grid reports to this activity's onItemClick, so the selected
     * page index is tracked to map a click back to the right adapter.
     */
    protected void initEmoji() {
        List<List<EmojiItem>> emojis = EmojiManager.getInstance().getEmojiPages(this);

        emojiPageViews = new ArrayList<View>();
        for (int i = 0; i < emojis.size(); i++) {
            final List<EmojiItem> curEmojiItems = emojis.get(i);

            GridView emojiGroup = new GridView(this);
            emojiGroup.setOnItemClickListener(this);
            emojiGroup.setNumColumns(7);
            emojiGroup.setBackgroundColor(0);
            emojiGroup.setHorizontalSpacing(1);
            emojiGroup.setVerticalSpacing(p.a(24.0F));
            emojiGroup.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            emojiGroup.setCacheColorHint(0);
            emojiGroup.setPadding(5, 0, 5, 0);
            emojiGroup.setSelector(new ColorDrawable(Color.TRANSPARENT));
            emojiGroup.setGravity(Gravity.CENTER);

            BaseAdapter emoAdapter = com.jayfeng.lesscode.core.c_2.a(this, curEmojiItems, R.layout.widget_emoji_grid_item,
                    (pos, itemView, holder, emojiItem) -> {
                        ImageView iv = (ImageView) holder.a(itemView, R.id.item_image);
                        // Each cell first shows the bundled resource; the check below swaps in a
                        // decoded bitmap only for items without one.
                        iv.setImageResource(curEmojiItems.get(pos).getResId());
                        // an emoji of the downloaded package has no resource: its picture is the unpacked file
                        if (emojiItem.getResId() == 0 && emojiItem.getPath() != null) {
                            iv.setImageBitmap(BitmapFactory.decodeFile(EmojiManager.getEmojiFile(this, emojiItem.getPath()).getPath()));
                        }
                        return itemView;
                    });

            emojiGroup.setAdapter(emoAdapter);

            emojiPageViews.add(emojiGroup);

        }
        emojiPagerAdapter = new EmojiPagerAdapter(emojiPageViews);
        emojiViewPager.setAdapter(emojiPagerAdapter);
        emojiIndicator.setViewPager(emojiViewPager);
        emojiIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPageIndex = position;
            }
        });

    }

    /**
     * Connects pull-down to history loading. checkCanDoRefresh allows a pull only while hasPreData
     * is true, and onRefreshBegin reloads synchronously and completes the refresh at once.
     */
    protected void initPullRefreshView() {
        ptrFrame.setLastUpdateTimeRelateObject(this);//设置上次的刷新时间

        ptrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                final int olderCount = showOlderMessages();
                adapter.notifyDataSetChanged();
                // olderCount is how many rows were added at the top, and selecting olderCount - 1
                // keeps the reader near their place. Example: 12 shown and 20 returned gives
                // olderCount 8 and selection 7, so the formerly first message sits right below the
                // top row.
                listView.setSelection(olderCount - 1);
                ptrFrame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return hasPreData;
            }
        });
        ptrFrame.setHeaderView(chatListViewPullHeader);
        ptrFrame.addPtrUIHandler(chatListViewPullHeader);
    }

    /**
     * Loads the newest page, then builds a multi-layout adapter whose view types come from
     * getMessageLayoutType, binding each row by its type. It runs from the delayed block in
     * onCreate, so messages and adapter are null before then.
     */
    protected void initData() {
        messages = getMessagesFromDb(CHAT_LIST_PAGE_LIMIT, 0);

        adapter = com.jayfeng.lesscode.core.c_2.a(this, messages, new int[] {
                R.layout.activity_chat_received, R.layout.activity_chat_send, R.layout.activity_chat_recommend,
                R.layout.activity_chat_avatar_upload
        }, (position, convertView, holder, type) -> {
            final Message message = messages.get(position);

            // Recommend and avatar-upload rows use their own layouts without bubble, avatar or
            // content views, so they skip the shared bubble setup.
            if (type == LAYOUT_TYPE_RECOMMEND) {
                processRecommendItem(convertView, message);
            } else if (type == LAYOUT_TYPE_AVATAR_UPLOAD) {
                holder.a(convertView, R.id.avatar_upload_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 选择头像上传
                        Intent intent = new Intent(ChatActivity.this, MultiImageSelectorActivity.class);
                        intent.putExtra("show_camera", true);
                        intent.putExtra("select_count_mode", 0);
                        // Request code 7856 routes the picked image to the avatar-upload branch of
                        // onActivityResult.
                        startActivityForResult(intent, 7856);
                    }
                });
            } else {
                final View itemView = convertView;
                RoundedImageView avatar = (RoundedImageView) holder.a(convertView, R.id.avatar);
                RelativeLayout bubbleLayout = (RelativeLayout) holder.a(convertView, R.id.bubble_layout);
                TextView content = (TextView) holder.a(convertView, R.id.content);

                adjustItemUI(type, message, content, bubbleLayout);
                processListItemByMediaType(message, type, convertView, holder);

                // Only received rows load the sender picture named in the message and open the
                // peer profile on tap.
                if (type == LAYOUT_TYPE_RECEIVE) {
                    g_2.a().a(UrlBuilder.buildAvatarUrl(UrlBuilder.imageHost + message.getImg(), AppStore.thumbWidth),
                            avatar, AppStore.getAvatarOptionsBySex(AppStore.getOppositeSex()));
                    avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goProfileAcivity();
                        }
                    });
                }

                bubbleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order matters: a sent row with local_status 2 is retried first, even a
                        // burn image; otherwise burn rows go to the one-time viewer and all others
                        // to audio or image handling.
                        if (type == LAYOUT_TYPE_SEND && message.getLocal_status() == 2) {
                            // 发送失败，重发
                            itemErrorClick(message, message.getMedia());
                        } else if (message.getBurn() == 1) {
                            processBurnClick(message);
                        } else {
                            processMediaClick(itemView, message, type);
                        }
                    }
                });

                bubbleLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        bottomp = new ActionPopup(ChatActivity.this);
                        bottomp.addItem(getString(R.string.action_popup_delete_text), getResources()
                                .getColor(R.color.bottombar_blue), new ActionPopup.OnClickListener() {
                            @Override
                            public void onClick(int pos) {
                                // Deletes from the database first; the popup is dismissed whether
                                // or not the delete succeeded.
                                deleteMessage(message);
                                bottomp.dismiss();
                            }
                        });
                        bottomp.show(v);
                        return true;
                    }
                });
            }
            return convertView;
        }, this::getMessageLayoutType);
        listView.setAdapter(adapter);
        // Selecting the last row opens the chat at the newest message.
        listView.setSelection(adapter.getCount() - 1);
    }

    // the layout of a message: avatar upload tip, sent, recommend card or received
    private int getMessageLayoutType(int position) {
        Message message = messages.get(position);
        // The avatar-upload flag is checked before the sender, and the recommend flag only for
        // messages not sent by the current user, so a sent message never becomes a recommend card.
        if (message.getLocal_tip_avatar() == 1) {
            return LAYOUT_TYPE_AVATAR_UPLOAD;
        } else if (AppStore.getUserId().equals(message.getFrom_client_id())) {
            return LAYOUT_TYPE_SEND;
        }
        return message.getLocal_recommend_user() == 1 ? LAYOUT_TYPE_RECOMMEND : LAYOUT_TYPE_RECEIVE;
    }

    /**
     * 根据消息的media值，显示不同的内容
     */
    protected void processListItemByMediaType(final Message message, final int type, View convertView, m holder) {

        // Every branch below sets the visibility of all five parts (text, image, audio, options,
        // present), because a recycled row view may still show the parts of a different media
        // type.
        final TextView content = (TextView) holder.a(convertView, R.id.content);
        final ImageView image = (ImageView) holder.a(convertView, R.id.image);
        View audioContainer = holder.a(convertView, R.id.audio_container);
        TextView audioSizeTV = (TextView) holder.a(convertView, R.id.audio_size);
        final QaOptionsView qaOptionsView = (QaOptionsView) holder.a(convertView, R.id.qa_options_container);
        final ImageView presentImageView = (ImageView) holder.a(convertView, R.id.present_image);
        final TextView presentNameTV = (TextView) holder.a(convertView, R.id.present_name);
        View presentContainer = holder.a(convertView, R.id.present_container);
        final Button presentReceive = (Button) holder.a(convertView, R.id.present_receive);

        String mediaType = message.getMedia();

        if ("image".equals(mediaType)) {

            // The picture is shown when code is "202" or the message is not a burn image; a burn
            // image with any other code is shown as text instead. The URL is built from the server
            // name and p.a(100.0F), and replaced by the local file while one is still recorded.
            if ("202".equals(message.getCode()) || (!"202".equals(message.getCode()) && message.getBurn() != 1)) {

                String content2 = UrlBuilder.buildAvatarUrl(UrlBuilder.imageHost + message.getContent(),
                        p.a(100.0F));

                if (!TextUtils.isEmpty(message.getLocal_img())) {
                    content2 = "file://" + message.getLocal_img();
                }

                processMessageImageDisplay(content2, image);

                content.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                audioContainer.setVisibility(View.GONE);
                qaOptionsView.setVisibility(View.GONE);
                presentContainer.setVisibility(View.GONE);

            } else {
                String tmpContentMsg;
                // After a burn image has been read the destroyed string is used, otherwise the
                // tap-to-view string; it is inserted into the template and only that inserted part
                // gets the larger absolute size.
                if (message.getLocal_burn_read() == 1) {
                    tmpContentMsg = "" + getString(R.string.chat_content_destroy_text) + "";
                } else {
                    tmpContentMsg = getString(R.string.chat_click_content_destroy_text);
                }
                String cont = String.format(getString(R.string.chat_burn_image_text), tmpContentMsg);

                // The span bounds come from finding the inserted text in the result. Example: a
                // 20-character result whose inserted part has 6 characters starting at index 10
                // gets the span over 10 to 16.
                int startPosition = cont.indexOf(tmpContentMsg);
                int stopPosition = startPosition + tmpContentMsg.length();
                SpannableString spanString = new SpannableString(cont);
                spanString.setSpan(new AbsoluteSizeSpan(p.a(14.0F)), startPosition, stopPosition,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                content.setText(spanString);
                content.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                audioContainer.setVisibility(View.GONE);
                qaOptionsView.setVisibility(View.GONE);
                presentContainer.setVisibility(View.GONE);

            }

        } else if ("audio".equals(mediaType)) {
            content.setText(EmojiManager.getInstance().buildExpression(this, message.getContent()));

            content.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            audioContainer.setVisibility(View.VISIBLE);
            qaOptionsView.setVisibility(View.GONE);
            presentContainer.setVisibility(View.GONE);

            // Duration starts from the locally measured size and is replaced by the duration
            // string when that parses; a bad string keeps the local value. The label shows whole
            // seconds, so 4500 gives 4 followed by a double quote mark, and 0 or less hides the
            // label.
            long duration = message.getLocal_audio_size();
            if (!TextUtils.isEmpty(message.getDuration())) {
                try {
                    duration = Long.parseLong(message.getDuration());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (duration > 0) {
                audioSizeTV.setText((duration / 1000) + "\"");
                audioSizeTV.setVisibility(View.VISIBLE);
            } else {
                audioSizeTV.setVisibility(View.GONE);
            }

            // Without a local copy, binding the row starts a download without autoplay;
            // checkAudioFile then records the path on the row so later binds skip the download.
            if (TextUtils.isEmpty(message.getLocal_audio())) {
                String tmpAudioFn = message.getContent();
                String tmpAudioUrl = UrlBuilder.soundHost + tmpAudioFn;
                downloadMeAudio(tmpAudioUrl, message.getId(), false);
            }

        } else if ("qa".equals(mediaType)) {
            content.setText(EmojiManager.getInstance().buildExpression(this, message.getContent()));

            content.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            audioContainer.setVisibility(View.GONE);
            qaOptionsView.setVisibility(View.VISIBLE);
            presentContainer.setVisibility(View.GONE);

            // Options are cleared on every bind so recycled rows do not pile up old options.
            qaOptionsView.removeAllViews();
            if (!TextUtils.isEmpty(message.getOptions())) {
                qaOptionsView.setOptionClickListener(new QaOptionsView.OnOptionClickListener() {
                    @Override
                    public void onClick(String value) {
                        // The message's database id is passed as the pos argument and keys the
                        // per-peer replied record checked in sendOptionMessage.
                        sendOptionMessage(value, true, message.getId());
                    }
                });
                qaOptionsView.setOptions(message.getOptions());
            }
        } else if ("flower".equals(mediaType)) {
            UrlBuilder.displayAvatar(UrlBuilder.manageHost + message.getPresent_img(), presentImageView,
                    p.a(60.0F), AppStore.getPresentOptions());
            content.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            audioContainer.setVisibility(View.GONE);
            qaOptionsView.setVisibility(View.GONE);
            presentContainer.setVisibility(View.VISIBLE);

            if (type == LAYOUT_TYPE_RECEIVE) {
                presentNameTV.setText(String.format(getString(R.string.chat_send_to_you_text), message.getPresent_name()));
                // The receive button shows only when HelloRecorder has no receipt for this peer,
                // this user and this present id.
                if (!HelloRecorder.isReceived(toClientId, AppStore.getUserId(), message.getPresent_upid())) {
                    presentReceive.setVisibility(View.VISIBLE);
                    processPresentReceive(presentReceive, message);
                } else {
                    presentReceive.setVisibility(View.GONE);
                }

            } else {
                presentNameTV.setText(String.format(getString(R.string.chat_send_to_ta_text), message.getPresent_name()));
            }
        } else {
            // Plain text and any media type not handled above are shown as text, with emoji codes
            // turned into images by EmojiManager.
            String msgContent = message.getContent();
            content.setText(EmojiManager.getInstance().buildExpression(this, msgContent));
            content.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            audioContainer.setVisibility(View.GONE);
            qaOptionsView.setVisibility(View.GONE);
            presentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 图片从服务器下载显示，要自定义显示样式时使用
     */
    protected void processMessageImageDisplay(String content2, final ImageView image) {

        g_2.a().a(content2, image,
                AppStore.getChatImageOptions(), new com.g.a.b.f.c() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // The scale type is set as each load starts, so every load into this view,
                        // including a reused one, uses center crop.
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                });
    }

    /**
     * Binds the receive button to open the present detail screen by resource class name, passing
     * the peer data and the message's present id, name, image and rating.
     */
    protected void processPresentReceive(final Button presentReceive, final Message message) {
        presentReceive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClassName(getPackageName(), getString(R.string.class_present_detail_activity));
                intent.putExtra("user_id", toClientId);
                intent.putExtra("user_img", toClientImg);
                intent.putExtra("user_name", toClientName);
                intent.putExtra("user_pres_id", message.getPresent_upid());
                intent.putExtra("user_pres_name", message.getPresent_name());
                intent.putExtra("user_pres_image", message.getPresent_img());
                intent.putExtra("rating", message.getRating());
                startActivity(intent);
            }

        });
    }

    /**
     * Fills a recommend card from the peer fields, not from the message sender; only the reason
     * text and the optional alt tip come from the message. The VIP badge is hidden when the peer's
     * VIP value is empty or "0".
     */
    protected void processRecommendItem(View holder, Message message) {
        RoundedImageView avatar = (RoundedImageView) ap.a(holder, R.id.recommend_avatar);
        ImageView vip = (ImageView) ap.a(holder, R.id.vip);
        TextView name = (TextView) ap.a(holder, R.id.recommend_name);
        TextView reason = (TextView) ap.a(holder, R.id.recommend_reason);
        TextView tip = (TextView) ap.a(holder, R.id.recommend_tip);

        if (TextUtils.isEmpty(toClientVip) || "0".equals(toClientVip)) {
            vip.setVisibility(View.GONE);
        } else {
            vip.setVisibility(View.VISIBLE);
        }

        String imageUrl = UrlBuilder.imageHost + toClientImg;
        g_2.a().a(UrlBuilder.buildAvatarUrl(imageUrl, AppStore.thumbWidth),
                avatar, AppStore.getAvatarOptionsBySex(AppStore.getOppositeSex()));

        name.setText(toClientName);
        reason.setText(getString(R.string.chat_recommend_reason_text) + message.getContent());
        if (!TextUtils.isEmpty(message.getAlt())) {
            tip.setText(message.getAlt());
        }

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goProfileAcivity();
            }
        });
    }

    /**
     * Burn messages center their text and all others align left. A burn message already read gets
     * a gray bubble and any other the normal one, picked by receive or send type; only those two
     * types reach this method from initData.
     */
    protected void adjustItemUI(int type, Message message, TextView content, RelativeLayout bubbleLayout) {
        if (message.getBurn() == 1) {
            content.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            content.setGravity(Gravity.LEFT);
        }

        if (message.getBurn() == 1 && message.getLocal_burn_read() == 1) {
            if (type == LAYOUT_TYPE_RECEIVE) {
                bubbleLayout.setBackgroundResource(R.drawable.bg_chat_receive_gray);
            } else if (type == LAYOUT_TYPE_SEND) {
                bubbleLayout.setBackgroundResource(R.drawable.bg_chat_send_gray);
            }
        } else {
            if (type == LAYOUT_TYPE_RECEIVE) {
                bubbleLayout.setBackgroundResource(R.drawable.bg_chat_receive);
            } else if (type == LAYOUT_TYPE_SEND) {
                bubbleLayout.setBackgroundResource(R.drawable.bg_chat_send);
            }
        }
    }

    /**
     * Restores normal transcript mode, which deleteMessage may have switched off, and jumps to the
     * last row; the jump is skipped while the adapter is not yet built.
     */
    protected void autoTranscriptMode() {
        //弹出键盘到滚动到最后一条
        if (listView.getTranscriptMode() != ListView.TRANSCRIPT_MODE_NORMAL) {
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        }
        if (adapter != null) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    /**
     * Reads one page of the conversation in both directions: the inner query takes the newest
     * limit rows after skipping offset, ordered by descending id, and the outer query puts them
     * back in ascending id order for display. Example: 30 rows, limit 12 and offset 0 give the
     * rows ranked 19 to 30, oldest first.
     */
    protected List<Message> getMessagesFromDb(int limit, int offset) {
        List<Message> ret = new ArrayList<Message>();
        // limit and offset are ints joined into the SQL text, while the user ids are bound as
        // query arguments.
        String sql = "select * from (select * from message where (from_client_id = " + "? and to_client_id = ?) or (to_client_id = ? and from_client_id = ?"
                + ") order by id desc limit " + limit + " offset " + offset + ") order by id";
        z.a("sql:" + sql);
        Cursor cursor = DataSupport.findBySQL(sql, AppStore.getUserId(), toClientId, AppStore.getUserId(),
                toClientId);
        if (cursor != null) {
            try {
                // Each column is copied by name into a fresh Message. A failure mid-read is
                // printed and keeps the rows gathered so far, and the finally block always closes
                // the cursor.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Message message = new Message();
                    message.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    message.setMessage_id(cursor.getString(cursor.getColumnIndex("message_id")));
                    message.setType(cursor.getString(cursor.getColumnIndex("type")));
                    message.setFrom_client_id(cursor.getString(cursor.getColumnIndex("from_client_id")));
                    message.setTo_client_id(cursor.getString(cursor.getColumnIndex("to_client_id")));
                    message.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    message.setTime(cursor.getString(cursor.getColumnIndex("time")));
                    message.setToken(cursor.getString(cursor.getColumnIndex("token")));
                    message.setOnline_msg(cursor.getString(cursor.getColumnIndex("online_msg")));
                    message.setMedia(cursor.getString(cursor.getColumnIndex("media")));
                    message.setGuid(cursor.getString(cursor.getColumnIndex("guid")));
                    message.setOptions(cursor.getString(cursor.getColumnIndex("options")));
                    message.setImg(cursor.getString(cursor.getColumnIndex("img")));
                    message.setUser_name(cursor.getString(cursor.getColumnIndex("user_name")));
                    message.setCode(cursor.getString(cursor.getColumnIndex("code")));
                    message.setAlert(cursor.getString(cursor.getColumnIndex("alert")));
                    message.setIs_vip(cursor.getString(cursor.getColumnIndex("is_vip")));
                    message.setDuration(cursor.getString(cursor.getColumnIndex("duration")));

                    message.setLocal_status(cursor.getInt(cursor.getColumnIndex("local_status")));
                    message.setLocal_message(cursor.getInt(cursor.getColumnIndex("local_message")));
                    message.setLocal_img(cursor.getString(cursor.getColumnIndex("local_img")));
                    message.setLocal_audio(cursor.getString(cursor.getColumnIndex("local_audio")));
                    message.setLocal_audio_size(cursor.getLong(cursor.getColumnIndex("local_audio_size")));
                    message.setLocal_show_time(cursor.getInt(cursor.getColumnIndex("local_show_time")));
                    message.setPresent_upid(cursor.getString(cursor.getColumnIndex("present_upid")));
                    message.setPresent_name(cursor.getString(cursor.getColumnIndex("present_name")));
                    message.setPresent_img(cursor.getString(cursor.getColumnIndex("present_img")));
                    message.setRating(cursor.getString(cursor.getColumnIndex("rating")));
                    message.setAlt(cursor.getString(cursor.getColumnIndex("alt")));
                    message.setLocal_tip_avatar(cursor.getInt(cursor.getColumnIndex("local_tip_avatar")));
                    message.setLocal_recommend_user(cursor.getInt(cursor.getColumnIndex("local_recommend_user")));
                    message.setBurn(cursor.getInt(cursor.getColumnIndex("burn")));
                    message.setPrice(cursor.getInt(cursor.getColumnIndex("price")));
                    message.setLocal_burn_paid(cursor.getInt(cursor.getColumnIndex("local_burn_paid")));
                    message.setLocal_burn_read(cursor.getInt(cursor.getColumnIndex("local_burn_read")));

                    ret.add(message);
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }

        // Fewer rows than asked means the oldest message is loaded, so pull-down is turned off.
        // Exactly limit rows leaves it on even when nothing older remains; the next pull then adds
        // nothing and turns it off.
        if (ret.size() < limit) {
            hasPreData = false;
        } else {
            hasPreData = true;
        }
        return ret;
    }

    /**
     * Rather than fetching the next page by offset, it re-reads the newest size plus
     * CHAT_LIST_PAGE_LIMIT rows, replaces the list and returns how many are new. Example: 12
     * shown, 24 requested and 20 found returns 8 and turns hasPreData off. It returns 0 before
     * initData has run.
     */
    protected int showOlderMessages() {
        int ret = 0;
        if (messages != null) {
            int size = messages.size();

            List<Message> tmp = getMessagesFromDb(messages.size() + CHAT_LIST_PAGE_LIMIT, 0);
            if (messages == null) {
                messages = new ArrayList<Message>();
            }
            messages.clear();
            messages.addAll(tmp);

            ret = messages.size() - size;
        }
        return ret;
    }

    /**
     * Marks every message between the two users as read, in both directions, and zeroes the unread
     * count of the matching conversation. It runs on open and whenever a message event concerns
     * this chat.
     */
    protected void updateReadState() {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        DataSupport.updateAll(Message.class, values, "(from_client_id = ? and to_client_id = ?) or "
                + "(to_client_id = ? and from_client_id = ?)", toClientId, AppStore.getUserId(), toClientId,
                AppStore.getUserId());

        ContentValues cstValues = new ContentValues();
        cstValues.put("unread_count", 0);
        DataSupport.updateAll(Conversation.class, cstValues, "user_id = ? and me_user_id = ?", toClientId,
                AppStore.getUserId());

    }

    /**
     * Keeps the conversation list entry in step with the latest message. Existing entries for this
     * peer and user get time, content, media and burn overwritten; if none exists one is created,
     * copying burn only when it is 1 and VIP, picture and name only when non-empty.
     */
    protected void updateConversation(String userId, Message message) {
        List<Conversation> cst = DataSupport.where("user_id = ? and me_user_id = ?", userId, AppStore.getUserId())
                .find(
                        Conversation.class);
        if (cst.size() > 0) {
            for (Conversation conversation : cst) {
                conversation.setTime(message.getTime());
                conversation.setContent(message.getContent());
                conversation.setMedia(message.getMedia());
                conversation.setBurn(message.getBurn());
                conversation.save();
            }
        } else {

            Conversation conversation = new Conversation();
            conversation.setUser_id(userId);
            conversation.setMe_user_id(AppStore.getUserId());
            conversation.setTime(message.getTime());
            conversation.setContent(message.getContent());
            conversation.setMedia(message.getMedia());
            if (message.getBurn() == 1) {
                conversation.setBurn(message.getBurn());
            }

            if (!TextUtils.isEmpty(message.getIs_vip())) {
                conversation.setIs_vip(message.getIs_vip());
            }

            if (!TextUtils.isEmpty(message.getImg())) {
                conversation.setImg(message.getImg());
            }

            if (!TextUtils.isEmpty(message.getUser_name())) {
                conversation.setUser_name(message.getUser_name());
            }

            conversation.save();
        }
    }

    /**
     * Fetches an upload token for image uploads and, when the reply carries a result, hands the
     * file, token and row id to AlbumBatchUploader together with this activity. Without a result
     * nothing further happens and the row keeps its saved state.
     */
    protected void requestTokenAndUploadForImage(final String img, final int id) {
        JsonRequest<StringJson> qiniuRequest = new JsonRequest<StringJson>(StringJson.class);
        qiniuRequest.setUrl(UrlBuilder.getQiniuUploadTokenUrl("muai-image"));
        spiceManager.a(qiniuRequest, new SimpleRequestListener<StringJson>() {
            @Override
            public void onRequestSuccess(StringJson result) {
                if (result != null && result.getResult() != null) {
                    AlbumBatchUploader.uploadChatMedia(spiceManager, img, result.getResult().getSuccess(), id, ChatActivity.this);
                }
            }
        });
    }

    /**
     * Same flow as the image version, but requests a token for sound uploads and uploads the full
     * path passed in file.
     */
    protected void requestTokenAndUploadForAudio(String audioFile, final String file, final int id) {
        JsonRequest<StringJson> qiniuRequest = new JsonRequest<StringJson>(StringJson.class);
        qiniuRequest.setUrl(UrlBuilder.getQiniuUploadTokenUrl("muai-sound"));
        spiceManager.a(qiniuRequest, new SimpleRequestListener<StringJson>() {
            @Override
            public void onRequestSuccess(StringJson result) {
                if (result != null && result.getResult() != null) {
                    AlbumBatchUploader.uploadChatMedia(spiceManager, file, result.getResult().getSuccess(), id, ChatActivity.this);
                }
            }
        });
    }

    /**
     * Downloads through AudioCache, using the row id as the request id; on success checkAudioFile
     * records the path on the row and plays it when autoStart is set. Errors are ignored, so the
     * row keeps no local file and the next bind starts a download again.
     */
    protected void downloadMeAudio(final String url, final int id, final boolean autoStart) {
        AudioCache.download(url, new ICallback() {
            @Override
            public void onSuccess(final String fullPath, String url, int reqId) {
                checkAudioFile(new File(fullPath), id, autoStart);
            }

            @Override
            public void onError(String url) {

            }

            @Override
            public int getId() {
                return id;
            }
        });
    }

    /**
     * Shows a centered long toast and returns true when the peer is blacklisted; every caller
     * abandons its action on true.
     */
    protected boolean checkBlack() {
        // 判断是否黑名单用户
        if (isBlack) {
            Toast toast = Toast.makeText(this,
                    getResources().getString(R.string.toast_black_tip_text), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, -100);
            toast.show();
            return true;
        }

        return false;
    }

    /**
     * Blocks contact with a hot peer unless the user holds privilege 4, showing the VIP dialog;
     * returns true when blocked.
     */
    protected boolean checkHot() {
        boolean hot = toClientHot;
        if (hot && !AppStore.hasPrivilege(4)) {
            showVipCommonDialog(getString(R.string.dialog_too_hot_tip_text), "hot");
            return true;
        }
        return false;
    }

    /**
     * Splits the dictionary's ban list on literal pipe characters and rejects content that
     * contains any non-empty entry. Example: the list "ab||cd" gives ab, an empty entry and cd;
     * the empty one is skipped so it cannot match everything, and "xcdx" is rejected.
     */
    protected boolean checkIllegalWord(String content) {
        // 敏感词处理
        String banWords = AppStore.getDict(true).getBanWords();
        if (!TextUtils.isEmpty(banWords)) {
            String[] split = banWords.split("\\|");
            for (String word : split) {
                if (!TextUtils.isEmpty(word)) {
                    if (content.contains(word)) {
                        toastCenter(getString(R.string.toast_sensitive_word_text));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Shows the message content in the common dialog, tagged with the chat source.
     */
    protected void showOpenVipDialog(Message message) {
        showMessageCommonDialog(message.getContent(), "chat");
    }

    /**
     * Hides the emoji and extension panel and calls y.b on the input, as the panel switches in
     * onClick also do.
     */
    protected void hideExtensionAndKeyBoard() {
        y.b(this, editView);
        extendEmojiContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful results are handled. 7856 comes from an avatar-upload row and uploads
        // the first picked image, with the loading dialog shown until success or failure; 8333
        // comes from the album or camera button and passes the first picked image to the
        // burn-image editor. An empty selection does nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 7856) {
                selectedPaths = data.getStringArrayListExtra("select_result");
                if (selectedPaths.size() > 0) {
                    showLoadingDialog(getString(R.string.dialog_uploading_head_text));
                    AlbumBatchUploader.upload(spiceManager, selectedPaths.get(0),
                            new OnAlbumUploadListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onUpdate(float percent) {

                                }

                                @Override
                                public void onSuccess() {
                                    hideLoadingDialog();
                                }

                                @Override
                                public void onFail(String error) {
                                    // The server's error text is shown when present, else the
                                    // generic avatar failure string.
                                    toastCenter(TextUtils.isEmpty(error) ? getString(R.string.toast_upload_avatar_failure_text) : error);
                                    hideLoadingDialog();
                                }
                            }, true);

                }
            } else if (requestCode == 8333) {
                selectedPaths = data.getStringArrayListExtra("select_result");
                if (selectedPaths.size() > 0) {
                    Intent intent = new Intent(this, BurnImageEditActivity.class);
                    intent.putExtra("burn_image", selectedPaths.get(0));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * A back press first closes an open emoji or extension panel; only when no panel is open does
     * it leave the screen.
     */
    @Override
    public void onBackPressed() {
        y.b(this, editView);
        boolean needExit = true;
        if (extendEmojiContainer.getVisibility() == View.VISIBLE) {
            extendEmojiContainer.setVisibility(View.GONE);
            needExit = false;
        }
        if (needExit) {
            super.onBackPressed();
        }
    }

    /**
     * Finishes at once without a logged-in user or without a peer id. Otherwise header, views and
     * listeners are set up right away, while emoji pages, the message list, read marking and the
     * blacklist refresh are posted 100 ms later; any code reached before then must cope with a
     * null adapter and message list.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_chat);

        if (AppStore.getUser(true) == null) {
            this.finish();
            return;
        }

        initToClientInfo();

        if (TextUtils.isEmpty(toClientId)) {
            aj.a(ChatActivity.this, getString(R.string.toast_user_not_exist_text));
            this.finish();
        } else {
            // The recording dialog is created here, before initListener attaches the record
            // button's touch listener that shows it.
            recordingDialog = new VoiceRecordDialog(this);
            initCustomHeaderView();
            initCustomListViewPullHeader();

            initView();
            initEmojiIndicatorApperance();

            // Paired with the b(this) call on the same object in onDestroy.
            b.a.a.c_2.a().a(this);

            initPullRefreshView();

            initListener();
            initLoadingDialog();
            initCheatReminder();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initEmoji();
                    initData();
                    updateReadState();
                    initBlackUser();
                }
            }, 100);
        }
    }

    /**
     * A boolean resource decides whether the top tip appears, revealed 5 seconds after opening, or
     * stays hidden.
     */
    private void initCheatReminder() {
        if (getResources().getBoolean(R.bool.chat_activity_tip_flag)) {
            cheatHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipView.setVisibility(View.VISIBLE);
                }
            }, 5000);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        // spiceManager is started before super.onStart, and onStop stops it and any audio playback
        // before super.onStop.
        spiceManager.a(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (spiceManager.b()) {
            spiceManager.c();
        }
        stopAudioPlaying();

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Undoes the a(this) call made in onCreate.
        b.a.a.c_2.a().b(this);

        // 停止音频播放
        AudioPlayer.release();
        // 停止音频录制
        audioManager.release();

        // 移除异常处理
        errorMsgHandler.removeCallbacksAndMessages(null);

        // 移除防骗提醒
        cheatHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Applies blacklist changes only when they concern this peer.
     */
    public void onEvent(BlackUserEvent event) {
        if (toClientId.equals(event.getUserId())) {
            isBlack = event.isBlack();
        }
    }

    public void onEvent(BlackToastEvent event) {
        if (toClientId.equals(event.getUserId())) {
            Toast toast = Toast.makeText(this, event.getContent(),
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, -100);
            toast.show();
        }
    }

    /**
     * Switches to the UI thread, hides any loading dialog, then refreshes only for messages from
     * the peer or from the current user to the peer; all others are ignored. The list is rebuilt
     * from the database, so the event object itself is never shown.
     */
    public void onEvent(final Message event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String eventFromId = event.getFrom_client_id();
                hideLoadingDialog();

                if (eventFromId.equals(toClientId)
                        || (AppStore.getUserId().equals(eventFromId) && toClientId.equals(event.getTo_client_id()))) {
                    updateReadState();
                    refreshListView();
                }
            }
        });
    }

    /**
     * Turns a chosen image into a local outgoing message carrying its burn flag and price.
     */
    public void onEvent(final SendBurnImageEvent sendBurnImageEvent) {
        sendChatImgForLocal(sendBurnImageEvent.getImgPath(), sendBurnImageEvent.isBurn(),
                sendBurnImageEvent.getPrice());
    }

    /**
     * Reloads the newest page into the same list instance; this drops any older pages loaded by
     * pull-down and resets hasPreData.
     */
    protected void refreshListView() {
        List<Message> tmp = getMessagesFromDb(CHAT_LIST_PAGE_LIMIT, 0);
        if (messages == null) {
            messages = new ArrayList<Message>();
        }
        messages.clear();
        messages.addAll(tmp);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A loading dialog is shown only when the event asks for a toast; loadingDialog is used
     * directly, so it must already exist, which initLoadingDialog in onCreate provides. On success
     * the rows are rebound so they reflect the refreshed data.
     */
    public void onEvent(final UpdateUserPowerEvent powerEvent) {
        if (powerEvent.isToast()) {
            showLoadingDialog(getResources().getString(R.string.updating_your_power));
        }
        loadingDialog.setCancelable(true);
        UserApi.getInstance().fetchUserPower(spiceManager, new AvaCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                if (powerEvent.isToast()) {
                    toastCenter(getResources().getString(R.string.update_your_power_done));
                }
                hideLoadingDialog();

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String errorMsg, boolean needLogin, boolean needOpenVip) {
                hideLoadingDialog();
                if (powerEvent.isToast()) {
                    toastCenter(getResources().getString(R.string.update_your_power_fail));
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Dispatches on view id. Sending actions stop playback and pass the blacklist and hot checks
     * before doing anything; panel buttons only change which of the text, audio, emoji and
     * extension containers are visible.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.send) {
            stopAudioPlaying();
            if (checkBlack()) {
                return;
            }

            if (checkHot()) {
                return;
            }

            // Trimmed text is checked, so input of only spaces shows the empty toast instead of
            // sending.
            String message = editView.getText().toString().trim();
            if (TextUtils.isEmpty(message)) {
                aj.a(this, getResources().getString(R.string.chat_message_empty));
                return;
            }

            if (checkIllegalWord(message)) {
                return;
            }

            Message msg = new Message();
            msg.setType("message");
            msg.setContent(message);
            msg.setTo_client_id(toClientId);
            msg.setImg(toClientImg);
            msg.setUser_name(toClientName);

            // The time flag is decided against the messages already loaded, before the new one
            // exists.
            if (MessageTimeHelper.needShowTime(messages)) {
                msg.setLocal_show_time(1);
            } else {
                msg.setLocal_show_time(0);
            }

            // Messages typed in a chat opened from a recommendation carry the recommend flag.
            if (isRecommendUser) {
                msg.setLocal_recommend_user(1);
            }

            MessageSender.sendMessage(msg);
            editView.setText("");

            // The send does not touch the list itself; a refresh 10 seconds later shows whatever
            // state the database then holds for the sent message.
            errorMsgHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 10秒后检查一下
                    refreshListView();
                }
            }, 10000);
        } else if (i == R.id.edit) {
            autoTranscriptMode();
            extendEmojiContainer.setVisibility(View.GONE);
        } else if (i == R.id.add || i == R.id.add_in_audio) {
            event("chat_extend");

            y.b(this, editView);
            textContainer.setVisibility(View.VISIBLE);
            audioContainer.setVisibility(View.GONE);
            emojiContainer.setVisibility(View.GONE);
            extendContainer.setVisibility(View.VISIBLE);
            extendEmojiContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    extendEmojiContainer.setVisibility(View.VISIBLE);
                }
            }, 100);
            autoTranscriptMode();
        } else if (i == R.id.keyborad) {
            editView.requestFocus();
            y.a(this, editView);
            textContainer.setVisibility(View.VISIBLE);
            audioContainer.setVisibility(View.GONE);
            extendEmojiContainer.setVisibility(View.GONE);
        } else if (i == R.id.audio) {
            event("chat_audio");
            y.b(this, editView);
            textContainer.setVisibility(View.GONE);
            audioContainer.setVisibility(View.VISIBLE);
            extendEmojiContainer.setVisibility(View.GONE);
        } else if (i == R.id.emoji) {
            event("");

            // Tapping emoji while the emoji panel is open returns focus to the input and hides the
            // panel; otherwise the panel switches to emojis.
            if (extendEmojiContainer.getVisibility() == View.VISIBLE
                    && emojiContainer.getVisibility() == View.VISIBLE) {
                editView.requestFocus();
                y.a(this, editView);
                extendEmojiContainer.setVisibility(View.GONE);
            } else {
                y.b(this, editView);
                extendContainer.setVisibility(View.GONE);
                emojiContainer.setVisibility(View.VISIBLE);
                extendEmojiContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        extendEmojiContainer.setVisibility(View.VISIBLE);
                    }
                }, 100);

            }
            autoTranscriptMode();
        } else if (i == R.id.truth_dare) {
            event("chat_extend_adventure");
            stopAudioPlaying();
            if (checkBlack()) {
                return;
            }
            if (checkHot()) {
                return;
            }

            // truthDare(false) asks for a normal question, truthDare(true) for the private kind.
            truthDare(false);
        } else if (i == R.id.truth_dare_private) {
            event("chat_extend_adventure_private");
            stopAudioPlaying();
            if (checkBlack()) {
                return;
            }
            if (checkHot()) {
                return;
            }

            truthDare(true);
        } else if (i == R.id.album) {
            event("chat_extend_album");
            stopAudioPlaying();
            if (checkBlack()) {
                return;
            }
            if (checkHot()) {
                return;
            }

            // 调用本地相册
            Intent intent = new Intent(this, MultiImageSelectorActivity.class);
            // whether show camera
            intent.putExtra("show_camera", false);
            intent.putExtra("select_count_mode", 0);
            // Code 8333 is shared with the camera button; both results go to the burn-image
            // editor.
            startActivityForResult(intent, 8333);
        } else if (i == R.id.camera) {
            event("chat_extend_camera");
            stopAudioPlaying();
            if (checkBlack()) {
                return;
            }
            if (checkHot()) {
                return;
            }

            // 调用相机
            Intent intent = new Intent(this, MultiImageSelectorActivity.class);
            // whether show camera
            intent.putExtra("show_camera", true);
            intent.putExtra("only_camera", true);
            intent.putExtra("select_count_mode", 0);
            startActivityForResult(intent, 8333);
        } else if (i == R.id.present) {
            event("chat_extend_present");
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), getString(R.string.class_present_mall_activity));
            intent.putExtra("user_id", toClientId);
            intent.putExtra("user_img", toClientImg);
            intent.putExtra("user_name", toClientName);
            startActivity(intent);
        } else if (i == R.id.tip) {
            event("profile_tip_top");
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", UrlBuilder.getAntiCheatUrl());
            startActivity(intent);
        }
    }

    /**
     * Plays a local file on the UI thread and resets the play icons when playback completes; a
     * missing file just resets them.
     */
    protected void checkAudioFile(final File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (file.exists()) {
                    // 播放本地文件
                    AudioPlayer.play(file.getAbsolutePath(), new OnAudioPlayCompletionLister() {
                        @Override
                        public void onCompletion() {
                            stopAudioPlaying();
                        }
                    });
                } else {
                    stopAudioPlaying();
                }
            }
        });
    }

    /**
     * After a download, on the UI thread, records the absolute path on the database row if that
     * row still exists, so later plays skip the download, then plays when autoStart is set. A
     * missing file does nothing.
     */
    protected void checkAudioFile(final File file, final int id, final boolean autoStart) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (file.exists()) {
                    // 记录本地缓存路径
                    Message message = DataSupport.find(Message.class, id);
                    if (message != null) {
                        message.setLocal_audio(file.getAbsolutePath());
                        message.update(id);
                    }
                    if (autoStart) {
                        checkAudioFile(file);
                    }
                }
            }
        });
    }

    /**
     * Restores and forgets any previously animated icon, starts the playing animation on this
     * row's icon, then plays the row's local file if it exists, else AudioCache's cached copy,
     * else downloads with autoplay.
     */
    protected void itemAudioClick(View view, Message message, int type) {
        if (sendAudioAnimView != null) {
            sendAudioAnimView.setImageResource(R.mipmap.ic_chat_send_playing_level);
            sendAudioAnimView = null;
        }

        if (receiveAudioAnimView != null) {
            receiveAudioAnimView.setImageResource(R.mipmap.ic_chat_receive_playing_level);
            receiveAudioAnimView = null;
        }

        if (type == LAYOUT_TYPE_SEND) {
            sendAudioAnimView = (ImageView) ap.a(view, R.id.audio_view);
            sendAudioAnimView.setImageResource(R.drawable.ic_chat_send_playing_anim);

            AnimationDrawable cAnim = (AnimationDrawable) sendAudioAnimView.getDrawable();
            cAnim.start();
        } else {
            receiveAudioAnimView = (ImageView) ap.a(view, R.id.audio_view);
            receiveAudioAnimView.setImageResource(R.drawable.ic_chat_receive_playing_anim);

            AnimationDrawable cAnim = (AnimationDrawable) receiveAudioAnimView.getDrawable();
            cAnim.start();
        }

        // The server URL is built from the content name because the cache is looked up by that
        // URL.
        String audioUrl = UrlBuilder.soundHost + message.getContent();
        File tmpFile = null;
        if (!TextUtils.isEmpty(message.getLocal_audio())) {
            tmpFile = new File(message.getLocal_audio());
        }

        if (tmpFile != null && tmpFile.exists()) {
        } else {
            tmpFile = AudioCache.getCachedFile(audioUrl);
        }

        if (tmpFile != null) {
            // 原地播放文件
            checkAudioFile(tmpFile);
        } else {
            // 数据缓存
            downloadMeAudio(audioUrl, message.getId(), true);
        }
    }

    /**
     * Only audio and image rows react to a plain tap; other media types ignore it.
     */
    protected void processMediaClick(final View view, Message message, int type) {
        if ("audio".equals(message.getMedia())) {
            itemAudioClick(view, message, type);
        } else if ("image".equals(message.getMedia())) {
            itemImageClick(message);
        }
    }

    /**
     * Opens the burn viewer only for a row with local_status 1 that has not yet been read; other
     * burn rows ignore taps.
     */
    protected void processBurnClick(Message message) {
        if (message.getLocal_status() == 1 && message.getLocal_burn_read() == 0) {
            Intent intent = new Intent(this, BurnImageViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("burn_message", message);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Gathers the content names and guids of every non-burn image message in the loaded list, in
     * order, and opens the gallery at the tapped one. Example: image A, burn image B and image C
     * with C tapped give lists A, C and index 1; with no matching guid the index stays 0.
     */
    protected void itemImageClick(Message message) {
        ArrayList<String> imagePaths = new ArrayList<String>();
        ArrayList<String> imageIds = new ArrayList<String>();
        int initIndex = 0;
        for (int i = 0; i < messages.size(); i++) {
            if ("image".equals(messages.get(i).getMedia()) && messages.get(i).getBurn() != 1) {
                imagePaths.add(messages.get(i).getContent());
                imageIds.add(messages.get(i).getGuid());
                if (!TextUtils.isEmpty(message.getGuid()) && message.getGuid().equals(messages.get(i).getGuid())) {
                    initIndex = imagePaths.size() - 1;
                }
            }
        }

        Intent intent = new Intent(ChatActivity.this, MeAlbumGalleryActivity.class);
        intent.putStringArrayListExtra("album_list", imagePaths);
        intent.putStringArrayListExtra("album_list_ids", imageIds);
        intent.putExtra("album_list_pos", initIndex);
        intent.putExtra("album_from", "chat");
        startActivity(intent);
    }

    /**
     * Retries a failed message by resetting the row to status 0 with a new timestamp in seconds.
     * Image and audio rows whose content is empty or "0" never got an uploaded name, so the upload
     * restarts; otherwise a new guid is assigned and the stored message is resent. Other media go
     * straight to resend.
     */
    protected void itemErrorClick(Message message, String mediaType) {
        if ("image".equals(mediaType)) {
            message.setLocal_status(0);
            message.setTime(System.currentTimeMillis() / 1000 + "");
            message.update(message.getId());
            if (TextUtils.isEmpty(message.getContent()) || "0".equals(message.getContent())) {
                requestTokenAndUploadForImage(message.getLocal_img(), message.getId());
            } else {
                message.setGuid(UUID.randomUUID().toString());
                message.update(message.getId());
                MessageSender.sendMessage(message, true);
            }

        } else if ("audio".equals(mediaType)) {
            message.setLocal_status(0);
            message.setTime(System.currentTimeMillis() / 1000 + "");
            message.update(message.getId());
            if (TextUtils.isEmpty(message.getContent()) || "0".equals(message.getContent())) {
                requestTokenAndUploadForAudio(new File(message.getLocal_audio()).getName(), message.getLocal_audio(),
                        message.getId());
            } else {
                message.setGuid(UUID.randomUUID().toString());
                message.update(message.getId());
                MessageSender.sendMessage(message, true);
            }

        } else {
            message.setLocal_status(0);
            message.setTime(System.currentTimeMillis() / 1000 + "");
            message.update(message.getId());
            MessageSender.sendMessage(message, true);
        }

        // Redraws at once to show the reset status, then reloads 10 seconds later to pick up the
        // outcome.
        adapter.notifyDataSetChanged();
        // 10秒后检查一下
        errorMsgHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshListView();
            }
        }, 10000);
    }

    /**
     * Sends a chosen quiz option as an answer message unless the peer is blacklisted or this
     * question id already has a recorded reply. The reply is recorded after sending, so a second
     * tap on the same question is refused.
     */
    protected void sendOptionMessage(String message, boolean isOption, int pos) {
        if (checkBlack()) {
            return;
        }

        if (QaManager.getInstance().hasReplied(toClientId, pos)) {
            toast(getString(R.string.toast_already_anwser_text));
            return;
        }

        Message msg = new Message();
        msg.setType("message");
        msg.setContent(message);
        msg.setTo_client_id(toClientId);
        msg.setImg(toClientImg);
        msg.setUser_name(toClientName);
        msg.setMedia("answer");
        if (MessageTimeHelper.needShowTime(messages)) {
            msg.setLocal_show_time(1);
        } else {
            msg.setLocal_show_time(0);
        }

        MessageSender.sendMessage(msg);
        // 记录已选择选项
        QaManager.getInstance().saveReplied(toClientId, pos);
        stopAudioPlaying();
    }

    /**
     * Checks in order: private mode needs privilege 22, the per-peer limit must not be reached,
     * and private mode also needs a recent agreement, failing which a request message is sent and
     * the limit recorded. When every check passes, the server is asked for a random question and
     * the list is reloaded from the database when it answers.
     */
    protected void truthDare(boolean isPrivatePattern) {
        if (isPrivatePattern && !AppStore.hasPrivilege(22)) {
            showVipCommonDialog(getString(R.string.dialog_private_truth_condition_text), "private");
        } else if (QaManager.getInstance().checkLimit(toClientId)) {
            toast(getString(R.string.toast_truth_more_tip_text));
        } else if (isPrivatePattern && !QaManager.getInstance().hasRecentAgreed(toClientId)) {
            toast(getString(R.string.toast_private_truth_condition_text));
            MessageSender.sendQaMessage(toClientId, toClientImg, toClientName,
                    MessageTimeHelper.needShowTime(messages));
            // 记录Limit信息
            QaManager.getInstance().saveLimit(toClientId);
        } else {
            loadingDialog.setMessage(getString(R.string.dialog_creating_truth_text) + "...");
            showLoadingDialog();
            loadingDialog.setCancelable(true);
            JsonRequest<RandomQaJson> request =
                    new JsonRequest<RandomQaJson>(RandomQaJson.class);
            request.setUrl(UrlBuilder.getRandQaUrl(toClientId, isPrivatePattern));
            spiceManager.a(request, new SimpleRequestListener<RandomQaJson>() {

                @Override
                public void onRequestSuccess(RandomQaJson result) {
                    hideLoadingDialog();
                    refreshListView();
                }
            });
        }
    }

    /**
     * Coordinates are relative to the record button. Example with a 300 by 120 button: an x of -1
     * or 301 cancels, a y of -51 cancels, a y of 170 does not, since it is not above 120 + 50, and
     * 171 does.
     */
    protected boolean wantToCancel(float x, float y) {
        return x < 0.0F || x > recorderBtn.getWidth()
                || y < (-RECORD_DISTANCE_Y_CANCEL)
                || y > recorderBtn.getHeight() + RECORD_DISTANCE_Y_CANCEL;
    }

    protected void cancelRecordingDialog() {
        if (recordingDialog != null && recordingDialog.isShowing()) {
            recordingDialog.dismiss();
        }
    }

    /**
     * Clears the touch state after each release so the next press starts uncancelled.
     */
    protected void reset() {
        startTime = 0.0F;
        touchToCancel = false;
    }

    /**
     * Stops playback and returns both icons to their still images; the references are kept here
     * and are cleared only by itemAudioClick.
     */
    protected void stopAudioPlaying() {
        AudioPlayer.stop();
        if (sendAudioAnimView != null) {
            sendAudioAnimView.setImageResource(R.mipmap.ic_chat_send_playing_level);
        }

        if (receiveAudioAnimView != null) {
            receiveAudioAnimView.setImageResource(R.mipmap.ic_chat_receive_playing_level);
        }
    }

    /**
     * First half of a voice send: saves a row with status 0, empty content, the local path and the
     * measured duration, updates the conversation, shows the row, then starts the upload. The id
     * assigned by save is what sendChatAudioForRemote looks the row up by.
     */
    protected void sendChatAudioForLocal(String audioFile, String file) {
        Message msg = new Message();
        msg.setType("message");
        msg.setContent("");
        msg.setMedia("audio");
        msg.setTo_client_id(toClientId);
        msg.setFrom_client_id(AppStore.getUserId());
        msg.setImg(toClientImg);
        msg.setUser_name(toClientName);
        msg.setTime((System.currentTimeMillis() / 1000) + "");
        msg.setLocal_status(0);
        msg.setLocal_audio(file);
        msg.setLocal_audio_size(MediaUtil.getMediaDuration(file));
        msg.setDuration(MediaUtil.getMediaDuration(file) + "");
        if (MessageTimeHelper.needShowTime(messages)) {
            msg.setLocal_show_time(1);
        } else {
            msg.setLocal_show_time(0);
        }
        msg.save();
        updateConversation(toClientId, msg);
        refreshListView();

        requestTokenAndUploadForAudio(audioFile, file, msg.getId());
    }

    /**
     * Finds the saved row, stores the uploaded name as content with a fresh guid and saves it,
     * then sends it. Clearing the local path after the save changes only the object being sent,
     * not the stored row.
     */
    public void sendChatAudioForRemote(String audioFileName, int id) {
        Message msg = DataSupport.find(Message.class, id);
        if (msg != null) {
            msg.setContent(audioFileName);
            msg.setGuid(UUID.randomUUID().toString());
            msg.save();
            // 清空记录
            msg.setLocal_audio("");
            MessageSender.sendMessage(msg, true);
        }
    }

    /**
     * Saves an outgoing image row with status 0 and the local path, updates the conversation and
     * list, then starts the upload. A burn image also gets burn 1, its price and a fixed content
     * name, which is why sendChatImgForRemote writes its upload result to alt for burn rows.
     */
    protected void sendChatImgForLocal(String imageFile, boolean burn, int price) {
        Message msg = new Message();
        msg.setType("message");
        msg.setContent("");
        msg.setMedia("image");
        msg.setTo_client_id(toClientId);
        msg.setFrom_client_id(AppStore.getUserId());
        msg.setImg(toClientImg);
        msg.setUser_name(toClientName);
        msg.setTime((System.currentTimeMillis() / 1000) + "");
        msg.setLocal_status(0);
        msg.setLocal_img(imageFile);
        if (MessageTimeHelper.needShowTime(messages)) {
            msg.setLocal_show_time(1);
        } else {
            msg.setLocal_show_time(0);
        }

        if (burn) {
            msg.setContent("sys_burn_compat_old_version_black.png");
            msg.setBurn(1);
            msg.setPrice(price);
        }

        msg.save();
        updateConversation(toClientId, msg);
        refreshListView();

        requestTokenAndUploadForImage(imageFile, msg.getId());
    }

    /**
     * For burn rows the uploaded guid goes to alt so content keeps its fixed name; other rows
     * store it in content. A fresh message guid is set before saving and sending.
     */
    public void sendChatImgForRemote(String guid, int id) {
        Message msg = DataSupport.find(Message.class, id);
        if (msg != null) {

            if (msg.getBurn() == 1) {
                msg.setAlt(guid);
            } else {
                msg.setContent(guid);
            }
            msg.setGuid(UUID.randomUUID().toString());
            msg.save();
            // 清空记录
            msg.setLocal_img("");
            MessageSender.sendMessage(msg, true);
        }
    }

    /**
     * 表情选择监听
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped item is looked up in the grid for currentPageIndex. The delete key removes a
        // whole bracketed emoji code ending right before the cursor, else one character; any item
        // with a name is appended as an image span. Example: "hi[smile]" with the cursor at 9
        // finds "[" at 2 and deletes 2 to 9, leaving "hi".
        EmojiItem item = (EmojiItem) ((GridView) emojiPageViews.get(currentPageIndex)).
                getAdapter().getItem(position);
        if (item.getResId() == R.drawable.emoji_del) {
            int selection = editView.getSelectionStart();
            String text = editView.getText().toString();
            // A cursor at position 0 leaves nothing to delete.
            if (selection > 0) {
                String text2 = "]";
                if (text2.equals(text.substring(selection - 1, selection))) {
                    String start = "[";
                    int startIndex = text.lastIndexOf(start, selection - 1);
                    int endIndex = selection;
                    if (startIndex >= 0) {
                        editView.getText().delete(startIndex, endIndex);
                        return;
                    }
                }
                editView.getText().delete(selection - 1, selection);
            }
        }
        if (!TextUtils.isEmpty(item.getName())) {
            SpannableString ss = EmojiManager.getInstance().buildImageSpan(this,
                    item.getPath(), item.getName());
            editView.append(ss);
        }
    }

    /**
     * Waits 500 ms, then closes the dialog and stops recording; without a file path it stops
     * there. Clips shorter than RECORD_TIME_MIN seconds, that is below 1000 ms, are deleted with a
     * toast and longer ones are sent. Example: 800 ms is rejected, 1200 ms is sent.
     */
    protected void finishRecord() {
        recordHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelRecordingDialog();
                String filePath = audioManager.stopRecording();
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }

                File audioFile = new File(filePath);
                if (audioFile.exists()) {
                    long duration = MediaUtil.getMediaDuration(filePath);
                    if (duration < (RECORD_TIME_MIN * 1000)) {
                        aj.a(ChatActivity.this,
                                getResources().getString(R.string.chat_audio_too_short));
                        audioFile.delete();
                    } else {
                        sendChatAudioForLocal(audioFile.getName(), filePath);
                    }
                }
            }
        }, 500L);
    }

    /**
     * Message 0x001 starts recording and the level polling; release or cancel removes a
     * still-pending 0x001 together with the poller.
     */
    protected Handler recordHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0x001:
                    audioManager.startRecording();
                    recordHandler.postDelayed(voiceLevelRunnable, 100);
                    break;
            }
        }
    };

    /**
     * Every 100 ms shows the recorder's level plus one and the cancel or normal state, then
     * reposts itself until the touch listener removes it.
     */
    protected Runnable voiceLevelRunnable = new Runnable() {

        @Override
        public void run() {
            int voiceLevel = audioManager.getVoiceLevel() + 1;

            recordingDialog.setVolumeLevel(voiceLevel);
            if (touchToCancel) {
                recordingDialog.setState(1);
            } else {
                recordingDialog.setState(0);
            }
            recordHandler.postDelayed(this, 100);

        }
    };

    /**
     * Created in onCreate; shown on press and dismissed through cancelRecordingDialog.
     */
    protected VoiceRecordDialog recordingDialog;
    /**
     * Latest picker result; only its first entry is used.
     */
    protected ArrayList<String> selectedPaths;
    /**
     * Press shows the dialog and queues the start message; moving sets touchToCancel from
     * wantToCancel and updates dialog and background; release or cancel stops polling, then either
     * cancels the recording or finishes it, and resets the touch state. Returning true keeps the
     * rest of the gesture coming to this listener.
     */
    protected View.OnTouchListener recorderBtnTouchListener =
            new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            v.setBackgroundResource(R.drawable.bg_voice_recorder_hover);
                            startTime = event.getY();
                            recordingDialog.show();
                            recordHandler.sendEmptyMessage(0x001);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (wantToCancel(event.getX(), event.getY())) {
                                touchToCancel = true;
                                recordingDialog.setState(1);
                                v.setBackgroundResource(R.drawable.bg_voice_recorder_normal);
                            } else {
                                touchToCancel = false;
                                recordingDialog.setState(0);
                                v.setBackgroundResource(R.drawable.bg_voice_recorder_hover);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            recordHandler.removeMessages(0x001);
                            recordHandler.removeCallbacks(voiceLevelRunnable);
                            if (touchToCancel) {
                                // 上移取消
                                cancelRecordingDialog();
                                audioManager.cancelRecording();
                            } else {
                                finishRecord();
                            }
                            reset();
                            v.setBackgroundResource(R.drawable.bg_voice_recorder_normal);
                            break;
                    }
                    return true;
                }
            };
    /**
     * Read from the intent; when set, typed messages carry local_recommend_user 1.
     */
    protected boolean isRecommendUser = false;
    /**
     * One shared recorder instance; onDestroy releases it.
     */
    protected AudioRecordManager audioManager = AudioRecordManager.getInstance();
    protected float startTime = 0.0F;
    /**
     * The icons currently animating, kept so the next play or a stop can restore their still
     * images.
     */
    protected ImageView receiveAudioAnimView;
    /**
     * Written by the touch listener and read by the level runnable and by release handling.
     */
    protected boolean touchToCancel = false;
    protected ImageView sendAudioAnimView;

}
