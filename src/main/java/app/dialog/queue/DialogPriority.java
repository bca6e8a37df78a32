/*
 * Three priority levels; GotoLuaAlertHandler's 1–3 scaling produces these same 100–300 values.
 */
package app.dialog.queue;

public enum DialogPriority {
    HIGH(300),
    MID(200),
    LOW(100);

    public final int priority;

    DialogPriority(int priority) {
        this.priority = priority;
    }

    public final int getPriority() {
        return priority;
    }
}
