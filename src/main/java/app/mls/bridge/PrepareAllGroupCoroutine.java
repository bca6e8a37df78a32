/*
 * Finds a local directory for every dependency group in a DependenceCache and stores it in the
 * group's rootPath. Each group tries its sources in a fixed order and stops at the first that
 * yields a path: the local offline directory, the already-unzipped asset directory, a fresh unzip
 * of the asset followed by a recheck, unzipAssetFileIfExist, and a download followed by a recheck
 * of the offline directory. A diagnostic text collects the current network type and the error of
 * every step that fails. When no source works it becomes the message of a LuaException. The work
 * runs as a coroutine body that never suspends.
 */
package app.mls.bridge;

import app.util2.NetworkUtils;
import app.text.StringUtils2;
import app.core.lua.loader.LuaException;
import app.engine.view.adapter.dependence.DependenceCache;
import app.engine.view.adapter.dependence.DependenceGroup;
import app.engine.view.log.LuaLogger;
import app.lua.view.util.NetworkType;
import app.mls.offline.OfflinePackageManager;
import app.util.process.ProcessNames;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Two-argument coroutine lambda. invoke and create each build a new instance holding the same
 * depInfo and do not reuse this one.
 */
@DebugMetadata(c = "com.pelrotia.tietie.luaview.adapter.MLSDependenceFetcher$prepareAllGroup$1", f = "MLSDependenceFetcher.kt", l = {}, m = "invokeSuspend")
public final class PrepareAllGroupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Cache whose groups receive their rootPath. Groups are changed in place, so callers see the
    // paths through the same objects.
    public final DependenceCache depInfo;

    @Override
    public Object invoke(Object scope, Object continuation) {
        // The coroutine scope argument is ignored; the new instance runs at once with Unit as its
        // resume value.
        return new PrepareAllGroupCoroutine(this.depInfo, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Any throwable, checked or not, leaves this method unchanged
        try {
            PrepareAllGroupCoroutine prepareAllGroupCoroutine = this;
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows at once if the value passed in carries a failure result, before any group
            // is touched.
            ResultKt.throwOnFailure(obj);
            DepFetcher.AssetUnzipper assetUnzipper = DepFetcher.unzipper;
            DependenceCache depInfo = prepareAllGroupCoroutine.depInfo;
            Intrinsics.checkNotNullParameter(depInfo, "depInfo");
            // Groups are handled in list order. A LuaException for one group ends the loop, so
            // earlier groups keep their new rootPath and later groups are left untouched.
            for (DependenceGroup dependenceItem : depInfo.groupList) {
                // A fresh builder is made for each group, so the error text of one group never
                // appears in another group's exception.
                StringBuilder newBuilder = StringUtils2.newBuilder("\n当前网络状态：");
                NetworkType networkType;
                // If the network type cannot be read, NETWORK_NONE is recorded instead and the
                // search goes on.
                try {
                    networkType = NetworkUtils.getNetworkType(ProcessNames.appContext);
                } catch (Exception exception) {
                    networkType = NetworkType.NETWORK_NONE;
                }
                newBuilder.append(networkType);
                newBuilder.append("\n");
                DepFetcher.DepSourceReturn checkLocalOfflineGroupDir = DepFetcher.unzipper.checkLocalOfflineGroupDir(dependenceItem);
                String offlineError = checkLocalOfflineGroupDir.error;
                String path = null;
                // A null or blank error picks the success log, but only a non-null path ends the
                // search. A step that returns no error and a null path is logged as a success and
                // still falls through to the next source.
                if ((offlineError == null || StringsKt.isBlank(offlineError)) != false) {
                    StringBuilder offlineLog = StringUtils2.newBuilder("成功使用离线包 ");
                    offlineLog.append(dependenceItem.bundleName);
                    offlineLog.append('-');
                    offlineLog.append(dependenceItem.version);
                    offlineLog.append('：');
                    offlineLog.append(checkLocalOfflineGroupDir);
                    LuaLogger.log(assetUnzipper, offlineLog.toString());
                } else {
                    newBuilder.append(checkLocalOfflineGroupDir.error);
                    newBuilder.append("\n");
                }
                String offlinePath = checkLocalOfflineGroupDir.path;
                // A null path from the offline check moves on to the unzipped-asset check.
                if (offlinePath == null) {
                    DepFetcher.DepSourceReturn checkAssetUnzippedGroupDir = DepFetcher.unzipper.checkAssetUnzippedGroupDir(dependenceItem);
                    String unzippedAssetError = checkAssetUnzippedGroupDir.error;
                    if ((unzippedAssetError == null || StringsKt.isBlank(unzippedAssetError)) != false) {
                        StringBuilder unzippedAssetLog = StringUtils2.newBuilder("成功使用解压好的预埋包 ");
                        unzippedAssetLog.append(dependenceItem.bundleName);
                        unzippedAssetLog.append('-');
                        unzippedAssetLog.append(dependenceItem.version);
                        unzippedAssetLog.append('：');
                        unzippedAssetLog.append(checkAssetUnzippedGroupDir);
                        LuaLogger.log(assetUnzipper, unzippedAssetLog.toString());
                    } else {
                        newBuilder.append(checkAssetUnzippedGroupDir.error);
                        newBuilder.append("\n");
                    }
                    String unzippedAssetPath = checkAssetUnzippedGroupDir.path;
                    if (unzippedAssetPath == null) {
                        DepFetcher.DepSourceReturn unzipAssetIfExist;
                        try {
                            LuaLogger.log(DepFetcher.unzipper, "尝试解压预埋包");
                            // After unzipping, the same check as the previous step decides whether
                            // the freshly unzipped directory is usable.
                            OfflinePackageManager.INSTANCE.unzipAssetFile(dependenceItem);
                            unzipAssetIfExist = DepFetcher.unzipper.checkAssetUnzippedGroupDir(dependenceItem);
                        } catch (Exception exception) {
                            LuaLogger.log(DepFetcher.unzipper, exception, StringUtils2.newBuilder("unzipAssetFileIfExist ").append(dependenceItem.bundleName).append('-').append(dependenceItem.version).toString());
                            // A failed unzip becomes a result with this error text and a null
                            // path, so the search goes on instead of stopping.
                            unzipAssetIfExist = new DepFetcher.DepSourceReturn(dependenceItem.bundleName + "-" + dependenceItem.version + " assets:" + exception.getMessage(), null);
                        }
                        String unzipError = unzipAssetIfExist.error;
                        if ((unzipError == null || StringsKt.isBlank(unzipError)) != false) {
                            StringBuilder unzipLog = StringUtils2.newBuilder("成功解压并使用预埋包");
                            unzipLog.append(dependenceItem.bundleName);
                            unzipLog.append('-');
                            unzipLog.append(dependenceItem.version);
                            unzipLog.append('：');
                            unzipLog.append(unzipAssetIfExist);
                            LuaLogger.log(assetUnzipper, unzipLog.toString());
                        } else {
                            newBuilder.append(unzipAssetIfExist.error);
                            newBuilder.append("\n");
                        }
                        String unzipPath = unzipAssetIfExist.path;
                        if (unzipPath == null) {
                            // Fourth source, tried only after all three earlier sources gave no
                            // path.
                            DepFetcher.DepSourceReturn checkBackupGroupDir = DepFetcher.unzipper.unzipAssetFileIfExist(dependenceItem);
                            String backupError = checkBackupGroupDir.error;
                            if ((backupError == null || StringsKt.isBlank(backupError)) != false) {
                                StringBuilder backupLog = StringUtils2.newBuilder("成功解压并使用备份包");
                                backupLog.append(dependenceItem.bundleName);
                                backupLog.append('-');
                                backupLog.append(dependenceItem.version);
                                backupLog.append('：');
                                backupLog.append(checkBackupGroupDir);
                                LuaLogger.log(assetUnzipper, backupLog.toString());
                            } else {
                                newBuilder.append(checkBackupGroupDir.error);
                                newBuilder.append("\n");
                            }
                            String backupPath = checkBackupGroupDir.path;
                            if (backupPath == null) {
                                DepFetcher.DepSourceReturn downloadedGroupDir;
                                try {
                                    LuaLogger.log(DepFetcher.unzipper, "尝试下载远程包" + dependenceItem.bundleName + "-" + dependenceItem.version);
                                    OfflinePackageManager.INSTANCE.downloadPackage(dependenceItem);
                                    // A downloaded package is looked up in the offline directory,
                                    // where the backup step also unzips to.
                                    downloadedGroupDir = DepFetcher.unzipper.checkLocalOfflineGroupDir(dependenceItem);
                                } catch (Exception exception) {
                                    LuaLogger.log(DepFetcher.unzipper, exception, StringUtils2.newBuilder("downloadFromRemoteUrl ").append(dependenceItem.bundleName).append('-').append(dependenceItem.version).toString());
                                    // The error text includes the exception message and the
                                    // download URL built from bundlePath and version, so the final
                                    // message shows what was requested.
                                    downloadedGroupDir = new DepFetcher.DepSourceReturn(dependenceItem.bundleName + "-" + dependenceItem.version + " downloadFailed!\nerror:" + exception.getMessage() + "\nurl: " + OfflinePackageManager.INSTANCE.buildDownloadUrl(dependenceItem.bundlePath, dependenceItem.version), null);
                                }
                                String downloadError = downloadedGroupDir.error;
                                if ((downloadError == null || StringsKt.isBlank(downloadError)) != false) {
                                    StringBuilder downloadLog = StringUtils2.newBuilder("成功下载并使用离线包");
                                    downloadLog.append(dependenceItem.bundleName);
                                    downloadLog.append('-');
                                    downloadLog.append(dependenceItem.version);
                                    downloadLog.append('：');
                                    downloadLog.append(downloadedGroupDir);
                                    LuaLogger.log(assetUnzipper, downloadLog.toString());
                                } else {
                                    newBuilder.append(downloadedGroupDir.error);
                                    newBuilder.append("\n");
                                }
                                String downloadedPath = downloadedGroupDir.path;
                                if (downloadedPath == null) {
                                    // Every source failed. The message is bundleName, ":",
                                    // bundlePath, "-- not found :" and the collected text: the
                                    // network line followed by one line per failed step. For
                                    // example, a group named "a" with path "p" gives a message
                                    // starting "a:p-- not found :". The cause carries the same
                                    // text.
                                    throw new LuaException(-1002, dependenceItem.bundleName + ":" + dependenceItem.bundlePath + "-- not found :" + newBuilder, new IllegalAccessException(dependenceItem.bundleName + ":" + dependenceItem.bundlePath + "-- not found :" + newBuilder));
                                }
                                path = downloadedPath;
                            } else {
                                path = backupPath;
                            }
                        } else {
                            path = unzipPath;
                        }
                    } else {
                        path = unzippedAssetPath;
                    }
                } else {
                    path = offlinePath;
                }
                // Holds the path of the first source that succeeded; a null can never reach this
                // line, because the last step throws instead.
                dependenceItem.rootPath = path;
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Passes any throwable on unchanged, including the LuaException and checked
            // exceptions, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    public PrepareAllGroupCoroutine(DependenceCache depInfo, Continuation<? super PrepareAllGroupCoroutine> continuation) {
        // Arity 2 matches invoke, which takes a scope and a continuation.
        super(2, (Continuation) continuation);
        this.depInfo = depInfo;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Used to start the coroutine; like invoke, it copies only depInfo into the new instance.
        return (Continuation<Unit>) (Continuation) new PrepareAllGroupCoroutine(this.depInfo, (Continuation) continuation);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
