/*
 * Coroutine body that DepFetcher runs to fill in local file paths for a script bundle's widget
 * dependencies. It returns true when they all resolve or when there is nothing to resolve. It
 * reads dependenceConfig.json from the bundle's base path, stores the parsed cache on the bundle
 * and groups entries by bundle name, path and version. Each group is looked up first in the local
 * directory, then in the directory unpacked from assets. The body never suspends, so one
 * invokeSuspend call finishes it.
 */
package app.mls.bridge;

import app.client.core.lua.loader.BundleLocator;
import app.lua.loader.SourceRootFinder;
import app.engine.view.adapter.dependence.DependenceCache;
import app.engine.view.adapter.dependence.DependenceEntry;
import app.engine.view.adapter.dependence.DependenceFetcher;
import app.engine.view.resource.ResourceSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.pelrotia.tietie.luaview.adapter.MLSDependenceFetcher$fetchLocalDependence$1", f = "MLSDependenceFetcher.kt", l = {}, m = "invokeSuspend")
public final class FetchLocalDependenceJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResourceSource scriptBundle;

    @Override
    public Object invoke(Object scope, Object completion) {
        // Runs a fresh instance bound to the same scriptBundle right away; Unit is never a
        // failure, so throwOnFailure passes.
        return new FetchLocalDependenceJob(scriptBundle, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);

        ResourceSource bundle = this.scriptBundle;
        Intrinsics.checkNotNullParameter(bundle, "scriptBundle");
        File configFile = new File(bundle.basePath, "dependenceConfig.json");
        boolean exists = configFile.exists();
        boolean resolved = true;
        // A missing config file, or a path that is not a regular file, leaves resolved true and is
        // treated as nothing to resolve.
        if (exists && configFile.isFile()) {
            String basePath = bundle.basePath;
            Intrinsics.checkNotNullExpressionValue(basePath, "scriptBundle.basePath");
            DependenceCache cache = DependenceFetcher.parseConfig(basePath);
            lookup:
            {
                if (cache != null) {
                    // The cache is set before lookup, so the bundle keeps it even when resolution
                    // later fails, along with any paths already filled in.
                    bundle.dependence = cache;
                    Map<String, DependenceEntry> entries = cache.entries;
                    Intrinsics.checkNotNullParameter(entries, "<this>");
                    Iterable sequence = entries.entrySet();

                    // widgets grouped by (bundleName, bundlePath, version)
                    HashMap byGroup = new HashMap<>();
                    for (Iterator iterator = sequence.iterator(); iterator.hasNext(); ) {
                        Object element = iterator.next();
                        Map.Entry entry = (Map.Entry) element;
                        // Triple uses value equality, so entries sharing bundle name, path and
                        // version land in one list. HashMap leaves the order of the groups
                        // unspecified.
                        Triple key = new Triple<>(((DependenceEntry) entry.getValue()).group.bundleName,
                                ((DependenceEntry) entry.getValue()).group.bundlePath, ((DependenceEntry) entry.getValue()).group.version);
                        Object list = byGroup.get(key);
                        if (list == null) {
                            list = new ArrayList<>();
                            byGroup.put(key, list);
                        }
                        ((List) list).add(element);
                    }

                    for (Map.Entry group : (Set<Map.Entry>) byGroup.entrySet()) {
                        String localBundleDir = BundleLocator.INSTANCE.resolveDir((String) ((Triple) group.getKey()).getFirst(),
                                (String) ((Triple) group.getKey()).getSecond(), (String) ((Triple) group.getKey()).getThird(), false);
                        // Every widget is tried even after a miss, so the ones that are found get
                        // their local path before the fallback runs.
                        boolean allFound = true;
                        for (Map.Entry widget : (Iterable<Map.Entry>) group.getValue()) {
                            String path = SourceRootFinder.resolveWidgetPath(localBundleDir, (DependenceEntry) widget.getValue());
                            if (path != null) {
                                ((DependenceEntry) widget.getValue()).path = path;
                                continue;
                            }
                            allFound = false;
                        }
                        if (allFound) {
                            continue;
                        }

                        // retry with the directory unpacked from assets
                        String assetBundleDir = BundleLocator.INSTANCE.resolveDir((String) ((Triple) group.getKey()).getFirst(),
                                (String) ((Triple) group.getKey()).getSecond(), (String) ((Triple) group.getKey()).getThird(), true);
                        // The fallback retries every widget of the group, found ones included, and
                        // overwrites their paths. Example: A is found locally and B is missing; if
                        // both exist in the assets directory, both end with asset paths.
                        for (Map.Entry widget : (Iterable<Map.Entry>) group.getValue()) {
                            String path = SourceRootFinder.resolveWidgetPath(assetBundleDir, (DependenceEntry) widget.getValue());
                            if (path != null) {
                                ((DependenceEntry) widget.getValue()).path = path;
                                continue;
                            }
                            // The first widget still missing exits the labelled block, so the job
                            // returns false and the remaining groups are skipped.
                            break lookup;
                        }
                    }
                    return resolved;
                }
            }
            // Reached when parseConfig gives null or when a widget is missing from both
            // directories.
            resolved = false;
        }
        return resolved;
    }

    public FetchLocalDependenceJob(ResourceSource scriptBundle, Continuation<? super FetchLocalDependenceJob> completion) {
        super(2, (Continuation) completion);
        this.scriptBundle = scriptBundle;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each coroutine start gets a new instance carrying the same scriptBundle.
        return (Continuation<Unit>) (Continuation) new FetchLocalDependenceJob(scriptBundle, (Continuation) completion);
    }

}
