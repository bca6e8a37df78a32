/*
 * Checks the server for a newer version of one offline package and downloads it when there is one.
 * run fetches update info, caches or clears any A/B test config under a per-package global key,
 * and fills a ReportEntry whose duration covers only that check. With no info it finishes the
 * report with code 1, and with equal versions it resets update state and finishes with code 3.
 * Otherwise it picks a full or incremental URL, starts a report keyed by name, remote version and
 * URL, and downloads. The listener, if set, gets the version name on success or a message on
 * failure.
 */
package app.offline;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;

import java.util.Map;

import kotlin.text.StringsKt;

import org.json.JSONException;

import app.callback.OfflinePackageCallback;
import app.logging.DebugLog;
import app.offline.model.PackageItem;
import app.stats.report.ReportDispatcher;
import app.stats.report.ReportEntry;
import app.update.UpdateInfoService;
import app.storage.kv.KeyValueStore;
import app.storage.kv.KvFacade;

public class OfflinePackageUpdateTask implements Runnable {

    public final BatchDownloadManager manager;
    public final String packageName;
    public final String appKey;
    public final OfflinePackageCallback listener;

    public OfflinePackageUpdateTask(
            BatchDownloadManager manager,
            String packageName,
            String appKey,
            OfflinePackageCallback listener
    ) {
        this.manager = manager;
        this.packageName = packageName;
        this.appKey = appKey;
        this.listener = listener;
    }

    @Override
    public void run() {
        OfflinePackage offlinePackage = this.manager.getPackage(this.packageName);
        ReportEntry reportEntry = new ReportEntry();
        reportEntry.packageName = this.packageName;
        reportEntry.start();
        reportEntry.setFileSize(offlinePackage.getFileSize());
        PackageItem packageItem = null;
        // Timing starts before the fetch, so the duration includes the A/B config handling and any
        // time spent before an exception.
        long start = System.currentTimeMillis();
        try {
            packageItem = UpdateInfoService.getInstance().fetchUpdateInfo(
                    this.packageName,
                    this.appKey,
                    offlinePackage.getFileSize(),
                    offlinePackage.getVersionName()
            );
            // A null or blank package name skips the A/B caching, so the "FepABConfig_" key is
            // never built without a name.
            boolean blankName = this.packageName == null || StringsKt.isBlank(this.packageName);
            if (!blankName && packageItem != null) {
                // Cache or clear the A/B test config delivered with the update info
                Map<String, Object> extraParam = packageItem.extras;
                if (extraParam != null) {
                    Object abTestConfig = extraParam.get("abTest");
                    String key;
                    // A missing abTest entry removes a stored config, but only after the type-0
                    // store reports that the key exists. A present entry is stored as its toString
                    // text.
                    if (abTestConfig == null) {
                        key = this.packageName != null ? "FepABConfig_" + this.packageName : null;
                        KeyValueStore store = KvFacade.storeByType(0);
                        boolean hasValue = store != null && store.contains(key);
                        if (hasValue) {
                            KvFacade.removeGlobal(key);
                        }
                    } else {
                        key = this.packageName != null ? "FepABConfig_" + this.packageName : null;
                        KvFacade.putGlobal(key, abTestConfig.toString());
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from the fetch or the caching are only logged. If the fetch already
            // succeeded, packageItem keeps its value and the run continues, so only the null check
            // below decides failure.
            e.printStackTrace();
            DebugLog.error("v", "lin----检查更新失败 : " + e.getMessage());
        }
        long updateDuration = System.currentTimeMillis() - start;
        reportEntry.setDuration(updateDuration);
        // With no update info, the result code is 1, the report is finished directly, and the
        // listener gets a failure message.
        if (packageItem == null) {
            reportEntry.setResultCode(1);
            reportEntry.finish();
            ReportDispatcher.getInstance().finishReport(reportEntry);
            if (this.listener != null) {
                this.listener.onFailure("离线包检查更新失败");
                return;
            }
            return;
        }
        // Old package data is removed only when the manager decides the fetched item needs it. The
        // package is then looked up again rather than reusing offlinePackage before the server
        // version is recorded on its state.
        if (this.manager.shouldUpdate(offlinePackage, packageItem)) {
            this.manager.removeOldPackage(this.packageName);
        }
        PackageSettings state = this.manager.getPackage(this.packageName).state;
        if (state != null) {
            state.serverVersion = packageItem.serverVersion;
        }
        DebugLog.debug("v", "lin------更新检查时间 "
                + this.manager.checkTimeStore.getCheckInterval(this.packageName, packageItem.serverVersion)
                + "  " + this.packageName);
        try {
            MDLog.w("webRsa", "checkUpdate: \n" + packageItem.toJson().toString());
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        DebugLog.debug("v", "lin------完整包url " + packageItem.fullUrl + "  增量包url " + packageItem.deltaUrl);
        // Any inequality counts as new, so a remote version lower than the local one still leads
        // to a download. Equal versions report the version name as success with result code 3.
        boolean hasNew = packageItem.localVersion != packageItem.remoteVersion;
        if (!hasNew) {
            if (this.listener != null) {
                this.listener.onSuccess(packageItem.versionName);
            }
            this.manager.resetUpdateState(this.packageName);
            reportEntry.setResultCode(3);
            reportEntry.finish();
            ReportDispatcher.getInstance().finishReport(reportEntry);
            DebugLog.debug("v", "lin-------没有最新包，不需要更新");
            return;
        }
        offlinePackage.markChecked();
        int downloadType = 1;
        // The manager is asked for type 1, incremental. If it answers 1 but the item has no delta
        // URL, the type falls back to 0 and the full URL is kept. For example, diffType 1 with an
        // empty deltaUrl gives diffType 0, url = fullUrl and setIncremental(false).
        int diffType = this.manager.resolveDownloadType(this.packageName, 1, offlinePackage.getFileSize());
        String url = packageItem.fullUrl;
        if (diffType == 1) {
            String deltaUrl = packageItem.deltaUrl;
            if (TextUtils.isEmpty(deltaUrl)) {
                diffType = 0;
            } else {
                url = deltaUrl;
            }
        }
        reportEntry.setIncremental(diffType == downloadType);
        reportEntry.url = url;

        String key = BatchDownloadManager.buildReportKey(
                this.packageName,
                packageItem.remoteVersion,
                url
        );
        ReportDispatcher.getInstance().startReport(key, reportEntry);
        DebugLog.debug("v", "lin------下载类型是 " + diffType + "   下载url是 " + url);
        // The current file size goes along with the chosen type and remote version. The listener
        // sees only the boolean result.
        boolean isSuccess = this.manager.downloadPackage(
                this.packageName,
                url,
                diffType,
                packageItem.remoteVersion,
                offlinePackage.getFileSize()
        );
        if (isSuccess) {
            if (this.listener != null) {
                this.listener.onSuccess(packageItem.versionName);
            }
        } else if (this.listener != null) {
            this.listener.onFailure("离线包下载失败");
        }
    }
}
