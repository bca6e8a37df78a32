/*
 * Task that asks ConfigManager to open the URL configured under "open_mk_url". Request fields and
 * CoroutineUtils supply the other MKTask members in the same way as in the other task classes.
 */
package mk.task.impl;

import android.util.Pair;

import app.config.ConfigManager;

import com.galravan.mdlog.MDLog;
import com.xiaomi.push.service.CoroutineUtils;

import mk.task.callback.TaskCallback;
import mk.task.impl.request.MKBaseTaskRequest;

import kotlin.jvm.internal.Intrinsics;

public final class WebConfigOpenUrlTask implements MKTask {
    public final MKBaseTaskRequest request;

    @Override
    public MKBaseTaskRequest getRequest() {
        return request;
    }

    public WebConfigOpenUrlTask(MKBaseTaskRequest mkBaseTaskRequest) {
        Intrinsics.checkParameterIsNotNull(mkBaseTaskRequest, "mkBaseTaskRequest");
        request = mkBaseTaskRequest;
    }

    @Override
    public String getTaskKey() {
        // The request's token serves as the key even though runWithCallback never reads it.
        return getRequest().token;
    }

    @Override
    public void run() {
        // Scheduler batches call run, which hands the task to CoroutineUtils.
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
        // Non-blocking, like the log-flush task.
        return false;
    }

    @Override
    public void attachCallback(TaskCallback taskCallback, Pair<Boolean, String> interceptor) {
        Intrinsics.checkParameterIsNotNull(interceptor, "interceptor");
        // Only the interceptor pair is null-checked here.
        CoroutineUtils.INSTANCE.attachCallbackTo(this, taskCallback, interceptor);
    }

    @Override
    public int getPriority() {
        return getRequest().priority;
    }

    @Override
    public int getTimeout() {
        return getRequest().timeout;
    }

    @Override
    public void runWithCallback(TaskCallback taskCallback) {
        // Neither the callback nor the request's token or version is used; the target comes solely
        // from the "open_mk_url" config key, with a null second argument.
        MDLog.i("MKTaskExecutor", "开始执行任务MKTaskByWebConfigOpenUrl");
        ConfigManager.getInstance().openUrl("open_mk_url", null);
    }

    @Override
    public String getTag() {
        return CoroutineUtils.INSTANCE.getTagOf(this);
    }

    @Override
    public void release() {
    }
}
