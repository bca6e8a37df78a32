/*
 * The Runnable counterpart of TracingCallable: it logs the thread name, id, process name and
 * wrapped class before and after running the command.
 */
package com.talvetra.moment.util.task;

import app.media.process.util.ProcessUtils;

import com.galravan.mdlog.MDLog;

public final class TracingRunnable implements Runnable {
    public final Runnable command;

    public TracingRunnable(final Runnable command) {
        this.command = command;
    }

    @Override
    public void run() {
        Thread thread = Thread.currentThread();
        String processName = ProcessUtils.getProcessName();
        String threadName = thread.getName();
        long threadId = thread.getId();
        String className = command.getClass().getName();
        MDLog.d(ThreadUtils.TAG, "--> Thread start: [%s][%s][%s][%s]", threadName, threadId, processName, className);
        // If the command throws, the exception escapes and the end line is not logged.
        command.run();
        MDLog.d(ThreadUtils.TAG, "--> Thread end: [%s][%s][%s][%s]", threadName, threadId, processName, className);

    }

}
