/*
 * Lists every queued popup kind with the type string that identifies it and its display priority.
 * Priorities come from DialogPriority levels, except for two fixed values.
 */
package app.dialog.queue;

public enum PopupType {
    SPEAK_GUIDE("speak_guide", DialogPriority.HIGH.getPriority()),
    SEND_REQUEST("send_request", DialogPriority.HIGH.getPriority()),
    SEND_GROUP_CHAT_REQUEST("send_group_chat_request", DialogPriority.HIGH.getPriority()),
    GROUP_INVITE("group_invite", DialogPriority.HIGH.getPriority()),
    FRIEND_RELATION_REACH("friend_relation_reach", DialogPriority.HIGH.getPriority()),
    ACCEPT_REQUEST("accept_request", DialogPriority.MID.getPriority()),
    RECOMMEND_REQUEST("recommend_request", DialogPriority.MID.getPriority()),
    EXPANSION("expansion", DialogPriority.LOW.getPriority()),
    NO_FRIEND("no_friend", DialogPriority.LOW.getPriority()),
    FIRST_PUBLISH("first_publish", DialogPriority.LOW.getPriority()),
    /**
     * The type string is spelled favourable_comment, which differs from the constant name; match
     * it exactly.
     */
    FAVORABLE_COMMENT("favourable_comment", DialogPriority.LOW.getPriority()),
    PUBLISH_WIDGET_GUIDE("publish_widget_guide", DialogPriority.LOW.getPriority()),
    /**
     * WIDGET_GUIDE and BATTERY_OPTIMIZATION use a literal priority of 50 instead of a
     * DialogPriority level, so they do not move if those levels change.
     */
    WIDGET_GUIDE("widget_guide", 50),
    BATTERY_OPTIMIZATION("battery_optimization", 50),
    SCHOOL_AWARD("school_award", DialogPriority.LOW.getPriority()),
    SCHOOL_GUIDE_FRIEND_ADD("school_guide_friend_add", DialogPriority.LOW.getPriority()),
    SCHOOL_PUBLIC_GUIDE("school_public_guide", DialogPriority.MID.getPriority());

    public final int priority;

    public final String type;

    PopupType(String type, int priority) {
        this.type = type;
        this.priority = priority;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final String getType() {
        return this.type;
    }
}
