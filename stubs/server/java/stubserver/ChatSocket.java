/*
 * Chat over WebSocket: a "login" frame whose token maps to a user binds that user id to the
 * connection as its attachment, closes any earlier socket of the same user, answers welcome 200
 * and flushes frames queued while the user was offline. A "message" frame from an unbound socket
 * gets welcome 401. Otherwise the sender receives an acknowledgement whose local_status is 1, or 2
 * when the receiver is unknown, is the sender or has blocked the sender. A delivered message goes
 * to the receiver's open socket or is queued. bind, deliver and reset synchronize on the server
 * object.
 */
package stubserver;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import static stubserver.Json.obj;

// The chat socket of the replacement backend: log-in by token, messages acknowledged and relayed (queued while offline).
final class ChatSocket extends WebSocketServer {

    /** Message fields the client reads as numbers; all others are sent as strings. */
    private static final Set<String> INT_FIELDS = new HashSet<>(Arrays.asList("price", "burn", "local_burn_read",
            "local_burn_paid", "local_status", "local_message", "local_show_time", "local_tip_avatar",
            "local_recommend_user", "local_audio_size"));
    /** Fields of a sent message that travel on to the receiver. */
    private static final List<String> RELAYED = Arrays.asList("alt", "burn", "price", "duration",
            "options", "likey", "rating", "present_upid", "present_name", "present_img");

    private final Api api;
    private final Map<String, WebSocket> online = new ConcurrentHashMap<>();
    private final Map<String, List<String>> queued = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);
    /** Conversations (sender>receiver) in which the sender was asked to upload an avatar. */
    private final Set<String> avatarTipped = ConcurrentHashMap.newKeySet();

    ChatSocket(Api api, InetSocketAddress address) {
        super(address);
        this.api = api;
        setReuseAddr(true);
    }

    synchronized void reset() {
        queued.clear();
        avatarTipped.clear();
        for (WebSocket ws : online.values()) {
            ws.close();
        }
        online.clear();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String uid = conn.getAttachment();
        if (uid != null) {
            online.remove(uid, conn);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.err.println("stubserver chat: " + ex);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        if (text.length() > 1 && text.startsWith("\"")) {
            text = text.substring(1, text.length() - 1);
        }
        Map<String, Object> m = Json.parseObject(text);
        String type = Json.str(m.get("type"));
        String uid = conn.getAttachment();
        if ("login".equals(type)) {
            String owner = api.userForToken(Json.str(m.get("token")));
            String from = Json.str(m.get("from_client_id"));
            if (owner == null || from != null && !from.isEmpty() && !owner.equals(from)) {
                conn.send(Json.write(obj("type", "welcome", "code", "401")));
                return;
            }
            bind(owner, conn);
        } else if ("ping".equals(type)) {
            conn.send(Json.write(obj("type", "pong")));
        } else if ("logout".equals(type)) {
            conn.close();
        } else if ("message".equals(type)) {
            if (uid == null) {
                conn.send(Json.write(obj("type", "welcome", "code", "401")));
                return;
            }
            relay(conn, uid, m);
        }
        // receipts and other types need no answer
    }

    /** Binds the socket to its user, welcomes it and sends what was queued while offline. */
    private synchronized void bind(String uid, WebSocket conn) {
        conn.setAttachment(uid);
        WebSocket old = online.put(uid, conn);
        if (old != null && old != conn) {
            old.close();
        }
        conn.send(Json.write(obj("type", "welcome", "code", "200")));
        List<String> waiting = queued.remove(uid);
        if (waiting != null) {
            for (String f : waiting) {
                conn.send(f);
            }
        }
    }

    /** Acknowledges a sent message to its sender and delivers it to the receiver. */
    private void relay(WebSocket conn, String from, Map<String, Object> m) {
        String to = Json.str(m.get("to_client_id"));
        boolean known = api.user(to) != null && !to.equals(from);
        Map<String, Object> f = null;
        if (known) {
            Map<String, Object> extras = new LinkedHashMap<>();
            for (String k : RELAYED) {
                if (m.containsKey(k)) {
                    extras.put(k, typed(k, m.get(k)));
                }
            }
            f = frame(from, to, Json.str(m.get("media")), Json.str(m.get("content")), Json.str(m.get("guid")), extras);
        }
        Map<String, Object> ack = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) {
            if (!"token".equals(e.getKey())) {
                ack.put(e.getKey(), typed(e.getKey(), e.getValue()));
            }
        }
        ack.put("id", f != null ? f.get("id") : String.valueOf(nextId.getAndIncrement()));
        ack.put("from_client_id", from);
        ack.put("time", f != null ? f.get("time") : Api.now());
        ack.put("local_message", 1);
        // a receiver who blocked the sender gets nothing; the sender is told why
        boolean blocked = known && api.blockedBy(to, from);
        ack.put("local_status", known && !blocked ? 1 : 2);
        if (blocked) {
            ack.put("alert", "对方已将你加入黑名单，消息未送达");
        }
        conn.send(Json.write(ack));
        if (!known || blocked) {
            return;
        }
        if ("like".equals(Json.str(m.get("media")))) {
            api.recordLike(from, to);
        }
        deliver(to, f);
        // a sender without an avatar gets, once a conversation, the prompt row to upload one
        String img = api.user(from).get("img");
        if ((img == null || img.isEmpty()) && avatarTipped.add(from + ">" + to) && conn.isOpen()) {
            Map<String, Object> tip = frame(from, to, "notice", "", UUID.randomUUID().toString(), null);
            tip.put("local_tip_avatar", 1);
            conn.send(Json.write(tip));
        }
    }

    private static Object typed(String key, Object v) {
        if (INT_FIELDS.contains(key)) {
            try {
                return v == null ? 0 : Long.parseLong(Json.str(v).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return v == null ? null : Json.str(v);
    }

    /** A received message as the client parses it: sender's avatar, name and VIP flag, server id and time. */
    Map<String, Object> frame(String from, String to, String media, String content, String guid, Map<String, Object> extras) {
        Map<String, String> sender = api.user(from);
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("type", "message");
        f.put("id", String.valueOf(nextId.getAndIncrement()));
        if (media != null && !media.isEmpty()) {
            f.put("media", media);
        }
        f.put("content", content == null ? "" : content);
        if (extras != null) {
            f.putAll(extras);
        }
        f.put("from_client_id", from);
        f.put("to_client_id", to);
        f.put("img", sender.get("img") == null ? "" : sender.get("img"));
        f.put("user_name", sender.get("user_name"));
        f.put("is_vip", api.isVip(from) ? "1" : "0");
        f.put("guid", guid);
        f.put("time", Api.now());
        f.put("local_status", 1);
        f.put("local_message", 0);
        f.put("local_show_time", 0);
        f.put("local_recommend_user", 0);
        return f;
    }

    /** Sends a frame to a connected user, or keeps it until the user logs in. */
    synchronized void deliver(String to, Map<String, Object> frame) {
        String text = Json.write(frame);
        WebSocket ws = online.get(to);
        if (ws != null && ws.isOpen()) {
            ws.send(text);
        } else {
            queued.computeIfAbsent(to, k -> new ArrayList<>()).add(text);
        }
    }
}
