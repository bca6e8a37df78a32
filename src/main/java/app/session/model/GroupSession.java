/*
 * Group-chat entry of the session list. chatWith is fixed, and the other fields can be changed
 * after construction. The constructor uses the Kotlin default-argument pattern: each set bit in
 * defaultsMask replaces the matching argument with its default before the fields are assigned.
 * equals and hashCode cover all eight fields, and toString prints them. The session id, built in
 * ChatSession, always uses type 2.
 */
package app.session.model;

import app.im.message.BaseMessage;

import com.pelrotia.tietie.session.sessionbean.GroupSessionInfo;

import kotlin.jvm.internal.Intrinsics;

public final class GroupSession extends ChatSession {

    public int chatType;
    public final String chatWith;
    public int unreadCount;
    public BaseMessage lastMsg;
    public long lastMsgTime;
    public boolean ignoreAlert;
    public GroupSessionInfo groupInfo;
    public int atType;

    // defaultsMask is a bit mask of the parameters that fall back to their defaults.
    public GroupSession(int chatType, String chatWith, int unreadCount, BaseMessage lastMsg, long lastMsgTime, boolean ignoreAlert, GroupSessionInfo groupInfo, int atType, int defaultsMask) {
        super();
        // Bit 1 forces chatType to 2. Bit 2 is never tested, so chatWith is always taken as
        // passed.
        chatType = (defaultsMask & 1) != 0 ? 2 : chatType;
        unreadCount = (defaultsMask & 4) != 0 ? 0 : unreadCount;
        lastMsg = (defaultsMask & 8) != 0 ? null : lastMsg;
        // Example: defaultsMask = 24 (8 | 16) sets lastMsg to null and lastMsgTime to 0; the other arguments
        // are kept.
        lastMsgTime = (defaultsMask & 16) != 0 ? 0 : lastMsgTime;
        ignoreAlert = (defaultsMask & 32) != 0 ? false : ignoreAlert;
        groupInfo = (defaultsMask & 64) != 0 ? null : groupInfo;
        atType = (defaultsMask & 128) != 0 ? 0 : atType;
        // Fields are assigned only after every mask bit has been applied, so the arguments hold
        // their final values here.
        this.chatType = chatType;
        this.chatWith = chatWith;
        this.unreadCount = unreadCount;
        this.lastMsg = lastMsg;
        this.lastMsgTime = lastMsgTime;
        this.ignoreAlert = ignoreAlert;
        this.groupInfo = groupInfo;
        this.atType = atType;
    }

    @Override 
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupSession)) {
            return false;
        }
        GroupSession groupSession = (GroupSession) obj;
        // Every field must match. Two sessions for the same group with different unread counts are
        // therefore unequal here, although their session ids are the same.
        if (this.chatType != groupSession.chatType || !Intrinsics.areEqual(this.chatWith, groupSession.chatWith) || this.unreadCount != groupSession.unreadCount || !Intrinsics.areEqual(this.lastMsg, groupSession.lastMsg) || this.lastMsgTime != groupSession.lastMsgTime || this.ignoreAlert != groupSession.ignoreAlert || !Intrinsics.areEqual(this.groupInfo, groupSession.groupInfo)) {
            return false;
        }

        return this.atType == groupSession.atType;
    }

    @Override 
    public int hashCode() {
        // chatWith is dereferenced here without a null check, so a GroupSession with a null
        // chatWith throws when hashed.
        int chatWithHash = (this.chatWith.hashCode() + this.chatType * 31) * 31;

        int unreadHash = (Integer.hashCode(this.unreadCount) + chatWithHash) * 31;

        BaseMessage baseMessage = this.lastMsg;

        int hashCode = baseMessage == null ? 0 : baseMessage.hashCode();

        int hashCode2 = Long.hashCode(this.lastMsgTime);

        boolean z = this.ignoreAlert;

        // ignoreAlert contributes 1 or 0.
        int hashCode3 = z ? 1 : 0;

        GroupSessionInfo groupSessionInfo = this.groupInfo;

        int hashCode4 = groupSessionInfo == null ? 0 : groupSessionInfo.hashCode();

        int hashCode5 = Integer.hashCode(this.atType);

        // Every field takes part and most of them can change, so mutating a session changes its
        // hash. The int arithmetic wraps on overflow, and the final multiplication by 1 leaves the
        // value unchanged.
        return (((((((((unreadHash + hashCode) * 31) + hashCode2) * 31) + hashCode3) * 31) + hashCode4) * 31) + hashCode5) * 1;
    }

    @Override 
    public String toString() {
        StringBuilder sb = new StringBuilder("GroupSession(chatType=");
        sb.append(this.chatType);
        sb.append(", chatWith=");
        sb.append(this.chatWith);
        sb.append(", unreadCount=");
        sb.append(this.unreadCount);
        sb.append(", lastMsg=");
        sb.append(this.lastMsg);
        sb.append(", lastMsgTime=");
        sb.append(this.lastMsgTime);
        sb.append(", ignoreAlert=");
        sb.append(this.ignoreAlert);
        sb.append(", groupInfo=");
        sb.append(this.groupInfo);
        sb.append(", atType=");
        sb.append(this.atType);
        sb.append(')');
        return sb.toString();
    }
}
