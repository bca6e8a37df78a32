/*
 * Serializes widget refreshes across two looper threads. submitRefresh posts work to
 * ScheduleThread, which wraps the latest feed response in a RefreshTask, deduplicates it against
 * queued and running tasks, and starts at most one at a time by posting a FeedRefreshRunnable to
 * WidgetThread. That runnable drives FrameDriver, then posts back to ScheduleThread to release the
 * task and either refresh again or start the next queued one. A single manager is created lazily
 * and shared through getInstance.
 */
package app.widget;
import kotlin.collections.CollectionsKt;
import kotlin.LazyKt;

import android.content.Context;
import android.os.PowerManager;

import app.text.StringUtils2;
import app.frame.split.BaseWidgetUpdater;
import app.frame.split.FrameDriver;
import app.lifecycle.ActivityTracker;
import app.looper.LooperThread;
import app.util.process.ProcessNames;
import app.util2.CommonKt;
import app.util2.PhotoWidgetUpdater;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.album.FeedModel;
import com.pelrotia.tietie.album.PullResp;

import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WidgetRefreshManager {

    public final ScheduleThread scheduleThread = new ScheduleThread(this);
    public final WidgetThread widgetThread = new WidgetThread(this);
    /**
     * Assigned after both threads start; the updaters it holds carry the updating flags that
     * forced refreshes set and task removal clears.
     */
    public final FrameDriver executor;

    public WidgetRefreshManager() {
        scheduleThread.start();
        widgetThread.start();
        MDLog.d("testHandler", "threads started");
        executor = new FrameDriver();
    }

    /**
     * Requires a latest feed with non-empty id and video, type equal to 2, an interactive
     * background screen and an empty pet state; a null feed fails the type test, which
     * short-circuits before getPetState is read.
     */
    public final boolean isRefreshable(PullResp pullResp) {
        Intrinsics.checkNotNullParameter(pullResp, "pullResp");
        FeedModel latestFeed = PhotoWidgetUpdater.instance.getLatestFeed(pullResp);
        return StringUtils2.isNotEmpty(CommonKt.stringOrDefault(latestFeed == null ? null : latestFeed.getId(), null, 1))
                && StringUtils2.isNotEmpty(CommonKt.stringOrDefault(latestFeed == null ? null : latestFeed.getVideo(), null, 1))
                && (latestFeed == null ? false : Intrinsics.areEqual(latestFeed.getType(), Integer.valueOf(2))) && isScreenInteractive()
                && CommonKt.stringOrDefault(latestFeed.getPetState(), null, 1).length() == 0;
    }

    // True only while ActivityTracker.isForeground is false and the screen is on.
    public final boolean isScreenInteractive() {
        if (!ActivityTracker.isForeground) {
            // A missing app context or PowerManager counts as not interactive.
            Context context = ProcessNames.appContext;
            PowerManager powerManager;
            if (context != null && (powerManager = context.getSystemService(PowerManager.class)) != null
                    && powerManager.isInteractive()) {
                return true;
            }
        }
        return false;
    }

    // Bit 1 of mask resets forceRefresh to its default, false.
    public static void submitRefresh(WidgetRefreshManager manager, boolean forceRefresh, int mask) {
        // BaseWidgetProvider and FeedRefreshRunnable pass mask 1, so their requests are never
        // forced: submitRefresh(m, true, 1) would still post force = false.
        boolean force = (mask & 1) != 0 ? false : forceRefresh;
        ScheduleThread scheduleThread = manager.scheduleThread;
        scheduleThread.post(new SubmitRefreshRunnable(force, scheduleThread));
    }

    /**
     * SubmitRefreshRunnable, RemoveTaskRunnable and ProcessTasksRunnable, all posted to this
     * thread, are what read and change the two task collections.
     */
    public static final class ScheduleThread extends LooperThread {

        public final WidgetRefreshManager manager;
        /**
         * Holds at most one task, since executeNextTask adds only when it is empty; that task
         * leaves it when FeedRefreshRunnable posts RemoveTaskRunnable.
         */
        public HashSet<RefreshTask> executingTasks;
        /**
         * Tasks waiting to run, in submit order; a forced refresh clears it.
         */
        public CopyOnWriteArrayList<RefreshTask> readyTasks;

        public ScheduleThread(WidgetRefreshManager manager) {
            super("ScheduleThread");
            this.manager = manager;
            this.executingTasks = new HashSet<>();
            this.readyTasks = new CopyOnWriteArrayList<>();
        }

        public static final void submitTask(ScheduleThread scheduleThread, RefreshTask refreshTask) {
            // Skips a task whose response is already queued or running, e.g. two submits for the
            // same PullResp before it finishes add it once; executeNextTask runs either way.
            boolean shouldAdd = !scheduleThread.executingTasks.contains(refreshTask) && !scheduleThread.readyTasks.contains(refreshTask);
            StringBuilder builder = new StringBuilder("submitRefreshTask id:");
            builder.append(CommonKt.stringOrDefault(refreshTask.feedModel == null ? null : refreshTask.feedModel.getId(), null, 1));
            builder.append(" shouldAdd:");
            builder.append(shouldAdd);
            builder.append(" ,executingTasks size:");
            builder.append(scheduleThread.executingTasks.size());
            builder.append(", readyTasks size:");
            builder.append(scheduleThread.readyTasks.size());
            builder.append(' ');
            MDLog.d(TAG, builder.toString());
            if (shouldAdd) {
                scheduleThread.readyTasks.add(refreshTask);
            }
            scheduleThread.executeNextTask();
        }

        public final void executeNextTask() {
            // Only one task runs at a time; a busy queue waits for ProcessTasksRunnable or the
            // next submit.
            if (!this.executingTasks.isEmpty()) {
                return;
            }
            RefreshTask refreshTask = null;
            if (!readyTasks.isEmpty()) {
                int lastIndex = CollectionsKt.getLastIndex(readyTasks);
                if (lastIndex >= 0) {
                    int index = 0;
                    // executingTasks was found empty above, so this loop always takes the first
                    // ready task at index 0.
                    while (true) {
                        int nextIndex = index + 1;
                        RefreshTask candidate = readyTasks.get(index);
                        Intrinsics.checkNotNullExpressionValue(candidate, "task");
                        Intrinsics.checkNotNullParameter(candidate, "refreshTask");
                        if (executingTasks.isEmpty()) {
                            refreshTask = candidate;
                            break;
                        } else if (index == lastIndex) {
                            break;
                        } else {
                            index = nextIndex;
                        }
                    }
                }
            }
            StringBuilder builder = new StringBuilder("scheduleTask: preExecuteTask:");
            builder.append(CommonKt.stringOrDefault(refreshTask != null ? refreshTask.feedModel == null ? null : refreshTask.feedModel.getId() : null, null, 1));
            builder.append(" , curThread id:");
            builder.append(Thread.currentThread().getId());
            MDLog.d("testVideo", builder.toString());
            if (refreshTask != null && this.executingTasks.isEmpty()) {
                // The task moves from readyTasks to executingTasks here, with its
                // FeedRefreshRunnable posted to WidgetThread in between.
                this.readyTasks.remove(refreshTask);
                WidgetThread widgetThread = this.manager.widgetThread;
                PullResp pullResp = refreshTask.pullResp;
                if (widgetThread == null) {
                    throw null;
                }
                Intrinsics.checkNotNullParameter(pullResp, "pullResp");
                widgetThread.post(new FeedRefreshRunnable(widgetThread.manager, pullResp));
                this.executingTasks.add(refreshTask);
            }
        }

        /**
         * Called from FeedRefreshRunnable on WidgetThread; the state change is posted so it
         * happens on ScheduleThread.
         */
        public final void enqueue(PullResp pullResp) {
            Intrinsics.checkNotNullParameter(pullResp, "pullResp");
            WidgetRefreshManager wxRef = this.manager;
            post(new RemoveTaskRunnable(this, pullResp, wxRef));
        }

        /**
         * Posts a retry of executeNextTask, used when the finished task is not refreshed again.
         */
        public final void postProcessTasks() {
            post(new ProcessTasksRunnable(this));
        }

        public static final class RemoveTaskRunnable implements Runnable {

            public final ScheduleThread thread;
            public final PullResp resp;
            public final WidgetRefreshManager manager;

            public RemoveTaskRunnable(ScheduleThread thread, PullResp resp, WidgetRefreshManager manager) {
                this.thread = thread;
                this.resp = resp;
                this.manager = manager;
            }

            @Override
            public final void run() {
                // A fresh RefreshTask equals the running one through pullResp, so this removes it
                // from the set; then every updater whose updating flag is true is reset to false.
                this.thread.executingTasks.remove(new RefreshTask(this.resp));
                Iterator<BaseWidgetUpdater> it = this.manager.executor.updaters.iterator();
                while (it.hasNext()) {
                    it.next().updating.compareAndSet(true, false);
                }
            }
        }

        public static final class ProcessTasksRunnable implements Runnable {

            public final ScheduleThread thread;

            public ProcessTasksRunnable(ScheduleThread thread) {
                this.thread = thread;
            }

            @Override
            public final void run() {
                this.thread.executeNextTask();
            }
        }
    }

    /**
     * Supplies the lazy singleton; SYNCHRONIZED mode makes concurrent first calls build one
     * manager, and so start one pair of threads.
     */
    public static final class ManagerInitializer extends Lambda<WidgetRefreshManager> implements Function0<WidgetRefreshManager> {

        public static final ManagerInitializer INSTANCE = new ManagerInitializer();

        public ManagerInitializer() {
            super(0);
        }

        @Override
        public WidgetRefreshManager invoke() {
            return new WidgetRefreshManager();
        }
    }

    /**
     * Looper thread that runs FeedRefreshRunnable; its manager field is what that runnable is
     * built with.
     */
    public static final class WidgetThread extends LooperThread {

        public final WidgetRefreshManager manager;

        public WidgetThread(WidgetRefreshManager manager) {
            super("WidgetThread");
            this.manager = manager;
        }
    }

    /**
     * Log tag used by submitTask and FeedRefreshRunnable.
     */
    public static final String TAG = "testVideo";

    public static final Companion Companion = new Companion();

    public static final Lazy<WidgetRefreshManager> lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, ManagerInitializer.INSTANCE);

    /**
     * Same instance as Companion.getInstance; the first call constructs the manager and starts its
     * threads.
     */
    public static WidgetRefreshManager getInstance() {
        return lazyInstance.getValue();
    }

    public static final class Companion {
        public Companion() {
        }

        public final WidgetRefreshManager getInstance() {
            return WidgetRefreshManager.lazyInstance.getValue();
        }
    }
}
