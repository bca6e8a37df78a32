/*
 * Holds shared state for chat data work: a concurrent map of named callbacks that receive a
 * FriendUserInfo, and a coroutine scope that runs on a pool of two threads. Although the
 * dispatcher is declared lazy, the scope reads it while the class is initialised, so the pool is
 * created as soon as ChatCache is first used. The scope uses a SupervisorJob, so one failing child
 * coroutine does not cancel the others.
 */
package app.chat.cache;

import app.user.cache.FriendUserInfo;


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
 * 缓存聊天数据，具体是个派发器（线程池）
 */
public final class ChatCache {

    public static final ChatCache INSTANCE = new ChatCache();
    /**
     * Callbacks keyed by string. ConcurrentHashMap rejects null keys and values, and it allows
     * callers on different threads to add and remove entries.
     */
    public static final ConcurrentHashMap<String, Function1<FriendUserInfo, Unit>> tasks = new ConcurrentHashMap<>();
    public static final Lazy dispatcher = kotlin.LazyKt.lazy(ChatCacheExecutor.INSTANCE);
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(
            SupervisorKt.SupervisorJob(null).plus((ExecutorCoroutineDispatcher) dispatcher.getValue()));

    public static final class ChatCacheExecutor extends Lambda implements Function0 {
        public static final ChatCacheExecutor INSTANCE = new ChatCacheExecutor();

        public ChatCacheExecutor() {
            super(0);
        }

        @Override
        public Object invoke() {
            final AtomicInteger counter = new AtomicInteger(0);
            // The pool has exactly two threads, so at most two tasks from this scope run at once
            // and the rest wait in the executor's queue.
            ExecutorService executorService = Executors.newFixedThreadPool(2, new ThreadFactory() {
                @Override
                public final Thread newThread(Runnable runnable) {

                    return ChatCache.ChatCacheExecutor.createThread(counter, runnable);
                }
            });
            Intrinsics.checkNotNullExpressionValue(executorService, "newFixedThreadPool(2) {\n            Thread(it, \"__ChatUserCache__\" + counter.incrementAndGet()).also { thread ->\n                thread.priority = Thread.NORM_PRIORITY\n            }\n        }");
            // Wraps the executor so that coroutines launched in the scope run on its two threads.
            return ExecutorsKt.from(executorService);
        }

        public static final Thread createThread(AtomicInteger counter, Runnable runnable) {
            Intrinsics.checkNotNullParameter(counter, "$counter");
            // The counter is shared by both threads, so they are named "__ChatUserCache__1" and
            // "__ChatUserCache__2".
            Thread thread = new Thread(runnable, "__ChatUserCache__" + counter.incrementAndGet());
            thread.setPriority(5);
            return thread;
        }
    }
}
