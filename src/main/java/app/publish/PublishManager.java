/*
 * Persists pending feed publishes in the publish_kv_id key-value storage and replays them on a
 * three-thread pool, each through a fixed chain of interceptors. pendingByKey records keys already
 * scheduled so later resumes skip them. A failed run drops its key from that map but leaves the
 * stored entry, so the next resume retries it. clearAll wipes storage and the map and shuts the
 * pool down, and resumePending rebuilds the pool when needed.
 */
package app.publish;

import app.album.ThemeCacheStore;
import app.feed.chain.Interceptor;
import app.feed.chain.InterceptorChain;
import app.publish.interceptor.PublishRequestInterceptor;
import app.publish.interceptor.PublishResultInterceptor;
import app.publish.interceptor.PublishRetryInterceptor;
import app.publish.interceptor.ShareGuideInterceptor;
import app.publish.interceptor.SpamCheckInterceptor;
import app.publish.interceptor.UploadFileInterceptor;
import app.storage.kv.KvFacade;
import app.util2.NetworkUtils;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.upload.PublishBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class PublishManager {

    public static final class Companion {
        static {
            PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Lcom/pelrotia/tietie/publish/Publish;");
            Reflection.property1(property);
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the singleton, which InstanceFactory creates once under the lazy lock.
         */
        public final PublishManager getInstance() {
            return PublishManager.INSTANCE.getValue();
        }
    }

    // Runs one stored publish through the interceptor chain.
    public static final void runPublish(PublishManager manager, PublishBean bean, String kvKey) {
        Object result;
        try {
            // Order matters: the first interceptor is called directly with a chain positioned at
            // index 1. Each one can then hand off to the next, ending with the request
            // interceptor.
            ArrayList list = new ArrayList<>();
            list.add(new PublishResultInterceptor());
            list.add(new ShareGuideInterceptor());
            list.add(new PublishRetryInterceptor());
            list.add(new SpamCheckInterceptor());
            list.add(new UploadFileInterceptor());
            list.add(new PublishRequestInterceptor());
            PublishRequest request = new PublishRequest((PublishRepository) manager.repository.getValue(), bean, "type_publish_async");
            request.kvKey = kvKey;
            if (list.size() <= 0) {
                throw new AssertionError();
            }
            ((Interceptor) list.get(0)).intercept(new InterceptorChain<>(1, list, request));
            MDLog.i("Publish", "Publish Success.");
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = kotlin.ResultKt.createFailure(e);
            MDLog.i("Publish", "Publish Failed: " + e);
        }
        // On success the key stays in pendingByKey here; only failure releases it.
        boolean failed = result instanceof Result.Failure;
        if (failed) {
            // Locks the manager so this removal cannot interleave with the synchronized
            // resumePending scan.
            synchronized (manager) {
                manager.pendingByKey.remove(kvKey);
            }
        }
    }

    public final synchronized void resumePending() {
        // Without network nothing is scheduled, and stored entries wait for a later call.
        if (NetworkUtils.isNetworkAvailable()) {
            // clearAll shuts the pool down, so the first resume after it needs a fresh one.
            if (this.executor.isShutdown()) {
                this.executor = Executors.newFixedThreadPool(3);
            }
            Iterator<String> it = java.util.Arrays.asList(KvFacade.allKeys("publish_kv_id")).iterator();
            while (it.hasNext()) {
                String key = it.next();
                try {
                    // Example: with stored keys a and b and a already running, only b is loaded
                    // and submitted.
                    if (!this.pendingByKey.containsKey(key)) {
                        PublishBean bean = KvFacade.getParcelable("publish_kv_id", key, PublishBean.class);
                        if (bean != null && !this.executor.isShutdown()) {
                            Map<String, PublishBean> map = this.pendingByKey;
                            Intrinsics.checkNotNullExpressionValue(key, "key");
                            map.put(key, bean);
                            this.executor.execute(() -> runPublish(this, bean, key));
                        }
                        // An entry that cannot be read as a PublishBean is deleted, and the cached
                        // theme list is emptied and saved.
                        if (bean == null) {
                            KvFacade.remove("publish_kv_id", key);
                            ThemeCacheStore store = ThemeCacheStore.INSTANCE;
                            ThemeCacheStore.cachedThemes.clear();
                            store.saveThemes();
                        }
                    }
                } catch (Throwable e) {
                    // Failures are swallowed per key, so one bad entry does not stop the scan of
                    // the rest.
                    kotlin.ResultKt.createFailure(e);
                }
            }
        }
    }

    public final void clearAll() {
        KvFacade.clearStorage("publish_kv_id");
        this.pendingByKey.clear();
        // shutdown stops new submissions but lets running tasks finish; resumePending checks
        // isShutdown before submitting.
        this.executor.shutdown();
        ThemeCacheStore store = ThemeCacheStore.INSTANCE;
        ThemeCacheStore.cachedThemes.clear();
        store.saveThemes();
    }

    public final void removePending(String kvKey) {
        Intrinsics.checkNotNullParameter(kvKey, "kvKey");
        this.pendingByKey.remove(kvKey);
        KvFacade.remove("publish_kv_id", kvKey);
    }

    /**
     * This only writes storage; the job is not scheduled until the next resumePending finds the
     * key.
     */
    public final void savePending(String kvKey, PublishBean bean) {
        Intrinsics.checkNotNullParameter(kvKey, "kvKey");
        KvFacade.put("publish_kv_id", kvKey, bean);
    }

    public static final Companion Companion = new Companion(null);
    public static final Lazy<PublishManager> INSTANCE = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.INSTANCE);
    /**
     * Keyed by storage key. runPublish and resumePending modify it while holding the manager lock.
     */
    public final Map<String, PublishBean> pendingByKey = new LinkedHashMap();
    /**
     * Not final because resumePending replaces it after clearAll has shut it down.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Built once on first use by RepositoryFactory and shared by every publish request.
     */
    public final Lazy repository = kotlin.LazyKt.lazy(RepositoryFactory.INSTANCE);
}
