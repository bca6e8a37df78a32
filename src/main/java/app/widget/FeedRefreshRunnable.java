/*
 * Runs one widget refresh on WidgetThread for a PullResp, then hands control back to
 * ScheduleThread: it posts removal of the finished task and either submits another refresh or asks
 * for the next ready task.
 */
package app.widget;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.album.PullResp;

public final class FeedRefreshRunnable implements Runnable {
    public final WidgetRefreshManager manager;
    public final PullResp pullResp;

    public FeedRefreshRunnable(WidgetRefreshManager wxRef, PullResp pullResp) {
        this.manager = wxRef;
        this.pullResp = pullResp;
    }

    @Override
    public final void run() {
        WidgetRefreshManager manager;
        boolean shouldContinue = true;
        // A throw from refresh is swallowed, logged only when it is an InterruptedException, so
        // the follow-up steps below still run.
        try {
            this.manager.executor.refresh(this.pullResp);
            manager = this.manager;
        } catch (Throwable throwable) {
            try {
                if (throwable instanceof InterruptedException) {
                    MDLog.e(WidgetRefreshManager.TAG, throwable.getMessage());
                }
                manager = this.manager;
            } catch (Throwable rethrown) {
                WidgetRefreshManager refreshManager = this.manager;
                refreshManager.scheduleThread.enqueue(this.pullResp);
                if (!refreshManager.isRefreshable(this.pullResp) || !this.manager.isScreenInteractive()) {
                    shouldContinue = false;
                }
                if (shouldContinue) {
                    WidgetRefreshManager.submitRefresh(this.manager, false, 1);
                } else {
                    this.manager.scheduleThread.postProcessTasks();
                }
                throw rethrown;
            }
        }
        // The removal is posted before the follow-up, since executeNextTask does nothing while
        // executingTasks still holds this task.
        manager.scheduleThread.enqueue(this.pullResp);
        // Refreshes again while the same response stays refreshable and the screen is interactive;
        // otherwise the next ready task is started.
        if (!this.manager.isRefreshable(this.pullResp) || !this.manager.isScreenInteractive()) {
            shouldContinue = false;
        }
        if (shouldContinue) {
            WidgetRefreshManager.submitRefresh(this.manager, false, 1);
        } else {
            this.manager.scheduleThread.postProcessTasks();
        }
    }
}
