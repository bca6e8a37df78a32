// Stand-in for the PhotonIM SDK's local message database: in memory, one store per attached user.
package com.galravan.photon.im;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PhotonIMDatabase {
    /** event: 1 a session was added or changed, 2 a session was deleted. */
    public interface SessionDataChangeObserver {
        void onSessionChange(int event, int chatType, String chatWith);
    }

    private static final PhotonIMDatabase INSTANCE = new PhotonIMDatabase();
    private static final class Conversation {
        final PhotonIMSession session = new PhotonIMSession();
        final List<PhotonIMMessage> messages = new ArrayList<>();
    }

    private final Map<String, Map<String, Conversation>> stores = new HashMap<>();
    private final List<SessionDataChangeObserver> observers = new CopyOnWriteArrayList<>();
    private String userId = "";

    public static PhotonIMDatabase getInstance() {
        return INSTANCE;
    }

    synchronized void attach(String uid) {
        userId = uid == null ? "" : uid;
    }

    private Map<String, Conversation> store() {
        return stores.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    private Conversation conversation(int chatType, String chatWith, boolean create) {
        String key = chatType + ":" + chatWith;
        Conversation c = store().get(key);
        if (c == null && create) {
            c = new Conversation();
            c.session.chatType = chatType;
            c.session.chatWith = chatWith;
            c.session.createTime = System.currentTimeMillis();
            store().put(key, c);
        }
        return c;
    }

    public void addSessionDataChangeObserver(SessionDataChangeObserver observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    private void notifyChange(int event, int chatType, String chatWith) {
        for (SessionDataChangeObserver o : observers) o.onSessionChange(event, chatType, chatWith);
    }

    /** Saves (or replaces, by id) a message in its conversation; the session's last message follows. */
    public void saveMessage(PhotonIMMessage message) {
        save(message, false);
    }

    void save(PhotonIMMessage message, boolean incoming) {
        if (message == null) return;
        synchronized (this) {
            Conversation c = conversation(message.chatType, message.chatWith, true);
            boolean replaced = false;
            for (int i = 0; i < c.messages.size(); i++) {
                if (c.messages.get(i).id.equals(message.id)) {
                    c.messages.set(i, message);
                    replaced = true;
                    break;
                }
            }
            if (!replaced) {
                c.messages.add(message);
                if (incoming) c.session.unreadCount++;
            }
            if (c.session.lastMsg == null || message.time >= c.session.lastMsgTime) {
                c.session.lastMsg = message;
                c.session.lastMsgTime = message.time;
            }
        }
        notifyChange(1, message.chatType, message.chatWith);
    }

    /**
     * Up to count messages of one conversation, newest first. With an empty anchor it starts at the
     * newest; otherwise it takes those older than the anchor (before == true) or newer (false).
     */
    public synchronized List<PhotonIMMessage> findMessageListByMsgType(int chatType, String chatWith,
            List<Integer> msgTypes, int fromTime, int toTime, String anchorMsgId, int count, boolean before) {
        List<PhotonIMMessage> result = new ArrayList<>();
        Conversation c = conversation(chatType, chatWith, false);
        if (c == null) return result;
        List<PhotonIMMessage> all = new ArrayList<>(c.messages);
        all.sort((a, b) -> Long.compare(b.time, a.time));
        int anchor = -1;
        if (anchorMsgId != null && !anchorMsgId.isEmpty()) {
            for (int i = 0; i < all.size(); i++) if (all.get(i).id.equals(anchorMsgId)) anchor = i;
        }
        List<PhotonIMMessage> range = anchor < 0 ? all : before ? all.subList(anchor + 1, all.size()) : all.subList(0, anchor);
        for (PhotonIMMessage m : range) {
            if (msgTypes != null && !msgTypes.isEmpty() && !msgTypes.contains(m.messageType)) continue;
            if (result.size() >= count) break;
            result.add(m);
        }
        return result;
    }

    /** Received messages of a conversation that were not read yet. */
    public synchronized List<PhotonIMMessage> findUnreadMessages(int chatType, String chatWith) {
        List<PhotonIMMessage> result = new ArrayList<>();
        Conversation c = conversation(chatType, chatWith, false);
        if (c == null) return result;
        for (PhotonIMMessage m : c.messages) if (!userId.equals(m.from) && m.status != 5) result.add(m);
        return result;
    }

    /** Sessions of all chat types, latest message first, those after anchorChatWith (empty: from the top). */
    public synchronized List<PhotonIMSession> findSessionListPage(String anchorChatWith, int pageSize) {
        List<PhotonIMSession> all = new ArrayList<>();
        for (Conversation c : store().values()) all.add(c.session);
        all.sort((a, b) -> Long.compare(b.lastMsgTime, a.lastMsgTime));
        int start = 0;
        if (anchorChatWith != null && !anchorChatWith.isEmpty()) {
            for (int i = 0; i < all.size(); i++) if (all.get(i).chatWith.equals(anchorChatWith)) start = i + 1;
        }
        int end = (int) Math.min((long) all.size(), (long) start + Math.max(pageSize, 0));
        return new ArrayList<>(all.subList(Math.min(start, end), end));
    }

    public synchronized PhotonIMSession findSession(int chatType, String chatWith) {
        Conversation c = conversation(chatType, chatWith, false);
        return c == null ? null : c.session;
    }

    public void updateSessionUnreadCount(int chatType, String chatWith, int unreadCount) {
        synchronized (this) {
            Conversation c = conversation(chatType, chatWith, false);
            if (c == null) return;
            c.session.unreadCount = unreadCount;
        }
        notifyChange(1, chatType, chatWith);
    }

    public void updateSessionAtType(int chatType, String chatWith, int atType) {
        synchronized (this) {
            Conversation c = conversation(chatType, chatWith, false);
            if (c == null) return;
            c.session.atType = atType;
        }
        notifyChange(1, chatType, chatWith);
    }

    public synchronized void updateMessageStatus(int chatType, String chatWith, String msgId, int status) {
        Conversation c = conversation(chatType, chatWith, false);
        if (c == null) return;
        for (PhotonIMMessage m : c.messages) if (m.id.equals(msgId)) m.status = status;
    }

    public synchronized void updateMessageExtra(int chatType, String chatWith, String msgId, Map<String, String> extra) {
        Conversation c = conversation(chatType, chatWith, false);
        if (c == null) return;
        for (PhotonIMMessage m : c.messages) if (m.id.equals(msgId)) m.extra = new HashMap<>(extra);
    }

    public void deleteSession(int chatType, String chatWith, boolean deleteMessages) {
        synchronized (this) {
            if (store().remove(chatType + ":" + chatWith) == null) return;
        }
        notifyChange(2, chatType, chatWith);
    }
}
