/*
 * Keeps queued dialogs in insertion order, and provides a comparator that ranks higher priority
 * values first.
 */
package app.dialog.queue;

import java.util.LinkedHashSet;
import java.util.Set;

public final class DialogQueue {
    public final Set<PriorityDialog> items = new LinkedHashSet<>();

    /**
     * Example: for priorities 300 and 100, Integer.compare(100, 300) returns -1, so the 300 dialog
     * sorts ahead.
     */
    public static final int comparePriority(PriorityDialog dialog1, PriorityDialog dialog2) {
        return Integer.compare(dialog2.priority, dialog1.priority);
    }
}
