/*
 * Wraps a Callable so that each call logs a debug start line and end line with the thread name,
 * thread id, process name and wrapped class name, and returns the wrapped result unchanged.
 */
package com.talvetra.moment.util.task;

import app.media.process.util.ProcessUtils;

import com.galravan.mdlog.MDLog;

import java.util.concurrent.Callable;

public final class TracingCallable implements Callable {
    public final Callable callable;

    public TracingCallable(final Callable callable) {
        this.callable = callable;
    }

    @Override
    public Object call() throws Exception {
        Thread thread = Thread.currentThread();
        String processName = ProcessUtils.getProcessName();
        String threadName = thread.getName();
        long threadId = thread.getId();
        String className = callable.getClass().getName();
        MDLog.d(ThreadUtils.TAG, "--> Thread start: [%s][%s][%s][%s]", threadName, threadId, processName, className);
        // If the wrapped call throws, the exception propagates and no end line is logged.
        Object result = callable.call();
        MDLog.d(ThreadUtils.TAG, "--> Thread end: [%s][%s][%s][%s]", threadName, threadId, processName, className);
        return result;
    }

}
