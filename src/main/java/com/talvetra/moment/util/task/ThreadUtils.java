/*
 * Keeps up to five lazily built scheduled thread pools, one per integer type, and sends each task
 * to the pool its type selects. _getExecutorInfo maps a type to a static holder that fixes the
 * pool's sizes, creating the holder on first request under the class lock. The holder builds its
 * executor on its first get() under its own lock. The execute and schedule methods reject a null
 * task, pass it through withDebug and submit it. shutDown drops a holder's executor, so the next
 * task for that type builds a new pool.
 */
package com.talvetra.moment.util.task;

import android.content.Context;
import android.text.TextUtils;

import app.media.process.util.ProcessUtils;

import com.galravan.mdlog.MDLog;

import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The type constants TYPE_INNER to TYPE_STATISTICS, 1 to 5, are the only values _getExecutorInfo
 * accepts.
 */
public final class ThreadUtils {

    /** 线程数, 消息类型  */
    public static final int MESSAGE_THREAD_SIZE = 1;

    /**  线程数, 内部类型 */
    public static final int INNER_THREAD_SIZE = 2;

    /**  主进程中的线程数, 立即任务类型 */
    public static final int RIGHT_NOW_THREAD_SIZE = 10;

    /**  线程数, 统计类型 */
    public static final int STATISTICS_THREAD_SIZE = 2;

    /**  线程数, 本地立即任务类型 */
    public static final int RIGHT_NOW_LOCAL_THREAD_SIZE = 3;

    //分为以下几个线程池
    /** 消息 */
    public static final int TYPE_MESSAGE = 4;

    /** 内部 */
    public static final int TYPE_INNER = 1;

    /** 立即任务 */
    public static final int TYPE_RIGHT_NOW = 2;

    /** 本地立即任务 */
    public static final int TYPE_RIGHT_NOW_LOCAL = 3;

    /** 统计 */
    public static final int TYPE_STATISTICS = 5;

    //线程存活时间
    public static final long DEFAULT_KEEP_ALIVE_TIME = 60L;

    public static final TimeUnit DEFAULT_UNIT = TimeUnit.SECONDS;

    /**
     * Also used as the log tag by TracingRunnable and TracingCallable; it is not final, so
     * reassigning it changes their tag too.
     */
    public static String TAG = "ThreadUtils";

    /**
     * Set by _getExecutorInfo and read by shutDownAll, which both lock the class; shutDown clears
     * only a holder's executor and leaves the holder itself in place.
     */
    public static MomoThreadPoolExecutorInfo innerExecutorInfo;

    public static MomoThreadPoolExecutorInfo localExecutorInfo;

    public static MomoThreadPoolExecutorInfo rightNowExecutorInfo;

    public static MomoThreadPoolExecutorInfo messageExecutorInfo;

    public static MomoThreadPoolExecutorInfo statisticsExecutorInfo;

    /**
     * Returns the holder for a type and creates it on first request; the sizes fixed then stay for
     * every later call. An unknown type, such as 0 or 6, throws IllegalArgumentException.
     */
    public static synchronized MomoThreadPoolExecutorInfo _getExecutorInfo(int type) {
        switch (type) {
            case TYPE_INNER:
                if (innerExecutorInfo == null) {
                    innerExecutorInfo = new MomoThreadPoolExecutorInfo(type,
                            INNER_THREAD_SIZE, INNER_THREAD_SIZE, DEFAULT_KEEP_ALIVE_TIME, DEFAULT_UNIT);
                }
                return innerExecutorInfo;

            case TYPE_RIGHT_NOW_LOCAL:
                if (localExecutorInfo == null) {
                    localExecutorInfo = new MomoThreadPoolExecutorInfo(type,
                            RIGHT_NOW_LOCAL_THREAD_SIZE, RIGHT_NOW_LOCAL_THREAD_SIZE, DEFAULT_KEEP_ALIVE_TIME, DEFAULT_UNIT);
                }
                return localExecutorInfo;

            // The right-now pool is sized by process and decided once, on first request. When the
            // current process name equals the main process name it gets 10 threads with a 120 s
            // keep-alive; otherwise it gets 5 threads with 60 s.
            case TYPE_RIGHT_NOW:
                if (rightNowExecutorInfo == null) {
                    Context context = ProcessUtils.context;
                    String mainProcessName;
                    // With no context the main name stays null, and TextUtils.equals then matches
                    // only if getProcessName also returns null.
                    if (context == null) {
                        mainProcessName = null;
                    } else {
                        // 主进程名: 包名中最后一个 ':' 之前的部分, 缓存后复用
                        if (ProcessUtils.mainProcessName == null) {
                            ProcessUtils.mainProcessName = context.getPackageName();
                            // Example: a package name "a.b:push" yields "a.b".
                            if (ProcessUtils.mainProcessName.indexOf(":") >= 0) {
                                String name = ProcessUtils.mainProcessName;
                                ProcessUtils.mainProcessName = name.substring(0, name.lastIndexOf(":"));
                            }
                        }
                        mainProcessName = ProcessUtils.mainProcessName;
                    }
                    if (TextUtils.equals(mainProcessName, ProcessUtils.getProcessName())) {
                        rightNowExecutorInfo = new MomoThreadPoolExecutorInfo(type,
                                RIGHT_NOW_THREAD_SIZE, RIGHT_NOW_THREAD_SIZE, 120L, DEFAULT_UNIT);
                    } else {
                        rightNowExecutorInfo = new MomoThreadPoolExecutorInfo(type,
                                5, 5, DEFAULT_KEEP_ALIVE_TIME, DEFAULT_UNIT);
                    }
                }
                return rightNowExecutorInfo;

            case TYPE_MESSAGE:
                if (messageExecutorInfo == null) {
                    messageExecutorInfo = new MomoThreadPoolExecutorInfo(type,
                            MESSAGE_THREAD_SIZE, MESSAGE_THREAD_SIZE, DEFAULT_KEEP_ALIVE_TIME, DEFAULT_UNIT);
                }
                return messageExecutorInfo;

            case TYPE_STATISTICS:
                if (statisticsExecutorInfo == null) {
                    statisticsExecutorInfo = new MomoThreadPoolExecutorInfo(type,
                            STATISTICS_THREAD_SIZE, STATISTICS_THREAD_SIZE, DEFAULT_KEEP_ALIVE_TIME, DEFAULT_UNIT);
                }
                return statisticsExecutorInfo;

            default:
                throw new IllegalArgumentException("type=" + type + " not recognized");
        }
    }

    /**
     * Goes through the synchronized holder lookup and then the holder's synchronized get(), so a
     * pool is built on first use, including after shutDown.
     */
    public static ScheduledThreadPoolExecutor _getExecutor(int type) {
        return _getExecutorInfo(type).get();
    }

    /**
     * Schedules the command with zero delay so it runs as soon as a thread is free; the future is
     * not returned.
     */
    public static void execute(int type, Runnable command) {
        if (command == null) {
            throw new IllegalArgumentException("command is null");
        }
        ThreadUtils.schedule(type, command, 0, TimeUnit.NANOSECONDS);
    }

    public static <V> ScheduledFuture<V> schedule(int type, Callable<V> callable, long delay, TimeUnit unit) {
        if (callable == null) {
            throw new IllegalArgumentException("callable is null");
        }
        return _getExecutor(type).schedule(withDebug(callable), delay, unit);
    }

    public static ScheduledFuture<?> schedule(int type, Runnable command, long delay, TimeUnit unit) {
        if (command == null) {
            throw new IllegalArgumentException("command is null");
        }
        return _getExecutor(type).schedule(withDebug(command), delay, unit);
    }

    /**
     * The period is counted from the start of each run.
     */
    public static ScheduledFuture<?> scheduleAtFixedRate(int type, Runnable command, long initialDelay, long period, TimeUnit unit) {
        if (command == null) {
            throw new IllegalArgumentException("command is null");
        }
        return _getExecutor(type).scheduleAtFixedRate(withDebug(command), initialDelay, period, unit);
    }

    /**
     * The delay is counted from the end of each run.
     */
    public static ScheduledFuture<?> scheduleWithFixedDelay(int type, Runnable command, long initialDelay, long delay, TimeUnit unit) {
        if (command == null) {
            throw new IllegalArgumentException("command is null");
        }
        return _getExecutor(type).scheduleWithFixedDelay(withDebug(command), initialDelay, delay, unit);
    }

    /**
     * Creates the holder if this type has none yet, then shuts down its executor if one exists.
     */
    public static void shutDown(int type) {
        _getExecutorInfo(type).shutDown();
    }

    /**
     * Touches only holders already created; the class lock keeps _getExecutorInfo from creating a
     * new holder during the loop.
     */
    public static synchronized void shutDownAll() {
        if (innerExecutorInfo != null) {
            innerExecutorInfo.shutDown();
        }
        if (localExecutorInfo != null) {
            localExecutorInfo.shutDown();
        }
        if (rightNowExecutorInfo != null) {
            rightNowExecutorInfo.shutDown();
        }
        if (messageExecutorInfo != null) {
            messageExecutorInfo.shutDown();
        }
        if (statisticsExecutorInfo != null) {
            statisticsExecutorInfo.shutDown();
        }
    }

    /**
     * Holds one type's pool settings and its current executor, which is null before the first
     * get() and again after shutDown.
     */
    public static final class MomoThreadPoolExecutorInfo {
        public MomoThreadPoolExecutor executor = null;
        public final int corePoolSize;
        public final int maximumPoolSize;
        public final long keepAliveTime;
        public final TimeUnit unit;
        public final int type;

        public MomoThreadPoolExecutorInfo(int type, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit) {
            this.type = type;
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.keepAliveTime = keepAliveTime;
            this.unit = unit;
        }

        public synchronized MomoThreadPoolExecutor get() {
            if (executor == null) {
                // Built with an unbounded LinkedBlockingQueue, a factory that names threads and
                // sets their priority by type, and a handler that only logs rejected tasks.
                executor = new MomoThreadPoolExecutor("MME" + type,
                        corePoolSize, maximumPoolSize, keepAliveTime, unit,
                        new LinkedBlockingQueue<Runnable>(),
                        new MomoThreadFactory(type),
                        new RejectedHandler());
                // Lets core threads end too after keepAliveTime idle, so an unused pool holds no
                // threads.
                executor.allowCoreThreadTimeOut(true);
            }
            return executor;
        }

        public synchronized void shutDown() {
            if (executor != null) {
                try {
                    // shutdownNow interrupts running tasks and drops queued ones; any exception it
                    // throws is ignored, and the finally block clears the field so the next get()
                    // builds a fresh pool.
                    executor.shutdownNow();
                } catch (Exception e) {
                } finally {
                    executor = null;
                }
            }
        }
    }

    public static final class MomoThreadFactory implements ThreadFactory {
        public final int type;
        /**
         * The count starts at 1 in each factory, and get() creates a new factory for each pool, so
         * numbering restarts after shutDown. Example: the third thread of type 2 is named "MMT2
         * #3".
         */
        public final AtomicInteger mCount = new AtomicInteger(1);

        public MomoThreadFactory(int type) {
            this.type = type;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            String name = new StringBuilder(12).
                    append("MMT").
                    append(type).
                    append(" #").
                    append(mCount.getAndIncrement()).
                    toString();
            Thread thread = new MMThread(runnable, name);
            switch (type) {
                // This case has no body and falls through, so types 2 and 3 get MAX_PRIORITY and
                // every other type MIN_PRIORITY.
                case TYPE_RIGHT_NOW:

                case TYPE_RIGHT_NOW_LOCAL:
                    thread.setPriority(Thread.MAX_PRIORITY);
                    break;
                default:
                    thread.setPriority(Thread.MIN_PRIORITY);
                    break;
            }
            return thread;
        }
    }

    public static final class RejectedHandler implements RejectedExecutionHandler {
        /**
         * The private constructor means only ThreadUtils can create the handler, which it does in
         * get().
         */
        private RejectedHandler() {
        }

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // The handler logs the task and its pool; it neither runs the task nor throws.
            MDLog.e(TAG, "Task %s rejected from %s", r, executor);
        }
    }


    public static final class MMThread extends Thread {
        public MMThread(Runnable target, String name) {
            super(target, name);
        }
    }


    // Returns the task unchanged.
    public static Runnable withDebug(final Runnable command) {
        return command;
    }

    // Returns the task unchanged.
    public static <V> Callable<V> withDebug(final Callable<V> callable) {
        return callable;
    }

}
