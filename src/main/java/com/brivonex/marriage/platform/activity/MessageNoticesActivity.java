/*
 * Lists the current user's incoming "like" and "notice" messages from the local LitePal database,
 * newest first, and lets the user open the sender's profile, start a chat, delete one row or clear
 * them all. Every reload goes through refreshListView, which queries on a background thread and
 * then, on the UI thread, refills listData in place so the adapter built in initData sees the new
 * rows. onCreate must wire the views and the adapter before any refresh runs, because the refresh
 * touches the adapter, the empty and loading views and the header. Opening a profile or a chat
 * also sets the row's read flag, and the reload in onResume makes the red point disappear.
 */
package com.brivonex.marriage.platform.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.g.a.b.g_2;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.c_2;
import com.jayfeng.lesscode.core.h;
import com.jayfeng.lesscode.core.m;
import com.jayfeng.lesscode.core.p;
import com.jayfeng.lesscode.core.z;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppConfig;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.util.TimeUtil;
import com.brivonex.marriage.platform.widget.BadgeView;
import com.brivonex.marriage.platform.widget.CommonDialog;
import com.brivonex.marriage.platform.widget.EmptyView;
import com.brivonex.marriage.platform.widget.HeaderView;
import com.brivonex.marriage.platform.widget.LoadingView;
import com.brivonex.marriage.platform.widget.popup.ActionPopup;
import com.brivonex.marriage.platform.widget.popup.ActionPopupItem;
import com.brivonex.marriage.platform.widget.swipemenu.SwipeMenu;
import com.brivonex.marriage.platform.widget.swipemenu.SwipeMenuCreator;
import com.brivonex.marriage.platform.widget.swipemenu.SwipeMenuItem;
import com.brivonex.marriage.platform.widget.swipemenu.SwipeMenuItemClickListener;
import com.brivonex.marriage.platform.widget.swipemenu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.ClusterQuery;
import org.litepal.crud.DataSupport;

public class MessageNoticesActivity extends ExtendBaseActivity {
    HeaderView headerView;
    SwipeMenuListView listView;
    /**
     * Backing list shared with the adapter; it is cleared and refilled, never swapped, so the
     * adapter keeps pointing at the same instance.
     */
    List<Message> listData;
    BaseAdapter adapter;

    g_2 imageLoader = g_2.a();
    /**
     * A new popup is built on each tap of the header button; the clear item's handler closes
     * whichever one was built last.
     */
    ActionPopup bottomp;

    LoadingView loadingView;
    EmptyView emptyView;
    /**
     * Kept as a field so the confirm listener, created before the dialog is shown, can dismiss it.
     */
    CommonDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notices);
        customHeaderView();

        listView = (SwipeMenuListView) ap.a(this, R.id.notice_list);
        loadingView = (LoadingView) ap.a(this, R.id.loading);
        emptyView = (EmptyView) ap.a(this, R.id.empty);
        emptyView.setEmptyText(R.string.empty_notice_list);
        // The empty view stays hidden and the loading view stays shown until the first refresh
        // finishes.
        emptyView.setVisibility(View.GONE);

        loadingView.setVisibility(View.VISIBLE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes listData directly, so it must match the adapter's
                // order.
                Message message = (Message) listData.get(position);
                Intent intent = new Intent();
                // The target activity's class name comes from a string resource and is resolved
                // inside this app's own package.
                intent.setClassName(getPackageName(), getString(R.string.class_profile_activity));
                intent.putExtra("user_id", message.getFrom_client_id());
                intent.putExtra("user_name", message.getUser_name());
                intent.putExtra("user_img", message.getImg());

                startActivity(intent);
                // The read flag is written only to the database; the list shows it after the
                // reload in onResume when the user returns.
                updateReadState(message.getMessage_id());
            }
        });

        setListViewSwipeMenu();
        // initData creates the adapter that refreshListView later notifies, so it runs before any
        // refresh can be triggered.
        initData();
        b.a.a.c_2.a().a(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        b.a.a.c_2.a().b(this);
    }

    /**
     * The Message argument is ignored; the whole list is reloaded from the database instead.
     */
    public void onEvent(Message message) {
        refreshListView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreate, so this call also performs
        // the initial load.
        refreshListView();
    }

    private void customHeaderView() {
        headerView = (HeaderView) ap.a(this, R.id.header);
        headerView.setLeftVisible(true);
        headerView.setTitle(getTitle().toString());
        //头部右侧对话操作按钮
        headerView.setRightImageTinted(R.mipmap.nav_btn_more_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ActionPopupItem> items = new ArrayList<ActionPopupItem>();

                items.add(new ActionPopupItem(getString(R.string.popup_message_clear), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog = new CommonDialog(MessageNoticesActivity.this);
                        dialog.setTitle(getString(R.string.dialog_clear_message_text));
                        dialog.setContent(getString(R.string.dialog_clear_message_tip_text));
                        dialog.setConfirmText(getString(R.string.dialog_message_clear_confirm));
                        dialog.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                                showLoadingDialog(getString(R.string.dialog_delete_ing_text));
                                new Thread() {
                                    @Override
                                    public void run() {
                                        // Runs off the UI thread and uses the same filter as the
                                        // default list query: the sender is not the current user,
                                        // the receiver is, the media is "like" or "notice", and
                                        // the row is not a local message. n is the number of rows
                                        // removed.
                                        final int n = DataSupport.deleteAll(Message.class, "from_client_id != ? and to_client_id = ? and (media = ? or media = ?) and local_message != 1", AppStore.getUserId(), AppStore.getUserId(), "like", "notice");
                                        z.a("MessageNoticeActivity.delete notice count:" + n);
                                        // The view updates and dismissing the loading dialog have
                                        // to happen back on the UI thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                refreshListView();
                                                cancelLoadingDialog();
                                            }
                                        });
                                    }
                                }.start();
                            }
                        });

                        // The popup is closed before the confirmation dialog opens, so the two are
                        // never shown together.
                        bottomp.dismiss();
                        dialog.show();
                    }
                }));

                bottomp = new ActionPopup(MessageNoticesActivity.this, items);
                bottomp.showAtLocation(headerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

    }

    /**
     * 列表初始化
     */
    @SuppressWarnings("deprecation")
    private void initData() {
        listData = new ArrayList<>();
        adapter = c_2.a(this, listData, R.layout.activity_message_notice_list_item, new h<Message>() {
            @Override
            public View getView(int i, View view, m helper, Message item) {
                // A null item leaves the recycled row view unchanged.
                if (item != null) {
                    RoundedImageView iconView = (RoundedImageView) helper.a(view, R.id.icon);
                    TextView nameView = (TextView) helper.a(view, R.id.name);
                    ImageView officialView = (ImageView) helper.a(view, R.id.official);
                    ImageView vipView = (ImageView) helper.a(view, R.id.vip);
                    TextView contentView = (TextView) helper.a(view, R.id.content);
                    TextView timeView = (TextView) helper.a(view, R.id.time);
                    BadgeView badgeView = (BadgeView) helper.a(view, R.id.badge);
                    ImageView noticeRedPoint = (ImageView) helper.a(view, R.id.notice_red_point);

                    //隐藏消息数量的红色标记
                    badgeView.setVisibility(View.GONE);

                    // The avatar URL joins the image host with the item's image path, sized to
                    // AppStore.thumbWidth.
                    String url = UrlBuilder.buildAvatarUrl(UrlBuilder.imageHost + item.getImg(), AppStore.thumbWidth);
                    z.a("adapter-img:" + url);
                    imageLoader.a(url, iconView, AppStore.getAvatarOptions());

                    // The stored time is in seconds and is multiplied by 1000 to get milliseconds,
                    // e.g. "60" becomes 60000. Any value that fails to parse is caught and shows a
                    // blank time, as an empty value does.
                    if (!TextUtils.isEmpty(item.getTime())) {
                        try {
                            timeView.setText(TimeUtil.formatRelativeTime(Long.parseLong(item.getTime()) * 1000));
                        } catch (Exception e) {
                            e.printStackTrace();
                            timeView.setText("");
                        }
                    } else {
                        timeView.setText("");
                    }
                    // Falls back to the sender's id when the user name is empty.
                    nameView.setText(TextUtils.isEmpty(item.getUser_name()) ? item.getFrom_client_id() : item.getUser_name());

                    // The media types image, audio and flower show a fixed label. Every other
                    // type, including like and notice, shows the message's content text.
                    if ("image".equals(item.getMedia())) {
                        contentView.setText(R.string.message_media_image_text);
                    } else if ("audio".equals(item.getMedia())) {
                        contentView.setText(R.string.message_media_audio_text);
                    } else if ("flower".equals(item.getMedia())) {
                        contentView.setText(R.string.message_media_flower_text);
                    } else {
                        contentView.setText(item.getContent());
                    }

                    //是否显示Vip
                    if (TextUtils.isEmpty(item.getIs_vip()) || "0".equals(item.getIs_vip())) {
                        vipView.setVisibility(View.GONE);
                    } else {
                        vipView.setVisibility(View.VISIBLE);
                    }

                    //处理官方用户
                    if ("10000".equals(item.getFrom_client_id())) {
                        iconView.setOval(false);
                        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        officialView.setVisibility(View.VISIBLE);
                    } else {
                        iconView.setOval(true);
                        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        officialView.setVisibility(View.GONE);
                    }

                    //处理未读标记
                    if (item.getRead() == 1) {
                        noticeRedPoint.setVisibility(View.GONE);
                    } else {
                        noticeRedPoint.setVisibility(View.VISIBLE);
                    }
                }

                return view;
            }
        });

        listView.setAdapter(adapter);

        //滚动时不加载图片
        listView.setOnScrollListener(new com.g.a.b.f.c_2(imageLoader, true, true));
    }



    final void refreshListView() {
        new Thread() {
            @Override
            public void run() {
                //按配置选择通知查询条件
                ClusterQuery whereClause = DataSupport.where("from_client_id != ? and to_client_id = ? and (media = ? or media = ?) and local_message != 1", AppStore.getUserId(), AppStore.getUserId(), "like", "notice");

                // When AppConfig.enableAnalytics is set, the query narrows to "notice" rows only
                // and drops "like" rows.
                if (AppConfig.enableAnalytics) {
                    whereClause = DataSupport.where("from_client_id != ? and to_client_id = ? and media = ? and local_message != 1", AppStore.getUserId(), AppStore.getUserId(), "notice");
                }

                // Ordered by the time column, descending, so the newest rows come first.
                final List<Message> list = whereClause.order("time desc").find(Message.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list update runs 60 ms later through the list view's message queue,
                        // not right away.
                        listView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A null list is replaced with a new one. Otherwise the existing
                                // instance is refilled so the adapter holding it sees the new
                                // rows.
                                if (listData == null) {
                                    listData = new ArrayList<>();
                                }
                                listData.clear();
                                listData.addAll(list);

                                emptyView.setVisibility(View.VISIBLE);
                                loadingView.setVisibility(View.GONE);
                                // Once it is registered as the list's empty view, the ListView
                                // shows it only while the adapter has no rows, even though it was
                                // just made visible.
                                listView.setEmptyView(emptyView);

                                adapter.notifyDataSetChanged();
                                // The more button, which opens the clear-all popup, is shown only
                                // when there are rows to clear.
                                if (listData.size() > 0) {
                                    headerView.showRightImage();
                                } else {
                                    headerView.hideRightImage();
                                }
                            }
                        }, 60);
                    }
                });
            }
        }.start();
    }

    private void setListViewSwipeMenu() {
        // 创建菜单项
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Menu items get their indexes from the order they are added: this chat item is
                // index 0 and the delete item is index 1, as onMenuItemClick expects.
                SwipeMenuItem openItem = new SwipeMenuItem(MessageNoticesActivity.this);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xBD, 0xBD, 0xBD)));
                // set item width
                openItem.setWidth(p.a(90f));
                // set item title
                openItem.setTitle(getStringByIds(R.string.chat_swipe_menu_chat));
                // set item title color and fontsize
                openItem.setTitleColor(Color.WHITE);
                openItem.setTitleSize(18);
                // add to menu
                menu.addMenuItem(openItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(MessageNoticesActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(p.a(90f));
                deleteItem.setTitle(getStringByIds(R.string.chat_swipe_menu_delete));
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(18);
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        listView.setMenuCreator(creator);

        //设置点击事件
        listView.setOnMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // A position past the end of the list means the list has shrunk since the menu was
                // opened, so it reloads instead of indexing.
                if (position >= listData.size()) {
                    refreshListView();
                    return true;
                }

                final Message message = listData.get(position);

                switch (index) {
                    case 0:
                        //发起对话
                        updateReadState(message.getMessage_id());

                        Intent intent = new Intent(MessageNoticesActivity.this, ChatActivity.class);
                        intent.putExtra("user_id", message.getFrom_client_id());
                        intent.putExtra("user_name", message.getUser_name());
                        intent.putExtra("user_img", message.getImg());
                        startActivity(intent);
                        break;
                    case 1:
                        //删除对话
                        if (position >= listData.size()) {
                            refreshListView();
                        } else {
                            // Deletes by the local row id from getId(), not by message_id. The
                            // list reloads only when at least one row was actually removed.
                            int n = DataSupport.delete(Message.class, message.getId());
                            if (n > 0) {
                                refreshListView();
                            }
                        }
                        break;
                }

                return true;
            }
        });
    }

    /**
     * Sets read to 1 on every row whose message_id matches, so duplicate ids are all updated. It
     * does not reload the list itself.
     */
    final void updateReadState(String messageId) {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        DataSupport.updateAll(Message.class, values, "message_id = ?", messageId);
    }
}
