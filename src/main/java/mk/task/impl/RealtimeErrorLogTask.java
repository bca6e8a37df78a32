/*
 * Task that flushes a BusinessLogger, queued by TaskDispatcher.flushLog when a flush has to wait
 * for the scheduler. Request fields supply the key, version, priority and timeout. Callbacks,
 * tags, results and completion go through CoroutineUtils with the task as argument.
 */
package mk.task.impl;

import android.util.Pair;

import app.hotfix.core.BusinessLogger;

import com.galravan.mdlog.MDLog;
import com.xiaomi.push.service.CoroutineUtils;

import mk.task.callback.TaskCallback;
import mk.task.impl.request.MKBaseTaskRequest;
import mk.task.impl.request.RealtimeErrorRequest;

import kotlin.jvm.internal.Intrinsics;

public final class RealtimeErrorLogTask implements MKTask {
    /**
     * Kept as the subtype so runWithCallback can read the logger; getRequest exposes it as the
     * base type.
     */
    public final RealtimeErrorRequest request;

    @Override
    public MKBaseTaskRequest getRequest() {
        return this.request;
    }

    public RealtimeErrorLogTask(RealtimeErrorRequest mkBaseTaskRequest) {
        Intrinsics.checkParameterIsNotNull(mkBaseTaskRequest, "mkBaseTaskRequest");
        this.request = mkBaseTaskRequest;
    }

    @Override
    public String getTaskKey() {
        return getRequest().token;
    }

    @Override
    public void run() {
        // The scheduler's batch coroutine calls this method, not runWithCallback.
        CoroutineUtils.INSTANCE.executeTask(this);
    }

    @Override
    public Pair<Boolean, String> getResult() {
        return CoroutineUtils.INSTANCE.getResult();
    }

    @Override
    public String getVersion() {
        return getRequest().packageName;
    }

    @Override
    public TaskCallback getCallback() {
        return CoroutineUtils.INSTANCE.getCallbackOf(this);
    }

    @Override
    public void clearCallback() {
        getRequest().setCallback(null);
    }

    @Override
    public void finish() {
        CoroutineUtils.INSTANCE.finishTask(this);
    }

    @Override
    public String getExtra() {
        if (getRequest() == null) {
            throw null;
        }
        return null;
    }

    @Override
    public boolean isBlocking() {
        // Non-blocking, unlike CheckUpdateTask.
        return false;
    }

    @Override
    public void attachCallback(TaskCallback taskCallback, Pair<Boolean, String> interceptor) {
        Intrinsics.checkParameterIsNotNull(interceptor, "interceptor");
        CoroutineUtils.INSTANCE.attachCallbackTo(this, taskCallback, interceptor);
    }

    @Override
    public int getPriority() {
        // Priority is 0 when created by flushLog, which makes isUnique accept the task regardless
        // of its tag.
        return getRequest().priority;
    }

    @Override
    public int getTimeout() {
        return getRequest().timeout;
    }

    @Override
    public void runWithCallback(TaskCallback taskCallback) {
        // The callback argument is not used; with a null logger only the log line is written.
        MDLog.i("MKTaskExecutor", "开始执行任务MKTaskByRealtimeErrorLog");
        BusinessLogger logger = request.logger;
        if (logger != null) {
            logger.flush();
        }
    }

    @Override
    public String getTag() {
        return CoroutineUtils.INSTANCE.getTagOf(this);
    }

    @Override
    public void release() {
    }
}
