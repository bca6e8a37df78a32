/*
 * Keeps a queue of LuaJ Globals that have already been loaded, so a caller can take one ready for
 * use. acquire removes the front entry under the shared lock and calls fillPool. fillPool builds a
 * new Globals and hands a high-priority task to the executor; that task loads it through
 * initOnMainThread, blocking until done, and then appends it under the same lock. initOnMainThread
 * loads directly when already on the main looper, and otherwise posts a SignalTask and waits on
 * its condition.
 */
package app.lua.view;

import android.os.Looper;
import android.os.SystemClock;

import com.talvetra.mls.NativeBridge;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.luaj.vm2.Globals;

import app.base.lua.config.CacheConfigHolder;
import app.lua.view.adapter.TaskExecutor;
import app.lua.view.handler.WebBridgeHandler;
import app.lua.view.registry.cache.GlobalCache;
import app.lua.view.thread.BackgroundExecutor;
import app.text.StringUtils2;

public class GlobalsPool {
    // Pre-initialized Globals, refilled up to 10 entries
    public static final Deque<Globals> pool = new ArrayDeque<>(10);
    /**
     * Fair lock that acquire and fillPool's task both take before touching the ArrayDeque, which
     * is not thread-safe by itself.
     */
    public static final Lock lock = new ReentrantLock(true);
    public static volatile int count = 0;

    /**
     * Adds at most one entry per call, and only when the size is not 10. The append happens later
     * in the executor task, so the size checked here leaves out entries that are still loading.
     */
    public static void fillPool() {
        if (pool.size() != 10) {
            final Globals globals = Globals.z(CacheConfigHolder.config);
            WebBridgeHandler.executor.executeWithPriority(TaskExecutor.Priority.HIGH, new Runnable() {
                @Override
                public void run() {
                    GlobalsPool.initOnMainThread(globals);
                    try {
                        GlobalsPool.lock.lock();
                        GlobalsPool.pool.addLast(globals);
                    } finally {
                        GlobalsPool.lock.unlock();
                    }
                }
            });
        }
    }

    public static void initGlobals(Globals globals) {
        long startUptime = SystemClock.uptimeMillis();
        StorageErrorListener.luaLoader.load(globals, true);
        long elapsed = SystemClock.uptimeMillis() - startUptime;
        if (StorageErrorListener.debug) {
            WebBridgeHandler.logger.log("LuaViewManager", StringUtils2.concat("init cast: ", elapsed));
        }
        if (StorageErrorListener.isNativeEnabled()) {
            NativeBridge.bind(globals);
        }
    }

    public static void initGlobalsWithCache(Globals globals) {
        long startUptime = SystemClock.uptimeMillis();
        // Clears the shared GlobalCache before loading it into globals, and the loader then adds
        // its cached part on top.
        GlobalCache.instance.clear();
        GlobalCache.instance.load(globals, true);
        StorageErrorListener.luaLoader.loadCached(globals);
        long elapsed = SystemClock.uptimeMillis() - startUptime;
        if (StorageErrorListener.debug) {
            WebBridgeHandler.logger.log("LuaViewManager", StringUtils2.concat("init cast: ", elapsed));
        }
        if (StorageErrorListener.isNativeEnabled()) {
            NativeBridge.bind(globals);
        }
    }

    // Initializes on the main thread, blocking the calling thread until done
    public static Globals initOnMainThread(final Globals globals) {
        if (globals == null) {
            return null;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            initGlobals(globals);
        } else {
            final Lock reentrantLock = new ReentrantLock();
            final Condition newCondition = reentrantLock.newCondition();
            SignalTask task = new SignalTask(reentrantLock, newCondition) {
                @Override
                protected Globals getGlobals() {
                    return globals;
                }
            };
            ((BackgroundExecutor) null).post(task);
            try {
                reentrantLock.lock();
                // The flag is checked under the lock, so a task that already finished is not
                // waited for. If interrupted, the wait ends and globals is returned whether or
                // not initialization finished.
                while (!task.done) {
                    newCondition.await();
                }
            } catch (InterruptedException unused) {
            } finally {
                reentrantLock.unlock();
            }
        }
        return globals;
    }

    public static Globals acquire() {
        if (BackgroundExecutor.isReady()) {
            Globals globals;
            try {
                lock.lock();
                // pollFirst returns null when the pool is empty, so acquire can return null and
                // callers must allow for that.
                globals = pool.pollFirst();
                // Each take triggers one refill request, which tops the pool up one entry at a
                // time.
                fillPool();
                return globals;
            } finally {
                lock.unlock();
            }
        } else {
            throw new IllegalStateException();
        }
    }

    // Runs initGlobals under the lock and wakes the waiting thread, also when initGlobals throws
    public abstract static class SignalTask implements Runnable {
        public final Lock lock;
        public final Condition condition;
        /**
         * Set in finally, so the waiter's loop ends even when initGlobals throws. It is written
         * and read under the lock, which makes it visible across threads.
         */
        public boolean done;

        public SignalTask(Lock lock, Condition condition) {
            this.lock = lock;
            this.condition = condition;
        }

        protected abstract Globals getGlobals();

        @Override
        public void run() {
            try {
                // Holding the lock through initGlobals means the waiter cannot check done between
                // the end of the load and the signal, so the wakeup is not lost.
                lock.lock();
                GlobalsPool.initGlobals(getGlobals());
            } finally {
                done = true;
                condition.signal();
                lock.unlock();
            }
        }
    }
}
