/*
 * Routes update checks and log flushes either into TaskScheduler or straight to background work,
 * chosen by newEngineEnabled. On the engine path, dispatchTask queues a CheckUpdateTask, flushLog
 * queues a RealtimeErrorLogTask while fresh running entries remain, and removeTask frees a running
 * entry and calls executePending, which is what actually starts queued tasks. Off the engine path,
 * update checks go to RecordCallback as UpdateCheckTask or OfflinePackageUpdateTask, and log
 * flushes happen immediately.
 */
package mk.task.core;

import android.text.TextUtils;

import app.config.UpdateCacheCallback;
import app.config.flags.ConfigFlags;
import app.hotfix.core.BusinessLogger;
import app.logging.DebugLog;
import app.offline.BatchDownloadManager;
import app.offline.OfflinePackageUpdateTask;
import app.offline.OfflineUtilsKt;
import app.offline.UpdateCheckTask;
import app.storage.kv.DataStoreStorageKt;

import common.thread.RecordCallback;

import mk.task.callback.TaskCallback;
import mk.task.impl.CheckUpdateTask;
import mk.task.impl.RealtimeErrorLogTask;
import mk.task.impl.request.MKBaseTaskRequest;
import mk.task.impl.request.RealtimeErrorRequest;
import mk.task.scheduler.TaskScheduler;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class TaskDispatcher {
    public static final TaskDispatcher INSTANCE;
    public static final HashMap<String, CheckRecord> tasks;
    /**
     * Read once from ConfigFlags at class load; later flag changes are seen only if this field is
     * reassigned.
     */
    public static boolean newEngineEnabled;
    public static int secondPkgFrequency;
    public static boolean secondPkgUpdateEnable;

    static {
        TaskDispatcher taskDispatcher = new TaskDispatcher();
        INSTANCE = taskDispatcher;
        tasks = new HashMap<>();
        newEngineEnabled = ConfigFlags.isEnabled();
        // Loaded from key-value storage at class load, with 0 and false passed as defaults.
        secondPkgFrequency = DataStoreStorageKt.getInt("key_mk_second_pkg_frequency", 0);
        Boolean mkSecondPkgUpdateEnable = DataStoreStorageKt.getBoolean("key_mk_second_pkg_update_enable", false);
        Intrinsics.checkExpressionValueIsNotNull(mkSecondPkgUpdateEnable, "FepConfigControlImpl.mkSecondPkgUpdateEnable()");
        secondPkgUpdateEnable = mkSecondPkgUpdateEnable.booleanValue();
    }

    public final void dispatch(String token, String version) {
        dispatchTask(token, version, Boolean.FALSE, null);
    }

    public final void dispatchTask(final String token, String version, Boolean force, TaskCallback callback) {
        UpdateCacheCallback updateCacheCallback;
        if (newEngineEnabled) {
            final MKBaseTaskRequest mKTaskBaseRequest = new MKBaseTaskRequest();
            mKTaskBaseRequest.token = token;
            mKTaskBaseRequest.packageName = version;
            mKTaskBaseRequest.force = force != null ? force : false;
            mKTaskBaseRequest.setCallback(callback);
            // Priority 2 subjects the task to the duplicate-tag check in isUnique; timeout 500
            // puts it ahead of log flushes (timeout 100) once pending tasks are sorted.
            mKTaskBaseRequest.priority = 2;
            mKTaskBaseRequest.timeout = 500;
            TaskScheduler taskScheduler = TaskScheduler.INSTANCE;
            Intrinsics.checkParameterIsNotNull(mKTaskBaseRequest, "requestBase");
            taskScheduler.addTask(new CheckUpdateTask(mKTaskBaseRequest));
            return;
        }
        // Without a version no cache callback is made, so the legacy tasks below get a null
        // callback.
        if (version != null) {
            updateCacheCallback = new UpdateCacheCallback(new Object(), token, version);
        } else {
            updateCacheCallback = null;
        }
        if (OfflineUtilsKt.useMultiVersion) {
            // An empty version or "0" means there is nothing to check
            if (TextUtils.isEmpty(version) || TextUtils.equals("0", version)) {
                version = null;
            }
            if (version != null) {
                RecordCallback.execute(3, new UpdateCheckTask(version, token, updateCacheCallback));
            }
        } else {
            BatchDownloadManager downloadManager = BatchDownloadManager.getInstance();
            if (downloadManager == null) {
                throw null;
            }
            // Only "0" is skipped here, so an empty or null version is still submitted, unlike in
            // the multi-version branch.
            if (!TextUtils.equals("0", version)) {
                DebugLog.debug("v", "max-------检查更新 " + version);
                RecordCallback.execute(3, new OfflinePackageUpdateTask(downloadManager, version, token, updateCacheCallback));
            }
        }
    }

    /**
     * With the engine on and a running entry stamped 2000 ms ago, purgeExpired keeps it and
     * returns true, so the flush is queued. Once every entry is older than 5000 ms, the logger
     * flushes on the calling thread.
     */
    public final void flushLog(BusinessLogger logger, String str) {
        Intrinsics.checkParameterIsNotNull(str, "logLevel");
        if (newEngineEnabled && TaskScheduler.INSTANCE.purgeExpired()) {
            RealtimeErrorRequest request = new RealtimeErrorRequest();
            request.logger = logger;
            // Priority 0 bypasses the duplicate-tag check, so every flush request is queued.
            request.priority = 0;
            request.timeout = 100;
            TaskScheduler taskScheduler = TaskScheduler.INSTANCE;
            Intrinsics.checkParameterIsNotNull(request, "request");
            taskScheduler.addTask(new RealtimeErrorLogTask(request));
        } else {
            logger.flush();
        }
    }

    /**
     * Passing true for z makes executePending start tasks even while other running entries remain.
     */
    public final void removeTask(String str, boolean z) {
        if (newEngineEnabled) {
            TaskScheduler taskScheduler = TaskScheduler.INSTANCE;
            // Holds the scheduler's monitor so the removal cannot interleave with addTask,
            // purgeExpired or executePending.
            synchronized (taskScheduler) {
                if (str != null) {
                    if (TaskScheduler.runningTimes.size() > 0) {
                        TaskScheduler.runningTimes.remove(str);
                    }
                }
            }
            taskScheduler.executePending(z);
        }
    }
}
