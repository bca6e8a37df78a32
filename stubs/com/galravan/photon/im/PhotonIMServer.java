// Stand-in for the PhotonIM service (the IM server can't be had): in memory, in this process. It issues
// login tokens (the API server stand-in hands them out), keeps who is online, and delivers each
// message to its receivers, at once when they are online, else when they next log in. Group members
// come from the API server stand-in; command messages (chatType 3) can be pushed to a user.
package com.galravan.photon.im;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class PhotonIMServer {
    interface Connection {
        void deliver(PhotonIMMessage message);

        void deliverRead(PhotonIMMessage notice);
    }

    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, Connection> online = new HashMap<>();
    private static final Map<String, List<PhotonIMMessage>> pending = new HashMap<>();
    private static final Map<String, Set<String>> groups = new HashMap<>();

    private PhotonIMServer() {
    }

    /** A new token for uid; the previous one stops working. */
    public static synchronized String issueToken(String uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(uid, token);
        return token;
    }

    public static synchronized void setGroupMembers(String groupId, Collection<String> members) {
        groups.put(groupId, new LinkedHashSet<>(members));
    }

    /** Pushes a command (chatType 3, custom body arg1 and data) to a user. */
    public static void sendCommand(String toUid, int arg1, String data) {
        PhotonIMMessage m = new PhotonIMMessage();
        m.id = UUID.randomUUID().toString();
        m.chatType = 3;
        m.to = toUid;
        m.time = System.currentTimeMillis();
        m.messageType = 1;
        com.galravan.photon.im.messagebody.PhotonIMCustomBody body = new com.galravan.photon.im.messagebody.PhotonIMCustomBody();
        body.arg1 = arg1;
        body.data = data.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        body.size = body.data.length;
        m.body = body;
        push(toUid, m);
    }

    /** Clears all state (tokens, queues, groups); for a fresh start. */
    public static synchronized void reset() {
        tokens.clear();
        online.clear();
        pending.clear();
        groups.clear();
    }

    static boolean connect(String uid, String token, Connection connection) {
        List<PhotonIMMessage> queued;
        synchronized (PhotonIMServer.class) {
            if (uid == null || uid.isEmpty() || token == null || !token.equals(tokens.get(uid))) return false;
            online.put(uid, connection);
            queued = pending.remove(uid);
        }
        if (queued != null) for (PhotonIMMessage m : queued) dispatch(connection, m);
        return true;
    }

    static synchronized void disconnect(String uid, Connection connection) {
        if (online.get(uid) == connection) online.remove(uid);
    }

    /** Routes a sent message; returns 0, or 20004 for a group the sender is not in. */
    static int route(PhotonIMMessage sent) {
        if (sent.chatType == 2) {
            Set<String> members;
            synchronized (PhotonIMServer.class) {
                members = groups.get(sent.chatWith);
                members = members == null ? null : new LinkedHashSet<>(members);
            }
            if (members == null || !members.contains(sent.from)) return 20004;
            for (String member : members) {
                if (member.equals(sent.from)) continue;
                PhotonIMMessage copy = sent.copy();
                copy.to = sent.chatWith;
                copy.status = 4;
                push(member, copy);
            }
            return 0;
        }
        PhotonIMMessage copy = sent.copy();
        copy.to = sent.chatWith;
        copy.chatWith = sent.from;
        copy.status = 4;
        push(sent.chatWith, copy);
        return 0;
    }

    /** Tells peer that reader has read the given messages of their single chat. */
    static void read(String reader, String peer, List<String> msgIds) {
        PhotonIMMessage notice = new PhotonIMMessage();
        notice.chatType = 1;
        notice.chatWith = reader;
        notice.from = reader;
        notice.to = peer;
        notice.status = 5;
        notice.msgIds = new ArrayList<>(msgIds);
        notice.time = System.currentTimeMillis();
        push(peer, notice);
    }

    private static void push(String uid, PhotonIMMessage m) {
        Connection c;
        synchronized (PhotonIMServer.class) {
            c = online.get(uid);
            if (c == null) {
                pending.computeIfAbsent(uid, k -> new ArrayList<>()).add(m);
                return;
            }
        }
        dispatch(c, m);
    }

    private static void dispatch(Connection c, PhotonIMMessage m) {
        if (m.status == 5 && !m.msgIds.isEmpty()) c.deliverRead(m);
        else c.deliver(m);
    }
}
