/*
 * Template for dialog-queue sources: fetchQueue calls shouldShow once and, only when it returns
 * true, hands the list from createItems to the add callback, which otherwise is never invoked.
 */
package app.dialog.handler;

import app.dialog.queue.DialogQueueSource;
import app.dialog.queue.PriorityDialog;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class GuideStrategy implements DialogQueueSource {
    public abstract List<PriorityDialog> createItems();

    public abstract boolean shouldShow();

    @Override
    public void fetchQueue(Function1<? super List<PriorityDialog>, Unit> add) {
        Intrinsics.checkNotNullParameter(add, "add");
        if (shouldShow()) {
            add.invoke(createItems());
        }
    }
}
