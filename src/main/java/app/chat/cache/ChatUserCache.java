/*
 * Keeps shared state for friend profiles shown in the chat screen: a concurrent map of named
 * callbacks that receive a FriendUserInfo, and a coroutine scope backed by a two-thread pool.
 * Because the scope is built while the class is initialised, it reads the lazy dispatcher at that
 * moment, so the pool exists from the first use of ChatUserCache. The SupervisorJob parent keeps
 * one failed child coroutine from cancelling its siblings.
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
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.SupervisorKt;

/**
 * 对聊天界面的用户，即好友的资料缓存。
 */
public final class ChatUserCache {

    public static final ChatUserCache INSTANCE = new ChatUserCache();
    /**
     * Callbacks keyed by string. Null keys and values are rejected by ConcurrentHashMap, and
     * concurrent access from the pool threads is allowed.
     */
    public static final ConcurrentHashMap<String, Function1<FriendUserInfo, Unit>> tasks = new ConcurrentHashMap<>();
    public static final Lazy dispatcher = kotlin.LazyKt.lazy(ChatUserCacheExecutor.INSTANCE);
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(
            SupervisorKt.SupervisorJob(null).plus((ExecutorCoroutineDispatcher) dispatcher.getValue()));

    public static final class ChatUserCacheExecutor extends Lambda implements Function0 {
        public static final ChatUserCacheExecutor INSTANCE = new ChatUserCacheExecutor();

        public ChatUserCacheExecutor() {
            super(0);
        }

        @Override
        public Object invoke() {
            final AtomicInteger counter = new AtomicInteger(0);
            // The fixed size of two limits this cache's work to two parallel tasks. Further
            // submissions queue until a thread is free.
            ExecutorService executor = Executors.newFixedThreadPool(2,
                    new ThreadFactory() {
                        @Override
                        public final Thread newThread(Runnable r) {
                            return ChatUserCacheExecutor.createThread(counter, r);
                        }
                    });
            Intrinsics.checkNotNullExpressionValue(executor, "newFixedThreadPool(2){\n            Thread(it, \"__ChatUserCache__\" + counter.incrementAndGet()).also { thread ->\n                thread.priority = Thread.NORM_PRIORITY\n            }\n        }");
            // The executor becomes a coroutine dispatcher, which is the type the scope above casts
            // it to.
            return ExecutorsKt.from(executor);
        }

        public static final Thread createThread(AtomicInteger atomicInteger, Runnable runnable) {
            Intrinsics.checkNotNullParameter(atomicInteger, "$counter");
            // stringPlus concatenates the prefix with the incremented count, giving
            // "__ChatUserCache__1" for the first thread and "__ChatUserCache__2" for the second.
            Thread thread = new Thread(runnable, Intrinsics.stringPlus("__ChatUserCache__", Integer.valueOf(atomicInteger.incrementAndGet())));
            thread.setPriority(5);
            return thread;
        }
    }
}
