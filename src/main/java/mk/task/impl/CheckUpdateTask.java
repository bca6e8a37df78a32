/*
 * Implements an MKTask that runs an update check for the request's token and version, optionally
 * resolving a download URL first. Most interface methods read request fields or delegate to
 * CoroutineUtils with the task itself, so callbacks, tags and completion are tracked there.
 * runWithCallback builds an OfflinePackageCallback whose success and error paths both call
 * finishTask. It then submits an UpdateCheckTask or OfflinePackageUpdateTask to RecordCallback,
 * with the resolved URL in place of the token.
 */
package mk.task.impl;

import android.text.TextUtils;
import android.util.Pair;

import app.callback.OfflinePackageCallback;
import app.config.ConfigManager;
import app.logging.DebugLog;
import app.offline.BatchDownloadManager;
import app.offline.OfflinePackage;
import app.offline.OfflinePackageCache;
import app.offline.OfflinePackageUpdateTask;
import app.offline.OfflineUtilsKt;
import app.offline.UpdateCheckTask;

import com.galravan.mdlog.MDLog;
import com.xiaomi.push.service.CoroutineUtils;

import app.text.StringUtils2;
import common.thread.RecordCallback;

import mk.task.callback.TaskCallback;
import mk.task.impl.request.MKBaseTaskRequest;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class CheckUpdateTask implements MKTask {
    public final MKBaseTaskRequest request;

    @Override
    public MKBaseTaskRequest getRequest() {
        return this.request;
    }

    public CheckUpdateTask(MKBaseTaskRequest mkBaseTaskRequest) {
        Intrinsics.checkParameterIsNotNull(mkBaseTaskRequest, "mkBaseTaskRequest");
        this.request = mkBaseTaskRequest;
    }

    @Override
    public String getTaskKey() {
        // The token serves both as the task key and as the starting URL in runWithCallback.
        return getRequest().token;
    }

    @Override
    public void run() {
        // This is what the scheduler's batch coroutine calls; the task itself is handed to
        // CoroutineUtils.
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
        // Reports blocking, unlike the log-flush and open-url tasks.
        return true;
    }

    @Override
    public void attachCallback(TaskCallback taskCallback, Pair<Boolean, String> interceptor) {
        Intrinsics.checkParameterIsNotNull(interceptor, "interceptor");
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
        // A mutable holder lets the key be replaced by a resolved URL and still be read inside the
        // anonymous callback below, which can only capture a final reference.
        final Ref.ObjectRef objectRef = new Ref.ObjectRef();
        objectRef.element = getTaskKey();
        String str = null;
        // Only forced checks resolve a URL; the package file size passed to the resolver stays 0
        // unless a package with a config is found.
        if (request.force) {
            String version = getVersion();
            String key = getTaskKey();
            long j = 0;
            if (OfflineUtilsKt.useMultiVersion) {
                OfflinePackageCache offlinePackageCache = OfflinePackageCache.INSTANCE;
                // A null or blank version skips the cache lookup.
                if (version != null && !StringsKt.isBlank(version)) {
                    OfflinePackage offlinePackage = offlinePackageCache.getPackage(version, key);
                    if ((offlinePackage != null ? offlinePackage.config : null) != null) {
                        j = offlinePackage.getFileSize();
                    }
                }
            } else {
                BatchDownloadManager downloadManager = BatchDownloadManager.getInstance();
                if (downloadManager == null) {
                    throw null;
                }
                if (!TextUtils.isEmpty(version)) {
                    OfflinePackage offlinePackage2 = downloadManager.getPackage(version);
                    if (offlinePackage2.config != null) {
                        j = offlinePackage2.getFileSize();
                    }
                }
            }
            // Falls back to the token when the resolver yields no URL.
            String url = ConfigManager.getInstance().resolveUrl((String) objectRef.element, getVersion(), j, "open_lua_url").url;
            objectRef.element = url == null ? (String) objectRef.element : url;
        }
        MDLog.i("MKTaskExecutor",
                StringUtils2.newBuilder("开始执行任务MKTaskByCheckUpdate=").append((String) objectRef.element)
                .toString());
        String version = getVersion();
        String url = (String) objectRef.element;
        String currentVersion = getVersion();
        OfflinePackageCallback offlineCallback;
        // A callback is built only for a non-blank version other than "0"; otherwise the task is
        // finished at once and any update task submitted below gets a null callback.
        if (currentVersion != null && !StringsKt.isBlank(currentVersion) && !Intrinsics.areEqual(getVersion(), "0")) {
            offlineCallback = new OfflinePackageCallback<Object>(new Object()) {
                @Override
                public void onError(String errStr) {
                    CheckUpdateTask mKTask = CheckUpdateTask.this;
                    if (mKTask == null) {
                        throw null;
                    }
                    CoroutineUtils.INSTANCE.finishTask(mKTask);
                }

                @Override
                public void onSuccess(JSONObject result) {
                    // Stores the result under the URL or token held in objectRef, then finishes
                    // the task the same way as the error path.
                    ConfigManager.saveResult((String) objectRef.element, result, CheckUpdateTask.this.getVersion());
                    CheckUpdateTask mKTask = CheckUpdateTask.this;
                    if (mKTask == null) {
                        throw null;
                    }
                    CoroutineUtils.INSTANCE.finishTask(mKTask);
                }
            };
        } else {
            CoroutineUtils.INSTANCE.finishTask(this);
            offlineCallback = null;
        }

        // Mirrors TaskDispatcher's legacy routing but passes the URL rather than the token.
        if (OfflineUtilsKt.useMultiVersion) {
            // An empty version or "0" means there is nothing to check
            if (!TextUtils.isEmpty(version) && !TextUtils.equals("0", version)) {
                str = version;
            }
            if (str != null) {
                RecordCallback.execute(3, new UpdateCheckTask(str, url, offlineCallback));
            }
        } else {
            BatchDownloadManager downloadManager2 = BatchDownloadManager.getInstance();
            if (downloadManager2 == null) {
                throw null;
            }
            // As in the dispatcher, only "0" is skipped here, so an empty version still submits a
            // task even though the task was already finished above.
            if (!TextUtils.equals("0", version)) {
                DebugLog.debug("v", "max-------检查更新 " + version);
                RecordCallback.execute(3, new OfflinePackageUpdateTask(downloadManager2, version, url, offlineCallback));
            }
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
