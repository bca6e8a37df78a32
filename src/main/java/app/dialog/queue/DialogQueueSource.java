/*
 * Supplies pending PriorityDialog lists asynchronously by passing them to the given callback.
 */
package app.dialog.queue;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface DialogQueueSource {
    void fetchQueue(Function1<? super List<PriorityDialog>, Unit> function1);
}
