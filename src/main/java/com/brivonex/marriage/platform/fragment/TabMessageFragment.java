/*
 * Shows the signed-in user's conversations and keeps them current. onCreateView builds the views,
 * the adapter and the listeners. onStart and both onEvent handlers call refreshListView, which
 * queries the Conversation rows again, refills listData in place and then recounts the notices
 * row. listData is the one list shared by the adapter and the click handlers, so a list position
 * indexes it directly. A long press goes through confirmDelete to deleteConversation, which
 * removes the database rows and then hands on an UpdateUnreadEvent.
 */
package com.brivonex.marriage.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.g.a.b.g_2;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.c_2;
import com.jayfeng.lesscode.core.h;
import com.jayfeng.lesscode.core.m;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.ChatActivity;
import com.brivonex.marriage.platform.activity.MessageNoticesActivity;
import com.brivonex.marriage.platform.common.AppConfig;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.UpdateUnreadEvent;
import com.brivonex.marriage.platform.model.Conversation;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.util.TimeUtil;
import com.brivonex.marriage.platform.widget.BadgeView;
import com.brivonex.marriage.platform.widget.CommonDialog;
import com.brivonex.marriage.platform.widget.EmptyView;
import com.brivonex.marriage.platform.widget.HeaderView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * The message tab: the stored conversations of the current user, newest first, with their unread
 * counts. A tap opens the chat, a long press offers to delete the conversation. The row above them
 * opens the system notices (and likes).
 */
public class TabMessageFragment extends ExtendBaseFragment {

    HeaderView headerView;
    ListView listView;
    EmptyView emptyView;
    View noticesView;
    /**
     * Mutated in place and never reassigned: the adapter was built with this very list object, and
     * both click handlers index it by position.
     */
    List<Conversation> listData = new ArrayList<>();
    BaseAdapter adapter;
    g_2 imageLoader = g_2.a();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unRegistEventBus in onDestroy. Because it happens before onCreateView, an
        // onEvent call can come while no view exists yet, and refreshListView returns early while
        // listView is null.
        registEventBus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_message, container, false);

        headerView = ap.a(view, R.id.header);
        headerView.setTitle(getString(R.string.tab_message_text));
        listView = ap.a(view, R.id.tab_message_list);
        emptyView = ap.a(view, R.id.empty);
        emptyView.setEmptyText(R.string.empty_message_list);
        // ListView shows emptyView instead of rows whenever the adapter has zero items, for
        // example right after the last conversation is deleted.
        listView.setEmptyView(emptyView);

        noticesView = ap.a(view, R.id.notices);
        ((RoundedImageView) ap.a(noticesView, R.id.icon)).setImageResource(R.drawable.avatar_notice);
        ((TextView) ap.a(noticesView, R.id.name)).setText(R.string.title_activity_message_notices);
        noticesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MessageNoticesActivity.class));
            }
        });

        adapter = c_2.a(getActivity(), listData, R.layout.fragment_tab_message_list_item, new h<Conversation>() {
            @Override
            public View getView(int i, View view, m helper, Conversation item) {
                RoundedImageView iconView = (RoundedImageView) helper.a(view, R.id.icon);
                TextView nameView = (TextView) helper.a(view, R.id.name);
                TextView contentView = (TextView) helper.a(view, R.id.content);
                TextView timeView = (TextView) helper.a(view, R.id.time);
                BadgeView badgeView = (BadgeView) helper.a(view, R.id.badge);

                // With no avatar path, the bundled placeholder is used. Otherwise the stored
                // relative path is prefixed with UrlBuilder.imageHost and built with
                // AppStore.thumbWidth.
                if (TextUtils.isEmpty(item.getImg())) {
                    iconView.setImageResource(R.mipmap.list_chat_default);
                } else {
                    String url = UrlBuilder.buildAvatarUrl(UrlBuilder.imageHost + item.getImg(), AppStore.thumbWidth);
                    imageLoader.a(url, iconView, AppStore.getAvatarOptions());
                }
                // Falls back to the user id when the stored name is null or empty; confirmDelete
                // uses the same rule for its dialog text.
                nameView.setText(TextUtils.isEmpty(item.getUser_name()) ? item.getUser_id() : item.getUser_name());

                // Order matters: burn is checked first, so a burn message with image media still
                // shows the burn text. Any media value not listed falls through to the raw
                // content.
                if (item.getBurn() == 1) {
                    contentView.setText(R.string.message_media_burn_text);
                } else if ("image".equals(item.getMedia())) {
                    contentView.setText(R.string.message_media_image_text);
                } else if ("audio".equals(item.getMedia())) {
                    contentView.setText(R.string.message_media_audio_text);
                } else if ("flower".equals(item.getMedia())) {
                    contentView.setText(R.string.message_media_flower_text);
                } else {
                    contentView.setText(item.getContent());
                }

                // the stored time is in seconds
                try {
                    // For example, a stored "1700000000" becomes 1700000000000 ms. A null or
                    // non-numeric time makes parseLong throw, and the time view is left blank.
                    timeView.setText(TimeUtil.formatRelativeTime(Long.parseLong(item.getTime()) * 1000));
                } catch (Exception e) {
                    timeView.setText("");
                }

                if (item.getUnread_count() > 0) {
                    // The text is capped: 150 shows "99+" and 7 shows "7". Zero or a negative
                    // count hides the badge.
                    badgeView.setText(item.getUnread_count() > 99 ? "99+" : String.valueOf(item.getUnread_count()));
                    badgeView.setVisibility(View.VISIBLE);
                } else {
                    badgeView.setVisibility(View.GONE);
                }
                return view;
            }
        });
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new com.g.a.b.f.c_2(imageLoader, true, true));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into listData because no header rows are ever added
                // to listView; the notices row is a separate view from the layout.
                Conversation conversation = listData.get(position);
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("user_id", conversation.getUser_id());
                intent.putExtra("user_name", conversation.getUser_name());
                intent.putExtra("user_img", conversation.getImg());
                intent.putExtra("user_vip", conversation.getIs_vip());
                startActivity(intent);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmDelete(listData.get(position));
                // Returning true consumes the long press, so the item click that opens
                // ChatActivity does not also fire.
                return true;
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // back from a chat the unread count of that conversation has been cleared
        refreshListView();
    }

    @Override
    public void onDestroy() {
        unRegistEventBus();
        super.onDestroy();
    }

    final void refreshListView() {
        if (listView == null) {
            return;
        }
        // Only rows whose me_user_id is the current user are loaded, so other accounts used on
        // this device stay hidden; "time desc" puts the newest first.
        List<Conversation> list = DataSupport.where("me_user_id = ?", AppStore.getUserId())
                .order("time desc").find(Conversation.class);
        // Clears and refills the same list before notifying, so the adapter and the click handlers
        // keep seeing one consistent list.
        listData.clear();
        listData.addAll(list);
        adapter.notifyDataSetChanged();
        // refreshNotices uses noticesView, which is set in the same onCreateView as listView, so
        // the null check above covers it too.
        refreshNotices();
    }

    /**
     * The newest notice and the count of unread ones, chosen as MessageNoticesActivity lists them
     * (likes only when analytics are off).
     */
    private void refreshNotices() {
        String me = AppStore.getUserId();
        // Notices sent by me and local-only rows are excluded. When enableAnalytics is on, both
        // media slots are bound to "notice", so likes drop out while the query keeps the same
        // shape.
        List<Message> notices = DataSupport.where("from_client_id != ? and to_client_id = ? and (media = ? or media = ?) and local_message != 1",
                me, me, "notice", AppConfig.enableAnalytics ? "notice" : "like").order("time desc").find(Message.class);
        int unread = 0;
        for (Message notice : notices) {
            // Any read value other than 1 counts as unread.
            if (notice.getRead() != 1) {
                unread++;
            }
        }
        ((TextView) ap.a(noticesView, R.id.content)).setText(notices.isEmpty()
                ? getString(R.string.empty_notice_list) : notices.get(0).getContent());
        BadgeView badgeView = (BadgeView) ap.a(noticesView, R.id.badge);
        // Capped the same way as the row badges, so 120 unread notices show "99+".
        badgeView.setText(unread > 99 ? "99+" : String.valueOf(unread));
        badgeView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    private void confirmDelete(final Conversation conversation) {
        // Declared final so the confirm listener can dismiss this same dialog.
        final CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setTitle(getString(R.string.chat_delete_text));
        dialog.setContent(TextUtils.isEmpty(conversation.getUser_name()) ? conversation.getUser_id() : conversation.getUser_name());
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the rows are deleted and the toast is shown.
                dialog.dismiss();
                deleteConversation(conversation);
            }
        });
        dialog.show();
    }

    /**
     * Removes the conversation and the messages exchanged with that user.
     */
    final void deleteConversation(Conversation conversation) {
        String me = AppStore.getUserId();
        String other = conversation.getUser_id();
        // Covers both directions of the thread, me to other and other to me; messages with any
        // other user are untouched.
        DataSupport.deleteAll(Message.class, "(from_client_id = ? and to_client_id = ?) or (to_client_id = ? and from_client_id = ?)",
                me, other, me, other);
        // Limited to the current user's row, so another account on this device keeps its own
        // conversation with the same peer.
        DataSupport.deleteAll(Conversation.class, "me_user_id = ? and user_id = ?", me, other);
        toast(getString(R.string.toast_delete_success_text));
        // this list and the tab badge reload on the event
        b.a.a.c_2.a().c(new UpdateUnreadEvent());
    }

    /**
     * Any Message received here, whatever its thread or direction, reloads the whole list and the
     * notices row.
     */
    public void onEvent(Message message) {
        refreshListView();
    }

    public void onEvent(UpdateUnreadEvent event) {
        refreshListView();
    }
}
