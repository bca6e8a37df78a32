/*
 * Callback for interface b that takes a Long and, when the watcher has reporting on and a key was
 * given, sends an ERR_5.2 error carrying the watcher's report info, then logs the key and thread.
 */
package app.logging;

import app.report.ErrorLogFactory;
import app.report.ErrorReporter;
import com.galravan.mdlog.MDLog;
import o.a.k.b;

/**
 * 耗时处理上报
 */
public final class TimeoutReporter<T> implements b {
    public final TimeoutWatcher checker;
    public final String timeoutKey;

    @Override  // o.a.k.b
    public void accept(Object obj0) {
        Long timeout = (Long)obj0;
        TimeoutWatcher checker = this.checker;
        String timeoutKey = this.timeoutKey;
        // A null key skips the report but still reaches the log line below, which then prints
        // "null".
        if(checker.reportEnabled && timeoutKey != null) {
            MDLog.i(checker.tag, "reportTimeoutError=" + timeoutKey);
            ErrorReporter.report(ErrorLogFactory.INSTANCE.createError(timeoutKey, "ERR_5.2", checker.getReportInfo()));
        }

        MDLog.i(this.checker.tag, "startTimeLogCheck=" + this.timeoutKey + '=' + Thread.currentThread());
    }

    public TimeoutReporter(TimeoutWatcher checker, String timeoutKey) {
        super();
        this.checker = checker;
        this.timeoutKey = timeoutKey;
    }
}
