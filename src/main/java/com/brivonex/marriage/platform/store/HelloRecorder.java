package com.brivonex.marriage.platform.store;

import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.model.Hello;
import com.brivonex.marriage.platform.model.Receive;

import org.litepal.crud.DataSupport;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Remembers whom the current user has greeted (Hello rows) and which presents were received
 * (Receive rows). Greeted ids are cached in memory, so a row rebound right after recording sees it.
 */
public class HelloRecorder {

    private static Set<String> greeted;
    /** The user the cache was read for. */
    private static String greetedBy;

    private static synchronized Set<String> greeted() {
        if (greeted == null || !AppStore.getUserId().equals(greetedBy)) {
            greeted = new HashSet<String>();
            greetedBy = AppStore.getUserId();
            List<Hello> hellos = DataSupport.where("from_client_id = ?", AppStore.getUserId()).find(Hello.class);
            for (Hello hello : hellos) {
                greeted.add(hello.getTo_client_id());
            }
        }
        return greeted;
    }

    public static boolean hasSaidHello(String userId) {
        return userId != null && greeted().contains(userId);
    }

    public static synchronized void recordHello(String userId) {
        if (userId == null || !greeted().add(userId)) {
            return;
        }
        Hello hello = new Hello();
        hello.setFrom_client_id(AppStore.getUserId());
        hello.setTo_client_id(userId);
        hello.setTime(System.currentTimeMillis());
        hello.save();
    }

    public static boolean isRecorded(String userId) {
        return hasSaidHello(userId);
    }

    public static boolean contains(String userId) {
        return hasSaidHello(userId);
    }

    public static boolean hasRecorded(String userId) {
        return hasSaidHello(userId);
    }

    public static void record(String userId) {
        recordHello(userId);
    }

    public static void add(String userId) {
        recordHello(userId);
    }

    public static void saveHello(String userId) {
        recordHello(userId);
    }

    /** Records that the current user took present presentUpid sent by fromId. */
    public static void recordHello(String fromId, String presentUpid) {
        if (fromId == null || presentUpid == null || isReceived(fromId, AppStore.getUserId(), presentUpid)) {
            return;
        }
        Receive receive = new Receive();
        receive.setFrom_client_id(fromId);
        receive.setTo_client_id(AppStore.getUserId());
        receive.setPresent_upid(presentUpid);
        receive.save();
    }

    public static boolean isReceived(String fromId, String toId, String presentUpid) {
        if (fromId == null || toId == null || presentUpid == null) {
            return false;
        }
        return DataSupport.where("from_client_id = ? and to_client_id = ? and present_upid = ?",
                fromId, toId, presentUpid).count(Receive.class) > 0;
    }

    /** Forgets the cached ids, as on log-out; they are read again for the next user. */
    public static synchronized void reset() {
        greeted = null;
    }
}
