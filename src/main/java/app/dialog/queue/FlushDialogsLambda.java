/*
 * Singleton one-argument Kotlin function that DialogDispatcher hands to each strategy's
 * fetchQueue. Each list it receives is pushed into the shared priority queue through insertAll.
 */
package app.dialog.queue;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FlushDialogsLambda extends Lambda<Unit> implements Function1<List<PriorityDialog>, Unit> {
    public static final FlushDialogsLambda INSTANCE = new FlushDialogsLambda();

    @Override
    public Unit invoke(List<PriorityDialog> list) {
        DialogDispatcher.priorityQueue.insertAll(list);
        return Unit.INSTANCE;
    }

    public FlushDialogsLambda() {
        super(1);
    }
}
