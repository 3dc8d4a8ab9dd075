/*
 * Keeps one shared chat socket in static state and turns Message objects into hand-built JSON
 * strings that are sent over it. Outgoing chat messages are first fed through onMessageReceived,
 * so the local dispatch path sees them with local_status 0 or 2. Incoming frames come from
 * ChatWebSocket, run on executor and are parsed here. A welcome reply sets welcomed, which
 * sendPing checks to decide whether to log in again. keepAlive rebuilds a closed connection,
 * pings, and calls g() and connect() after 45 seconds with no received frame, while pending rows
 * are bulk-marked failed through LitePal.
 */
package com.brivonex.marriage.platform.message;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jayfeng.lesscode.core.z;
import com.brivonex.marriage.platform.PlatformApplication;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppConfig;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.Analytics;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.Message;

import java.io.IOException;
import java.net.URI;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.litepal.crud.DataSupport;

public class MessageSender {
    /**
     * Wall-clock ms of the last frame of any content that ChatWebSocket received. It starts at 0,
     * so until a first frame arrives, keepAlive's 45000 ms gap check always passes.
     */
    static long lastReceiveTime = 0;
    /**
     * False after each handshake until a welcome with code "200" arrives, and while it is false
     * every sendPing sends a login first.
     */
    static boolean welcomed = false;
    /**
     * A single thread, so received frames are parsed one at a time in submission order.
     */
    static ExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Null until the first getConnection and again after reconnect or disconnect discard it;
     * getConnection rebuilds it on demand.
     */
    private static org.b.a.a_2 connection;
    /**
     * Created lazily on the main looper, and onMessageReceived posts chat messages through it.
     */
    private static Handler mainHandler;

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void sendMessage(Message message) {
        sendRaw(buildJson(message));
    }

    /**
     * With messageIsStored true, the json reuses the message's own guid and skips the local echo
     * (see buildJson).
     */
    public static void sendMessage(Message message, boolean messageIsStored) {
        sendRaw(buildJson(message, messageIsStored));
    }

    public static void sendRaw(String json) {
        // Called first, so a null connection is built and a closed one handed to reconnect before
        // the open check below.
        getConnection();

        if (connection == null) {
            z.b("web socket is not connect.");
            return;
        }

        // The json is written only when h().c(), the value logged below as isOpen, holds;
        // otherwise it is dropped, not queued, and only logged.
        if (connection.h().c()) {
            // buildJson returns null for any type it does not handle, so such messages end up here
            // unsent.
            if (!TextUtils.isEmpty(json)) {
                try {
                    connection.b(json);

                } catch (NullPointerException e) {
                    e.printStackTrace();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                z.b("message is null, can't send");
            }

        } else {
            z.b("web socket is not connect.");
            z.b("send.isOpen:" + connection.h().c()
                    + ", isClosed:" + connection.h().e()
                    + ", isConnecting:" + connection.h().b()
                    + ", isClosing:" + connection.h().d());
        }
    }

    /**
     * from_client_id is not set because buildJson always writes AppStore.getUserId() there.
     */
    public static void sendImageNotice(final String toClientId, final String img, final String userName) {
        final Message message = new Message();
        message.setType("message");
        message.setMedia("notice");
        message.setContent("hi，上传张照片互相了解一下吧");
        message.setTo_client_id(toClientId);
        message.setImg(img);
        message.setUser_name(userName);
        sendMessage(message);
    }

    /**
     * For flower media only present_upid, present_name and present_img reach the json, and content
     * carries a fixed fallback text asking the reader to upgrade.
     */
    public static void sendFlower(String presentImg, String presentUpid, String presentName,
                                  final String toClientId, final String img, final String userName) {
        final Message message = new Message();
        message.setType("message");
        message.setMedia("flower");
        message.setContent("[礼物](当前应用版本过低，请升级后查看)");
        message.setPresent_upid(presentUpid);
        message.setPresent_name(presentName);
        message.setPresent_img(presentImg);
        message.setFrom_client_id(AppStore.getUserId());
        message.setTo_client_id(toClientId);
        message.setImg(img);
        message.setUser_name(userName);
        message.setTime((System.currentTimeMillis() / 1000) + "");
        sendMessage(message);
    }

    /**
     * Saves a like locally through save() and sends nothing. A blank guid is replaced with a
     * random UUID, and local_status is set only for values of 0 or more, so -1 leaves the model's
     * default.
     */
    public static void saveLikeMessage(String toClientId, String likeText,
                                       String time, String userName, String img,
                                       String guid, int local_status) {
        Message message = new Message();
        message.setType("message");
        message.setContent(likeText);
        message.setTo_client_id(toClientId);
        message.setImg(img);
        message.setUser_name(userName);
        message.setLocal_show_time(1);
        message.setFrom_client_id(AppStore.getUserId());
        message.setTime(time);
        message.setMedia("like");
        guid = TextUtils.isEmpty(guid) ? UUID.randomUUID().toString() : guid;
        message.setGuid(guid);
        if (local_status > -1) {
            message.setLocal_status(local_status);
        }
        message.save();
    }

    public static void sendQaMessage(String toClientId, String img, String userName, boolean showLocal) {
        Message message = new Message();
        message.setType("message");
        message.setContent(PlatformApplication.instance.getString(R.string.chat_truth_dare_private_agree_text));
        // The options travel as one string joined by <br>, and buildJson runs it through escape
        // for qa media.
        message.setOptions(PlatformApplication.instance.getString(R.string.chat_truth_dare_private_agree_yes_text)
                        + "<br>" + PlatformApplication.instance.getString(R.string.chat_truth_dare_private_agree_no_text));
        message.setMedia("qa");
        message.setTo_client_id(toClientId);
        message.setUser_name(userName);
        message.setImg(img);
        if (showLocal) {
            message.setLocal_show_time(1);
        } else {
            message.setLocal_show_time(0);
        }
        sendMessage(message);
    }

    private static String buildJson(Message message) {
        return buildJson(message, false);
    }

    /**
     * Returns null for any type other than login, logout, ping, power, message and receipt. Values
     * are spliced into string literals by hand, with user-supplied fields passed through escape,
     * and numeric fields such as local_status, burn and price are written unquoted.
     */
    private static String buildJson(Message message, boolean messageIsStored) {
        String json = null;

        if ("login".equals(message.getType())) {
            String content = org.a.a.a.b_2.a(message.getContent());
            json = "{\"type\":\"login\", \"from_client_id\":\"" + AppStore.getUserId() + "\", \"token\":\"" + AppStore.getToken() + "\", \"content\":\"" + content + "\"}";

        } else if ("logout".equals(message.getType())) {
            json = "{\"type\":\"logout\"}";

        } else if ("ping".equals(message.getType())) {
            json = "{\"type\":\"ping\"}";

        } else if ("power".equals(message.getType())) {
            json = "{\"type\":\"power\", \"from_client_id\":\"" + AppStore.getUserId() + "\"}";

        } else if ("message".equals(message.getType())) {
            String content = org.a.a.a.b_2.a(message.getContent());
            // specData always ends inside an open string value, and each later append starts with
            // \", to close it. For example, audio with duration 5 gives {"type":"message",
            // "media":"audio", "duration":"5, which the final json line closes with ",
            // "from_client_id":...; with no media it is just {"type":"message.
            String specData = "{\"type\":\"message";

            if (!TextUtils.isEmpty(message.getMedia())) {
                specData = "{\"type\":\"message\", \"media\":\"" + message.getMedia();
            }

            if ("audio".equals(message.getMedia())) {
                specData += "\", \"duration\":\"" + message.getDuration();

            } else if ("qa".equals(message.getMedia())) {
                specData += "\", \"options\":\"" + escape(message.getOptions());

            } else if ("flower".equals(message.getMedia())) {
                specData += "\", \"present_upid\":\"" + escape(message.getPresent_upid());
                specData += "\", \"present_name\":\"" + escape(message.getPresent_name());
                specData += "\", \"present_img\":\"" + escape(message.getPresent_img());

            } else if ("like".equals(message.getMedia()) && AppConfig.enableAnalytics) {
                specData += "\", \"likey\":\"" + message.getLikey();
            }

            if (message.getBurn() == 1) {
                specData += "\", \"burn\":\"" + message.getBurn();
                specData += "\", \"price\":\"" + message.getPrice();
            }

            // a message built while the socket is closed is stored as failed
            int status = 0;
            if (connection == null || connection.h().e()) {
                // This is the same failed code markPendingAsFailed writes, and the default 0 is
                // the pending value both mark methods search for.
                status = 2;
            }

            // A new message gets a fresh UUID, while a stored one keeps the guid it already has.
            String guid = UUID.randomUUID().toString();
            if (messageIsStored) {
                guid = message.getGuid();
            }

            if (!TextUtils.isEmpty(message.getImg())) {
                specData += "\", \"img\":\"" + escape(message.getImg());
            }

            if (!TextUtils.isEmpty(message.getUser_name())) {
                specData += "\", \"user_name\":\"" + escape(message.getUser_name());
            }

            // time is whole seconds, so 12345678 ms gives "12345". local_message is always 1, and
            // a null field such as alt is written as the literal text null.
            json = specData + "\", \"from_client_id\":\"" + AppStore.getUserId() + "\", \"to_client_id\":\""
                    + escape(message.getTo_client_id()) + "\", \"content\":\"" + content + "\", \"alt\":\""
                    + message.getAlt() + "\", \"local_status\":" + status + ", \"local_message\":1, \"local_show_time\":"
                    + message.getLocal_show_time() + ", \"local_recommend_user\":" + message.getLocal_recommend_user()
                    + ", \"rating\":\"" + message.getRating() + "\", \"burn\":" + message.getBurn()
                    + ", \"price\":" + message.getPrice() + ", \"guid\":\"" + guid + "\""
                    + ", \"time\":\"" + (System.currentTimeMillis() / 1000) + "\", \"token\":\"" + AppStore.getToken() + "\"}";

            // New messages go through the receive path inside buildJson, before sendRaw writes
            // anything, so they are dispatched locally even when the socket is closed; a stored
            // resend skips this echo.
            if (!messageIsStored) {
                onMessageReceived(json);
            }

        } else if ("receipt".equals(message.getType())) {
            // The receipt carries the message id, online_msg and both client ids back, with the
            // ids escaped.
            json = "{\"type\":\"receipt\", \"id\":\"" + message.getMessage_id() + "\", \"online_msg\":\""
                    + message.getOnline_msg() + "\", \"from_client_id\":\"" + escape(message.getFrom_client_id())
                    + "\", \"to_client_id\":\"" + escape(message.getTo_client_id()) + "\", \"token\":\"" + AppStore.getToken() + "\"}";
        }

        z.a(json, "send message type: " + message.getType());
        return json;
    }

    /**
     * Null passes through unchanged, so the quoted json value then reads "null".
     */
    private static String escape(String value) {
        return value == null ? null : org.a.a.a.b_2.a(value);
    }

    /**
     * Creates a ChatWebSocket and calls f() on it when none exists, or hands a closed one to
     * reconnect. It can still return null if construction failed, which sendRaw and keepAlive
     * check for.
     */
    public static org.b.a.a_2 getConnection() {
        if (connection == null) {
            try {
                connection = new ChatWebSocket(new URI(UrlBuilder.imSocketUrl), new org.b.b.f());

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // f() runs right after construction; on failure the error is printed and the
                // connection is still kept and returned.
                connection.f();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (connection.h().e()) {
            reconnect();
        }

        return connection;
    }

    public static void sendThanksNotice(final String toClientId, final String img, final String userName) {
        final Message message = new Message();
        message.setType("message");
        message.setMedia("notice");
        message.setContent("我收到了你的礼物，谢谢~");
        message.setTo_client_id(toClientId);
        message.setImg(img);
        message.setUser_name(userName);
        sendMessage(message);
    }

    public static void saveLikeMessage(String toClientId, String likeText,
                                       String time, String userName, String img,
                                       String guid) {
        saveLikeMessage(toClientId, likeText, time, userName, img, guid, -1);
    }

    public static void connect() {
        z.b("Status: Connecting to " + UrlBuilder.imSocketUrl + "...");

        try {
            getConnection();

        } catch (Exception e) {
            z.b(e.toString());

        }
    }

    /**
     * Runs on the executor through ReceiveTask for incoming frames, and on the caller's thread for
     * local echoes from buildJson. Only "message" and "welcome" types act; any other type, and any
     * parse failure, is dropped after printing.
     */
    static void onMessageReceived(String json) {
        json = MessageUnescaper.unescape(json);
        z.a(json, "received string ready to json");

        try {
            Message jsonMessage = AppStore.getJsonParser().a(json).a(Message.class);

            if ("message".equals(jsonMessage.getType())) {
                // Dispatch is posted to the main looper rather than run on the current thread.
                getMainHandler().post(new DispatchTask(jsonMessage));

            } else if ("welcome".equals(jsonMessage.getType())) {
                // welcomed flips only on code "200", while the analytics event below is sent for
                // every welcome with whatever code it has.
                if ("200".equals(jsonMessage.getCode())) {
                    welcomed = true;
                }

                Analytics.trackEventWithParam(PlatformApplication.instance.getApplicationContext(), "ws_connect_login", "code", jsonMessage.getCode());
            }

        } catch (IOException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendPowerMessage() {
        Message message = new Message();
        message.setType("power");
        sendMessage(message);
    }

    public static void sendLogin() {
        Message message = new Message();
        message.setType("login");
        message.setContent("login");
        sendMessage(message);
    }

    public static void sendLogout() {
        Message message = new Message();
        message.setType("logout");
        message.setContent("logout");
        sendMessage(message);
    }

    public static void sendPing() {
        // If no welcome with code 200 has been seen since the last handshake, a login goes out
        // just before the ping.
        if (!welcomed) {
            sendLogin();
        }

        Message message = new Message();
        message.setType("ping");
        sendMessage(message);
    }

    /**
     * Does nothing without a token. A connection in the isClosed state gets reconnect and a ping;
     * otherwise it is pinged and checked for silence.
     */
    public static void keepAlive() {
        if (TextUtils.isEmpty(AppStore.getToken())) {
            z.a("user token is null:" + AppStore.getToken());

        } else {
            try {
                getConnection();

            } catch (Exception e) {
                z.b(e.toString());

            }

            if (connection != null && connection.h().e()) {
                reconnect();
                sendPing();

            } else {
                sendPing();

                // nothing received for too long: drop the connection and open a new one
                if ((System.currentTimeMillis() - lastReceiveTime) > 45000) {
                    // Example: with lastReceiveTime 10000 and now 56000, the gap is 46000 > 45000,
                    // so g() and connect() run even though a ping just went out.
                    connection.g();
                    connect();
                }
            }
        }
    }

    /**
     * Acts only when the connection is in the isClosed state and not isConnecting. It calls g()
     * and drops the reference, so getConnection builds a fresh ChatWebSocket, then logs the new
     * states.
     */
    public static void reconnect() {
        if (connection != null) {
            try {
                if (connection.h().e() && !connection.h().b()) {
                    z.b("=============connection.connectBlocking...");
                    connection.g();
                    connection = null;
                    getConnection();
                    z.b("=============connection.connectBlocking.end");
                    z.b("connect.isOpen:" + connection.h().c()
                            + ", isClosed:" + connection.h().e()
                            + ", isConnecting:" + connection.h().b()
                            + ", isClosing:" + connection.h().d());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logout is sent only while the connection is open, and it goes before g(). Nulling the
     * reference makes the next getConnection build a new socket instead of calling reconnect.
     */
    public static void disconnect() {
        if (connection != null) {
            if (connection.h().c()) {
                sendLogout();
            }
            connection.g();
            connection = null;
        }
    }

    /**
     * Sets every stored message with local_status 0 to 2; ChatWebSocket calls this from its h
     * overload and from its (code, reason, remote) overload.
     */
    public static void markPendingAsFailed() {
        ContentValues valuesFailed = new ContentValues();
        valuesFailed.put("local_status", 2);
        DataSupport.updateAll(Message.class, valuesFailed, "local_status = ?", "0");
    }

    /**
     * Like markPendingAsFailed, but only for rows whose time in seconds is more than 9 s old: at
     * 1000009000 ms the cutoff is (1000009000 - 9000) / 1000 = 1000000. Returns the count
     * updateAll reports.
     */
    public static int markStalePendingAsFailed() {
        int result;
        ContentValues valuesFailed = new ContentValues();
        valuesFailed.put("local_status", 2);
        result = DataSupport.updateAll(Message.class, valuesFailed, "local_status = ? and time < ?",
                "0", (System.currentTimeMillis() - 9000) / 1000 + "");
        return result;
    }
}
