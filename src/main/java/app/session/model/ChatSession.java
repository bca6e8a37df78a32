/*
 * Base type of every session-list entry. It gives each subtype a sort key and a string identity.
 * getSortTime uses a chat's last message time and falls back to fixed tiers otherwise.
 * getSessionId builds ids for chats from type and partner and uses fixed names for the other
 * entries. The base equals and hashCode compare these ids, but each of the four subclasses shown
 * overrides them with field-based versions.
 */
package app.session.model;

import app.session.SessionIdFactory;

import com.galravan.mdlog.MDLog;

import kotlin.jvm.internal.Intrinsics;

public abstract class ChatSession {
    public long getSortTime() {
        if (this instanceof GroupSession) {
            GroupSession groupSession = (GroupSession) this;
            long lastMsgTime = groupSession.lastMsgTime;
            // A chat with no positive time falls back to 1000000000000. The fixed tiers then rank
            // 1e12 for chats, above 1e11 for FriendCanAddSession, 1e10 for RecommendListSession
            // and 1e9 for anything else.
            long sortTime = lastMsgTime > 0 ? lastMsgTime : 1000000000000L;
            MDLog.d("testGroup", "session.lastMsgTime:" + groupSession.lastMsgTime + ", defaultTime:1000000000000");
            return sortTime;
        } else if (this instanceof SingleChatSession) {
            long lastMsgTime = ((SingleChatSession) this).lastMsgTime;
            return lastMsgTime > 0 ? lastMsgTime : 1000000000000L;
        } else if (this instanceof FriendCanAddSession) {
            return 100000000000L;
        } else {
            if (this instanceof RecommendListSession) {
                return 10000000000L;
            }
            return 1000000000;
        }
    }

    public String getSessionId() {
        if (this instanceof GroupSession) {
            // A group always uses type 2, whatever its own chatType field holds. For example,
            // chatWith "g7" gives "_2__g7_".
            return SessionIdFactory.buildChatId(2, ((GroupSession) this).chatWith);
        } else if (this instanceof SingleChatSession) {
            // A single chat uses its own type, so a type other than 1 or 2 yields "_unknow_", and
            // all such sessions share that id.
            int chatType = ((SingleChatSession) this).chatType;
            return SessionIdFactory.buildChatId(chatType, ((SingleChatSession) this).chatWith);
        } else if (this instanceof FriendCanAddSession) {
            return "FriendCanAddSession";
        } else {
            if (this instanceof RecommendListSession) {
                return "RecommendListSession";
            }
            return "_unknow_";
        }
    }

    @Override public boolean equals(Object obj) {
        String otherSessionId = null;
        String sessionId = getSessionId();
        ChatSession chatSession = obj instanceof ChatSession ? (ChatSession) obj : null;
        if (chatSession != null) {
            otherSessionId = chatSession.getSessionId();
        }
        // The own id is never null, so a null or non-ChatSession argument, which leaves
        // otherSessionId null, always compares unequal.
        return Intrinsics.areEqual(sessionId, otherSessionId);
    }

    @Override public int hashCode() {
        return getSessionId().hashCode();
    }
}
