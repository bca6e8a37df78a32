/*
 * Coordinates dialog queueing. A fixed list of DialogQueueSource strategies each feeds its dialogs
 * into the shared PriorityDialogManager, and a ShowQueueDialog task is then posted on the main
 * thread to show from that queue. The static enabled flag gates dispatchAll. pauseAndLaunch clears
 * that flag and starts a DelayTryShowCoroutine on the default coroutine dispatcher. onResult runs
 * after a dialog result, notifies the manager, and dispatches again when a dialog was shown. All
 * state is static and shared by every caller.
 */
package app.dialog.queue;

import app.dialog.handler.BatteryGuideStrategy;
import app.dialog.handler.FavorableCommentStrategy;
import app.dialog.handler.PublishWidgetGuideStrategy;
import app.dialog.handler.WidgetGuideStrategy;

import app.lua.view.thread.BackgroundExecutor;
import app.common2.AppUtilsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class DialogDispatcher implements ResultCallback {

    /**
     * While false, dispatchAll returns at once; pauseAndLaunch sets it false.
     */
    public static boolean enabled = true;

    public static final DialogDispatcher INSTANCE = new DialogDispatcher();

    public static final PriorityDialogManager priorityQueue = new PriorityDialogManager();

    /**
     * Filled once in the static block, and dispatchAll asks the strategies in this registration
     * order.
     */
    public static final List<DialogQueueSource> handlers;

    static {
        // Register your supported strategies
        List<DialogQueueSource> list = new ArrayList<>();
        list.add(new WidgetGuideStrategy()); // Widget guide
        list.add(new BatteryGuideStrategy()); // battery guide
        list.add(new FavorableCommentStrategy()); // Favorable Comment Promote
        list.add(new PublishWidgetGuideStrategy());
        handlers = list;
    }

    // Bit 0 of mask selects the default delay of 3000 ms
    public static void pauseAndLaunch(DialogDispatcher dispatcher, long timeMills, int mask) {
        // Example: mask 1 with timeMills 500 gives a 3000 ms delay; mask 0 with timeMills 500
        // keeps 500 ms. The no-arg overload passes mask 1, so it always waits 3000 ms.
        long delay = (mask & 1) != 0 ? 3000L : timeMills;
        // Cleared before the coroutine starts, so a dispatchAll that runs during the delay does
        // nothing.
        enabled = false;
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new DelayTryShowCoroutine(delay).run(continuation));
    }

    public static void pauseAndLaunch() {
        pauseAndLaunch(INSTANCE, 0L, 1);
    }

    @Override
    public void onResult(boolean isShow) {
        // The queue manager is notified first; a false isShow stops there without fetching more
        // dialogs.
        AppUtilsKt.setFlagDefault(priorityQueue, false, 1, null);
        if (isShow) {
            dispatchAll();
        }
    }

    public static void resume() {
        PriorityDialogManager manager = priorityQueue;
        manager.active = true;
        manager.deferred = true;
        // Both flags are set true before the release is scheduled. The background check then acts
        // only if deferred has been cleared by the time it runs.
        BackgroundExecutor.execute(() -> PriorityDialogManager.releaseIfNotDeferred(manager));
    }

    public static void enqueue(PriorityDialog dialogWrapper) {
        priorityQueue.insertDialog(dialogWrapper);
    }

    public static void dispatchAll() {
        if (!enabled) {
            return;
        }

        // Each strategy gets the same FlushDialogsLambda, so whatever it returns goes straight
        // into priorityQueue.
        for (DialogQueueSource handler : handlers) {
            handler.fetchQueue(FlushDialogsLambda.INSTANCE);
        }

        // A show attempt is posted even when no strategy added anything.
        AppUtilsKt.runOnMainThread(new ShowQueueDialog(priorityQueue));
    }
}
