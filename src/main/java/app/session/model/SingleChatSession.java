/*
 * Entry for a one-to-one chat in the session list. chatType and chatWith are final; the counters,
 * last message, friend info and remind can change. The constructor follows the Kotlin
 * default-argument pattern with defaultsMask. equals and hashCode cover all seven fields, and
 * toString prints them under the label "Session". The session id comes from ChatSession, built
 * from chatType and chatWith.
 */
package app.session.model;

import app.im.message.BaseMessage;
import app.user.cache.FriendUserInfo;

import com.pelrotia.tietie.friend.SessionRemind;

import kotlin.jvm.internal.Intrinsics;

public final class SingleChatSession extends ChatSession {

    public final int chatType;
    public final String chatWith;
    public int unreadCount;
    public BaseMessage lastMsg;
    public long lastMsgTime;
    public FriendUserInfo friendUser;
    /**
     * RemindItemBinder reads this field and sets its local flag when the remind view is tapped.
     */
    public SessionRemind remind;

    // defaultsMask is a bit mask of the parameters that fall back to their defaults.
    public SingleChatSession(int chatType, String chatWith, int unreadCount, BaseMessage lastMsg, long lastMsgTime, FriendUserInfo friendUser, SessionRemind remind, int defaultsMask) {
        super();
        // Bit 1 forces chatType to 1. The id then becomes "_1__" plus chatWith plus "_"; for
        // chatWith "u9", that is "_1__u9_".
        chatType = (defaultsMask & 1) != 0 ? 1 : chatType;
        unreadCount = (defaultsMask & 4) != 0 ? 0 : unreadCount;
        lastMsg = (defaultsMask & 8) != 0 ? null : lastMsg;
        // Example: defaultsMask = 48 (16 | 32) sets lastMsgTime to 0 and friendUser to null.
        lastMsgTime = (defaultsMask & 16) != 0 ? 0 : lastMsgTime;
        // Bit 2 is not tested, so chatWith always comes from the argument. No bit applies to
        // remind either.
        friendUser = (defaultsMask & 32) != 0 ? null : friendUser;
        this.chatType = chatType;
        this.chatWith = chatWith;
        this.unreadCount = unreadCount;
        this.lastMsg = lastMsg;
        this.lastMsgTime = lastMsgTime;
        this.friendUser = friendUser;
        // The remind is taken as passed.
        this.remind = remind;
    }

    @Override 
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SingleChatSession)) {
            return false;
        }
        SingleChatSession singleChatSession = (SingleChatSession) obj;
        // A change to any mutable field makes an otherwise identical copy compare unequal, even
        // though the session id stays the same.
        if (this.chatType != singleChatSession.chatType || !Intrinsics.areEqual(this.chatWith, singleChatSession.chatWith) || this.unreadCount != singleChatSession.unreadCount || !Intrinsics.areEqual(this.lastMsg, singleChatSession.lastMsg) || this.lastMsgTime != singleChatSession.lastMsgTime || !Intrinsics.areEqual(this.friendUser, singleChatSession.friendUser)) {
            return false;
        }

        return Intrinsics.areEqual(this.remind, singleChatSession.remind);
    }

    @Override 
    public int hashCode() {
        // chatWith must be non-null, or hashing throws.
        int chatWithHash = (this.chatWith.hashCode() + this.chatType * 31) * 31;

        int unreadHash = (Integer.hashCode(this.unreadCount) + chatWithHash) * 31;

        BaseMessage baseMessage = this.lastMsg;

        int hashCode = baseMessage == null ? 0 : baseMessage.hashCode();

        int hashCode2 = Long.hashCode(this.lastMsgTime);

        FriendUserInfo friendUserInfo = this.friendUser;

        int hashCode3 = friendUserInfo == null ? 0 : friendUserInfo.hashCode();

        SessionRemind sessionRemind = this.remind;

        // The remind's hash is folded in last, with 0 used for a null remind. The int arithmetic
        // wraps on overflow.
        return ((((((unreadHash + hashCode) * 31) + hashCode2) * 31) + hashCode3) * 31) + (sessionRemind != null ? sessionRemind.hashCode() : 0);
    }

    @Override 
    public String toString() {
        StringBuilder sb = new StringBuilder("Session(chatType=");
        sb.append(this.chatType);
        sb.append(", chatWith=");
        sb.append(this.chatWith);
        sb.append(", unreadCount=");
        sb.append(this.unreadCount);
        sb.append(", lastMsg=");
        sb.append(this.lastMsg);
        sb.append(", lastMsgTime=");
        sb.append(this.lastMsgTime);
        sb.append(", friendUser=");
        sb.append(this.friendUser);
        sb.append(", remind=");
        sb.append(this.remind);
        sb.append(')');
        return sb.toString();
    }
}
