package app.chat.cache;

import app.user.cache.FriendUserInfo;

import com.xiaomi.push.service.o_2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import p.Lazy;
import p.t.Continuation;
import p.Unit;
import p.w.b.Function0;
import p.w.b.Function2;
import p.w.c.Intrinsics;
import p.w.c.Lambda;

import q.a.CoroutineScope;
import q.a.ExecutorCoroutineDispatcher;
import q.a.ExecutorCoroutineDispatcherImpl;
import q.a.b1;
import q.a.s1;

/**
 * 对聊天界面的用户，即好友的资料缓存。
 */
public final class ChatUserCache {

    /**
     * Single shared instance; all state is static.
     */
    public static final ChatUserCache INSTANCE = new ChatUserCache();
    /**
     * Pending suspend callbacks keyed by string. The concurrent map lets threads add and remove
     * entries without extra locking.
     */
    public static final ConcurrentHashMap<String, Function2<FriendUserInfo, Continuation<? super Unit>, Object>> tasks = new ConcurrentHashMap<>();
    public static final Lazy dispatcher = o_2.a.e0(ChatUserCacheExecutor.INSTANCE);
    /**
     * Reading dispatcher.getValue() here means the pool is built when this class is first
     * initialized, not on first use.
     */
    public static final CoroutineScope scope = o_2.a.a(
            p.t.f.a.a_2.d((s1) b1.c(null, 1), (ExecutorCoroutineDispatcher) dispatcher.getValue()));

    public static final class ChatUserCacheExecutor extends Lambda implements Function0 {
        public static final ChatUserCacheExecutor INSTANCE = new ChatUserCacheExecutor();

        public ChatUserCacheExecutor() {
            super(0);
        }

        @Override
        public Object invoke() {
            // The counter belongs to this pool, so its threads are named __ChatUserCache__1,
            // __ChatUserCache__2; the fixed pool never holds more than two.
            final AtomicInteger counter = new AtomicInteger(0);
            ExecutorService executor = Executors.newFixedThreadPool(2,
                    new ThreadFactory() {
                        @Override
                        public final Thread newThread(Runnable r) {
                            return ChatUserCacheExecutor.createThread(counter, r);
                        }
                    });
            Intrinsics.checkNotNullExpressionValue(executor, "newFixedThreadPool(2){\n            Thread(it, \"__ChatUserCache__\" + counter.incrementAndGet()).also { thread ->\n                thread.priority = Thread.NORM_PRIORITY\n            }\n        }");
            return new ExecutorCoroutineDispatcherImpl(executor);
        }

        public static final Thread createThread(AtomicInteger atomicInteger, Runnable runnable) {
            Intrinsics.checkNotNullParameter(atomicInteger, "$counter");
            Thread thread = new Thread(runnable, Intrinsics.stringPlus("__ChatUserCache__", Integer.valueOf(atomicInteger.incrementAndGet())));
            // 5 is Thread.NORM_PRIORITY, set explicitly so threads don't inherit the priority of
            // whichever thread created them.
            thread.setPriority(5);
            return thread;
        }
    }
}
