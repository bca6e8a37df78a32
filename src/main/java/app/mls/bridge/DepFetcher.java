/*
 * Resolves a script bundle's local dependencies by running FetchLocalDependenceJob on one shared
 * single-thread coroutine dispatcher, blocking the caller until the Boolean result is ready. The
 * static dispatcher and scope are built once when the class loads and are shared by every
 * instance, so fetches from any thread run one at a time. AssetUnzipper offers three
 * group-directory checks: an assets-unpacked directory, an offline directory and a freshly
 * unpacked backup. Each check reports its outcome as a DepSourceReturn.
 */
package app.mls.bridge;

import app.client.core.lua.loader.BundleLocator;
import app.lua.loader.BundleVerifier;
import app.text.StringUtils2;
import app.engine.view.adapter.dependence.DependenceFetcher;
import app.engine.view.adapter.dependence.DependenceGroup;
import app.engine.view.log.LuaLogger;
import app.engine.view.resource.ResourceSource;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.JobKt;

public final class DepFetcher extends DependenceFetcher {
    public static final ExecutorCoroutineDispatcher dispatcher;
    public static final CoroutineScope scope;
    public static final AssetUnzipper unzipper = new AssetUnzipper(null);
    public final int version;

    public DepFetcher() {
        super();
        this.version = 1;
    }


    @Override
    public boolean fetchLocalDependence(ResourceSource scriptBundle) {
        try {
            Intrinsics.checkNotNullParameter(scriptBundle, "scriptBundle");


            // runBlocking runs the job's body on the single worker thread while this thread waits,
            // then unboxes the Boolean the job returns.
            return (Boolean) BuildersKt.runBlocking(scope.getCoroutineContext(), new FetchLocalDependenceJob(scriptBundle, null));
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves this method as the same throwable, without
            // wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is never checked and the original object is thrown as it is.
        throw (T) thrown;
    }

    static {
        // One core thread, at most one thread and an unbounded queue: extra fetches wait in line
        // rather than being rejected or run in parallel.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.MINUTES, new LinkedBlockingQueue());
        dispatcher = ExecutorsKt.from(executor);
        scope = CoroutineScopeKt.CoroutineScope(JobKt.Job(null).plus(dispatcher));
    }

    public static final class AssetUnzipper {
        public AssetUnzipper(DefaultConstructorMarker marker) {
        }

        /**
         * Uses the flag value true, the same one FetchLocalDependenceJob uses for its assets
         * retry. Any Exception from resolving or from the BundleVerifier call becomes an error
         * result; Errors still propagate.
         */
        public final DepSourceReturn checkAssetUnzippedGroupDir(DependenceGroup group) {
            DepSourceReturn result;
            try {
                LuaLogger.log(this, "尝试使用Assets解压包 " + group.bundleName + '-' + group.version);
                String dir = BundleLocator.INSTANCE.resolveDir(group.bundleName, group.bundlePath, group.version, true);
                BundleVerifier.close(BundleVerifier.INSTANCE, group.bundlePath, new File(dir), null, false, 12);
                result = new DepSourceReturn((String) null, dir);
            } catch (Exception e) {
                LuaLogger.log(this, e, "checkAssetUnzippedGroupDir " + group.bundleName + '-' + group.version);
                // Example: group base at version 2 failing with message missing gives "base-2
                // unzippedAssets:missing".
                result = new DepSourceReturn(group.bundleName + '-' + group.version + " unzippedAssets:" + e.getMessage(), (String) null);
            }

            return result;
        }


        /**
         * Same as the assets check but with the flag false, the directory FetchLocalDependenceJob
         * tries first.
         */
        public final DepSourceReturn checkLocalOfflineGroupDir(DependenceGroup group) {
            DepSourceReturn result;
            try {
                LuaLogger.log(this, "尝试使用离线包" + group.bundleName + '-' + group.version);
                String dir = BundleLocator.INSTANCE.resolveDir(group.bundleName, group.bundlePath, group.version, false);
                BundleVerifier.close(BundleVerifier.INSTANCE, group.bundlePath, new File(dir), null, false, 12);
                result = new DepSourceReturn((String) null, dir);
            } catch (Exception e) {
                LuaLogger.log(this, e, "checkLocalOfflineGroupDir " + group + " 失败 ");
                result = new DepSourceReturn(group.bundleName + '-' + group.version + " offline:" + e.getMessage(), (String) null);
            }

            return result;
        }

        public final DepSourceReturn unzipAssetFileIfExist(DependenceGroup group) {
            DepSourceReturn result;
            try {
                LuaLogger.log(this, "尝试解压使用备份包" + group.bundleName + '-' + group.version);
                BundleLocator.INSTANCE.unzipBackup(group);
                // The backup is validated through the offline check, so it is expected in the
                // flag-false directory. That check catches its own failures, so this catch only
                // sees failures of unzipBackup.
                result = this.checkLocalOfflineGroupDir(group);
            } catch (Exception e) {
                LuaLogger.log(this, e, "unzipAssetFileIfExist " + group.bundleName + '-' + group.version);
                result = new DepSourceReturn(group.bundleName + '-' + group.version + " unzipBackupFile:" + e.getMessage(), (String) null);
            }

            return result;
        }
    }

    /**
     * Each check fills path on success or error on failure and passes null for the other.
     */
    public static final class DepSourceReturn {
        public final String error;
        public final String path;

        public DepSourceReturn(String error, String path) {
            this.error = error;
            this.path = path;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof DepSourceReturn)) {
                return false;
            } else {
                DepSourceReturn that = (DepSourceReturn) other;
                if (!Intrinsics.areEqual(this.error, that.error)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.path, that.path);
                }
            }
        }

        @Override
        public int hashCode() {
            // The hash covers both fields and counts null as 0, matching equals; for error null
            // and path "p" it is 0 * 31 + 112 = 112.
            int result = this.error == null ? 0 : this.error.hashCode();

            result = result * 31 + (this.path == null ? 0 : this.path.hashCode());
            return result;
        }


        @Override
        public String toString() {
            StringBuilder builder = StringUtils2.builderWith("DepSourceReturn(error=").append(this.error).append(", path=");

            return StringUtils2.appendAndBuild(builder, this.path, ')');
        }
    }
}
