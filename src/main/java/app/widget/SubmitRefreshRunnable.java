/*
 * Runs on ScheduleThread to turn the latest stored feed response into a RefreshTask and submit it,
 * optionally forcing updaters first.
 */
package app.widget;
import kotlin.ResultKt;

import app.feed2.FeedRepository;
import app.frame.split.BaseWidgetUpdater;

import com.pelrotia.tietie.album.PullResp;

import java.util.Iterator;

public final class SubmitRefreshRunnable implements Runnable {
    public final boolean forceRefresh;
    public final WidgetRefreshManager.ScheduleThread scheduleThread;

    public SubmitRefreshRunnable(boolean forceRefresh, WidgetRefreshManager.ScheduleThread scheduleThread) {
        this.forceRefresh = forceRefresh;
        this.scheduleThread = scheduleThread;
    }

    @Override
    public final void run() {
        try {
            // A forced refresh drops all queued tasks and, while a task is executing, runs
            // executeUpdate on each updater whose updating flag it flips from false to true; the
            // compareAndSet keeps an updater already updating from running twice.
            if (this.forceRefresh) {
                WidgetRefreshManager.ScheduleThread scheduleThread = this.scheduleThread;
                scheduleThread.readyTasks.clear();
                if (!scheduleThread.executingTasks.isEmpty()) {
                    Iterator<BaseWidgetUpdater> it = scheduleThread.manager.executor.updaters.iterator();
                    while (it.hasNext()) {
                        BaseWidgetUpdater next = it.next();
                        if (next.updating.compareAndSet(false, true)) {
                            next.executeUpdate();
                        }
                    }
                }
            }
            PullResp latestResponse = FeedRepository.RepositoryCompanion.readLatestResponse();
            // With no stored response an empty PullResp is used instead of skipping the submit.
            if (latestResponse == null) {
                latestResponse = new PullResp();
            }
            WidgetRefreshManager.ScheduleThread.submitTask(this.scheduleThread, new RefreshTask(latestResponse));
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
    }
}
