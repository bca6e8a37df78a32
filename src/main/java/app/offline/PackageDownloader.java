/*
 * Downloads a batch of offline packages and looks up one package, switching between two backends
 * on the OfflineUtilsKt.useMultiVersion flag. In multi-version mode each item becomes a
 * ResourceRequest fetched through OfflinePackageCache, with packages kept in that class's static
 * maps; otherwise BatchDownloadManager tracks records, performs downloads and holds its own
 * package map keyed by bid. Both paths prefer the patch URL (fileUrl) over the full zipUrl when a
 * local version exists, and fall back to the full zip when no patch URL is given. Null items and
 * items with an empty bid are skipped in both paths.
 */
package app.offline;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;

import app.logging.DebugLog;
import app.offline.model.PackageItem;
import app.report.ReportDispatcher;
import app.report.ReportEntry;
import common.thread.TaskExecutor;

import java.io.File;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

public final class PackageDownloader {
    /**
     * Shared instance; the class keeps no fields of its own, so all state lives in
     * OfflinePackageCache or BatchDownloadManager.
     */
    public static final PackageDownloader instance = new PackageDownloader();

    /**
     * Items are handled one after another on the calling thread, and an empty list does nothing in
     * either branch.
     */
    public final void downloadBatch(List<? extends PackageItem> list) {
        if (OfflineUtilsKt.useMultiVersion) {
            OfflinePackageCache cache = OfflinePackageCache.instance;

            Iterable<? extends PackageItem> iterable;
            if (list.isEmpty()) {
                iterable = null;
            } else {
                iterable = list;
            }

            // 区别差量包还是全量包
            if (iterable != null) {
                for (PackageItem item : iterable) {
                    if (item == null || TextUtils.isEmpty(item.bid)) {
                        continue;
                    }

                    String bid = item.bid;

                    String oldBundleZip;
                    String newBundleZip;
                    // 1 marks an incremental (patch) update and 0 a full download; the initial 1
                    // is always replaced by the hasArchive result or by 0 on error.
                    int fileUpdate = 1;

                    Throwable exceptionOrNull = null;
                    try {
                        fileUpdate = OfflineUtilsKt.hasArchive(bid, item.version) ? 1 : 0;
                    } catch (Throwable e) {
                        exceptionOrNull = e;
                    }
                    if (exceptionOrNull != null) {
                        // 查询本地版本文件出错，默认认为是非增量更新
                        MDLog.printErrStackTrace(
                            "MultipleMKPackageManager", exceptionOrNull);
                        fileUpdate = 0;
                    }

                    // 存在之前的版本：有增量文件一定优先下载增量更新
                    if (fileUpdate == 1 && !TextUtils.isEmpty(item.fileUrl)){
                        oldBundleZip = item.fileUrl;
                        newBundleZip = item.zipUrl;
                    } else {
                        oldBundleZip = item.zipUrl;
                        newBundleZip = item.zipUrl;
                        fileUpdate = 0;
                    }

                    // 64：第七个参数使用默认值
                    ResourceRequest request = new ResourceRequest(bid,oldBundleZip,newBundleZip, fileUpdate,
                            item.newVersion,item.version, null, 64);
                    // Copied so the fetch keeps the item's retry count.
                    request.retries = item.retries;

                    OfflinePackage packageInfo = new OfflinePackage(bid);
                    // This instance is built from the request's version directory and is used only
                    // for the already-present check below.
                    packageInfo.initialize(request.getVersionDir().getAbsolutePath());

                    // 1.验证资源是否已经存在，已存在则跳过
                    boolean hasFileDir =  packageInfo.hasPackageFile();
                    // The item counts as already present only when a package file exists and
                    // getFileSize() equals item.newVersion; otherwise it proceeds to the
                    // environment check and the fetch.
                    boolean equalLen = hasFileDir && (packageInfo.getFileSize() == item.newVersion);
                    if (!equalLen)  {
                        String pkgVersion = String.valueOf(item.version);

                        // A null hash becomes "", so the cache key falls back to the bid alone.
                        String hash = FileChecksum.computeHash(pkgVersion);
                        if (hash == null) {
                            hash = "";
                        }
                        String key = bid + hash;

                        Map<String, OfflinePackage> map = OfflinePackageCache.packagesByKey;

                        OfflinePackage pkgTar = map.get(key);
                        // A cached entry is reused only if it has a config and its packageName
                        // matches the bid; otherwise it is rebuilt from disk and stored under the
                        // same key.
                        if (pkgTar == null || pkgTar.config == null || !TextUtils.equals(pkgTar.packageName, bid)) {
                            pkgTar = new OfflinePackage(bid);

                            File dir = OfflineUtilsKt.getPackageDirWithDefaults(bid,pkgVersion,false, 4);
                            // With no directory pkgTar stays null, which the check below treats as
                            // a non-sandbox local install.
                            if (dir != null) {
                                pkgTar.initialize(dir.getAbsolutePath());
                                PackageSettings settings = OfflinePackageCache.settings.get(
                                        com.xiaomi.push.service.o_2.a.b(bid,pkgVersion));
                                // Missing settings fall back to a fresh PackageSettings for the
                                // bid before state is loaded.
                                if (settings == null) {
                                    settings = new PackageSettings(bid);
                                }
                                pkgTar.loadState(settings);
                                map.put(key, pkgTar);
                            } else {
                                pkgTar = null;
                            }
                        }

                        boolean needSwitchEnv = false;
                        Object[] args;
                        boolean localIsSandbox = false;
                        boolean isSandbox = item.sandbox == 1;
                        if (pkgTar != null && pkgTar.config != null) {
                            OfflinePackageInfo config = pkgTar.config;
                            localIsSandbox = TextUtils.equals("sandbox", config.environment);
                        } else {
                            localIsSandbox = false;
                        }
                        // item.sandbox == 1 means the item wants sandbox; any local environment
                        // other than "sandbox", or no config, counts as non-sandbox. For example,
                        // item.sandbox 1 with local environment "sandbox" gives no switch, while
                        // item.sandbox 0 with the same config does.
                        needSwitchEnv = isSandbox != localIsSandbox;
                        args = new Object[] { needSwitchEnv, localIsSandbox, isSandbox };
                        MDLog.d("webRsa", "needSwitchEnv: %s, localIsSandbox: %s, checkUpdate, isSandbox: %s", args);
                        // The switch task is submitted before the fetch below, and this method
                        // does not wait for it.
                        if (needSwitchEnv && !TextUtils.isEmpty(request.bizId)) {
                            TaskExecutor.execute(3,
                                    new OfflinePackageCache.SwitchTask(request));
                        }

                        // 2.启动资源下载，下载中/完成/失败
                        ResultState result = OfflinePackageCache.instance.fetch(request);
                        // The `^ true` inverts the blank check: a failed patch fetch (downloadType
                        // 1) with a non-blank zipUrl is retried once as a full download (type 0)
                        // with zipUrl as both URLs. The retry request does not copy the retry
                        // count.
                        if (result instanceof ResultState.Failure
                                && request.downloadType == 1
                                && (request.zipUrl == null || StringsKt.isBlank(request.zipUrl)) ^ true) {
                            String zipUrl = request.zipUrl;
                            result = OfflinePackageCache.instance.fetch(
                                    new ResourceRequest(request.bizId, zipUrl, request.zipUrl,
                                            0, request.newVersion, request.localVersion, request.routingLink));
                        }

                        // The final result, whether from the first fetch or the retry, is passed
                        // on together with a RemovePackageAction built for the original request.
                        com.xiaomi.push.service.o_2.a.x0(result, new RemovePackageAction(request));
                    }
                }
            }
        } else {
            BatchDownloadManager manager = BatchDownloadManager.getInstance();

            if (!list.isEmpty()) {
                for (PackageItem item : list) {
                    if (item == null || TextUtils.isEmpty(item.bid)) {
                        continue;
                    }

                    String bid = item.bid;
                    // An outdated local record is cleared first, so the download below starts from
                    // a clean package.
                    if (manager.isOutdated(manager.getRecord(bid), item)) {
                        manager.clearPackage(bid);
                    }

                    DebugLog.debug("v", "tang-------开始批量下载 " + bid);
                    // The report entry records start time, version, zero progress, the patch flag
                    // and the chosen URL, and is registered under the buildUrl key so the
                    // dispatcher can match it to this download.
                    ReportEntry entry = new ReportEntry();
                    entry.bid = bid;
                    entry.recordStartTime();
                    entry.setVersion(item.version);
                    entry.setProgress(0L);
                    String zipUrl = item.zipUrl;
                    // Type 1 is requested and resolveType decides the actual type; a patch result
                    // without a fileUrl is downgraded to a full download (0).
                    int downloadType = manager.resolveType(bid, 1, item.version);
                    // 判断差量包
                    if (downloadType == 1) {
                        String packUrl = item.fileUrl;
                        if (!TextUtils.isEmpty(packUrl)) {
                            zipUrl = packUrl;
                        } else {
                            downloadType = 0;
                        }
                    }

                    entry.setPatch(downloadType == 1);
                    entry.url = zipUrl;
                    String key = BatchDownloadManager.buildUrl(bid, item.newVersion, zipUrl);

                    ReportDispatcher.getInstance().register(key, entry);

                    // The download returns success as a boolean; only success marks the bid as
                    // downloaded, and a failure is logged and the loop moves on.
                    boolean downloaded = manager.downloadPackage(bid, zipUrl, downloadType, item.newVersion, item.version);
                    if (downloaded) {
                        DebugLog.debug("v", "tang-------批量下载成功 " + bid);
                        manager.markDownloaded(bid);
                    } else {
                        DebugLog.error("v", "tang-------批量下载失败 " + bid);
                    }
                }
            }
        }
    }

    /**
     * 获取离线包，缓存中没有时从本地目录加载
     */
    public final OfflinePackage getPackage(String bid, String version) {
        // Returns the cached package when it has a config and a matching packageName, otherwise
        // builds one from the package directory and caches it by bid.
        OfflinePackage pkgTar = null;
        if (OfflineUtilsKt.useMultiVersion) {
            OfflinePackageCache cache = OfflinePackageCache.instance;
            pkgTar = OfflinePackageCache.packagesByBid.get(bid);
            // This cache is keyed by bid only, so a valid cached entry is returned whatever
            // version is asked for; the version matters only when finding the directory to
            // rebuild.
            if (pkgTar == null || pkgTar.config == null || !TextUtils.equals(pkgTar.packageName, bid)) {
                pkgTar = new OfflinePackage(bid);
                File dir = OfflineUtilsKt.getPackageDirWithDefaults(bid, version, false, 4);
                // With no directory nothing is cached and null is returned.
                if (dir == null) {
                    return null;
                }
                pkgTar.initialize(dir.getAbsolutePath());
                OfflinePackageCache.packagesByBid.put(bid, pkgTar);
            }
        } else {

            // 先尝试从缓存找
            BatchDownloadManager manager = BatchDownloadManager.getInstance();
            Map<String, OfflinePackage> map = manager.packages;
            pkgTar = map.get(bid);
            if (pkgTar == null || pkgTar.config == null || !TextUtils.equals(pkgTar.packageName, bid)) {
                OfflinePackage pkg = new OfflinePackage(bid);
                // This path ignores the version argument and always loads from getPackageDir(bid,
                // null, true).
                File dir = OfflineUtilsKt.getPackageDir(bid,null,true);
                pkg.initialize(dir.getAbsolutePath());
                // The new package is cached even if its config is still null, in which case the
                // next call rebuilds it again.
                map.put(bid, pkg);
                pkgTar = pkg;
            }
        }

        return pkgTar;
    }

}
