/*
 * Holds group chat session data for sharing across threads: per-group info keyed by group id, the
 * id list from the last save, and a map of named callbacks that receive a GroupSessionInfo.
 * Writers replace whole entries or the whole id list, and readers see the latest value without
 * locking. A coroutine scope on a two-thread pool is created when the class is initialised,
 * because building the scope reads the lazy dispatcher. Its SupervisorJob keeps one failed child
 * from cancelling the rest.
 */
package app.chat.cache;

import com.pelrotia.tietie.session.sessionbean.GroupSessionInfo;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.SupervisorKt;

/**
 * 缓存群聊天信息
 */
public final class GroupSessionCache {

    public static final GroupSessionCache INSTANCE = new GroupSessionCache();
    /**
     * Callbacks keyed by string. As with the other ConcurrentHashMap here, null keys and values
     * throw a NullPointerException.
     */
    public static final ConcurrentHashMap<String, Function1<GroupSessionInfo, Unit>> tasks = new ConcurrentHashMap<>();
    /** The groups' info from the last session list, by group id, and the ids of those groups. */
    public static final ConcurrentHashMap<String, GroupSessionInfo> groupInfos = new ConcurrentHashMap<>();
    /**
     * Starts as an empty list. It is volatile so that a list saved on one thread is seen by
     * readers on other threads.
     */
    public static volatile java.util.List<String> groupIds = java.util.Collections.emptyList();
    public static final Lazy dispatcher = kotlin.LazyKt.lazy(GroupSessionCacheExecutor.INSTANCE);
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(
            SupervisorKt.SupervisorJob(null).plus((ExecutorCoroutineDispatcher) dispatcher.getValue()));

    public static void saveGroupSessionInfo(String groupId, GroupSessionInfo info) {
        // Replaces any info already stored for the same id. A null id or null info throws, because
        // ConcurrentHashMap accepts no nulls.
        groupInfos.put(groupId, info);
    }

    public static GroupSessionInfo getGroupSessionInfo(String groupId) {
        // Returns null for an unknown id. A null id throws rather than returning null.
        return groupInfos.get(groupId);
    }

    public static void removeGroupSessionInfo(String groupId) {
        // Removing an id that is not present does nothing.
        groupInfos.remove(groupId);
    }

    public static void saveGroupIdList(java.util.List<String> ids) {
        // Copying the list means later changes to the caller's list do not show up here, and the
        // volatile field is swapped in one step. A null list throws in the ArrayList constructor.
        groupIds = new java.util.ArrayList<>(ids);
    }

    public static final class GroupSessionCacheExecutor extends Lambda implements Function0 {
        public static final GroupSessionCacheExecutor INSTANCE = new GroupSessionCacheExecutor();

        public GroupSessionCacheExecutor() {
            super(0);
        }

        @Override
        public Object invoke() {
            final AtomicInteger counter = new AtomicInteger(0);
            // Two threads at most, so group work runs at most two tasks at a time. Further tasks
            // wait in the pool's queue.
            ExecutorService executorService = Executors.newFixedThreadPool(2, new ThreadFactory() {
                @Override
                public final Thread newThread(Runnable runnable) {

                    return GroupSessionCache.GroupSessionCacheExecutor.createThread(counter, runnable);
                }

            });
            Intrinsics.checkNotNullExpressionValue(executorService, "newFixedThreadPool(2) {\n            Thread(it, \"__ChatUserCache__\" + counter.incrementAndGet()).also { thread ->\n                thread.priority = Thread.NORM_PRIORITY\n            }\n        }");
            return ExecutorsKt.from(executorService);
        }

        public static final Thread createThread(AtomicInteger counter, Runnable runnable) {
            Intrinsics.checkNotNullParameter(counter, "$counter");
            // These threads are named with the "__ChatUserCache__" prefix followed by 1, then 2,
            // from the shared counter. Priority 5 is Thread.NORM_PRIORITY.
            Thread thread = new Thread(runnable, "__ChatUserCache__" + counter.incrementAndGet());
            thread.setPriority(5);
            return thread;
        }
    }
}
