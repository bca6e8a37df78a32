/*
 * Describes one queued popup: its priority, the page id that identifies it, the pages it may show
 * on and the goto route that opens it. Equality and hashing use pageId alone, so the queue treats
 * two entries with the same page id as one and removes whichever it finds first.
 */
package app.dialog.queue;

import app.text.StringUtils2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PriorityDialog {

    public final String gotoUrl;
    public final int priority;

    public final String pageId;

    /**
     * Not final. The list may be null or empty, and ShowQueueDialog then shows the dialog on any
     * page.
     */
    public List<String> canShowPages;

    // Default-argument constructor: bit 4 of the mask falls back to the main pages.
    public PriorityDialog(int priority, String pageId, List canShowPages, String gotoUrl, int mask) {
        // Example: a mask of 4 ignores canShowPages and uses mainPages, while a mask of 0 keeps canShowPages, even
        // if it is null.
        this(priority, pageId, (mask & 4) != 0 ? PopupManager.mainPages : canShowPages, gotoUrl);
    }

    public PriorityDialog(int priority, String pageId, List<String> canShowPages, String gotoUrl) {
        Intrinsics.checkNotNullParameter(pageId, "pageId");
        // Both pageId and the goto route must be non-null; a null throws before any field is set.
        Intrinsics.checkNotNullParameter(gotoUrl, "goto");
        this.priority = priority;
        this.pageId = pageId;
        this.canShowPages = canShowPages;
        this.gotoUrl = gotoUrl;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringUtils2.newBuilder("PriorityDialog(priority=");
        builder.append(this.priority);
        builder.append(", pageId=");
        builder.append(this.pageId);
        builder.append(", canShowPages=");
        builder.append(this.canShowPages);
        builder.append(", goto=");
        return StringUtils2.appendAndBuild(builder, this.gotoUrl, ')');
    }

    @Override
    public boolean equals(Object obj) {
        if ((obj instanceof PriorityDialog) && Intrinsics.areEqual(this.pageId, ((PriorityDialog) obj).pageId)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.pageId.hashCode();
    }
}
