/*
 * Queues MKTasks, drops duplicates by tag, orders them by timeout and starts them in batches on a
 * coroutine dispatcher. All state is static: runningTimes maps keys to uptime stamps, pendingTasks
 * and executingTasks hold queued and started tasks, and needsSort marks the pending list as out of
 * order. addTask appends unique tasks. executePending moves up to five into execution once no
 * fresh running entry remains, and purgeExpired ages entries out after five seconds.
 */
package mk.task.scheduler;

import android.os.SystemClock;

import com.galravan.mdlog.MDLog;
import com.xiaomi.push.service.CoroutineUtils;

import common.ObjectUtils;
import app.common.coroutine.AppDispatchers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import mk.task.impl.MKTask;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.SupervisorKt;

public final class TaskScheduler {
    public static final TaskScheduler INSTANCE;
    public static volatile LinkedHashMap<String, Long> runningTimes;
    public static volatile List<MKTask> pendingTasks;
    public static volatile List<MKTask> executingTasks;
    /**
     * Set when an added task breaks the descending-timeout order; cleared after sorting.
     */
    public static AtomicBoolean needsSort;
    /**
     * Parent job for every batch; because it is a SupervisorJob, one failing batch does not cancel
     * the others.
     */
    public static final CompletableJob scope;

    /** Orders tasks by descending timeout value. */
    public static final class PriorityComparator<T> implements java.util.Comparator<T> {
        @Override
        public final int compare(T t, T t2) {
            // Swapping the arguments is what makes the order descending: with timeouts 100 and
            // 500, the 500 task sorts first.
            return CoroutineUtils.INSTANCE.compareInts(((MKTask) t2).getTimeout(), ((MKTask) t).getTimeout());
        }
    }

    /**
     * Coroutine body for one batch: it runs each task in list order and returns without
     * suspending.
     */
    @DebugMetadata(c = "talvetra.com.mklibrary.core.dispatcher.dispatch.MKTaskScheduler$excTasks$2", f = "MKTaskScheduler.kt", l = {}, m = "invokeSuspend")
    public static final class ExecuteTasksCoroutine extends SuspendLambda implements Function2 {
        public CoroutineScope coroutineScope;
        public final ArrayList<MKTask> needExecute;

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            Intrinsics.checkParameterIsNotNull(completion, "completion");
            ExecuteTasksCoroutine executeTasksCoroutine = new ExecuteTasksCoroutine(this.needExecute, completion);
            executeTasksCoroutine.coroutineScope = (CoroutineScope) obj;
            return (Continuation<Unit>) (Continuation) executeTasksCoroutine;
        }

        @Override
        public final Object invoke(Object coroutineScope, Object continuation) {
            Continuation completion = (Continuation) continuation;
            Intrinsics.checkParameterIsNotNull(completion, "completion");
            ExecuteTasksCoroutine executeTasksCoroutine = new ExecuteTasksCoroutine(this.needExecute, completion);
            executeTasksCoroutine.coroutineScope = (CoroutineScope) coroutineScope;
            return executeTasksCoroutine.invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            CoroutineUtils.INSTANCE.throwOnFailure(obj);
            Iterator<MKTask> it = this.needExecute.iterator();
            Intrinsics.checkExpressionValueIsNotNull(it, "needExecute.iterator()");
            // If one task's run throws, the rest of the batch is not started, although all of its
            // tasks were already moved to executingTasks.
            while (it.hasNext()) {
                it.next().run();
            }
            return Unit.INSTANCE;
        }

        public ExecuteTasksCoroutine(ArrayList arrayList, Continuation continuation) {
            super(2, continuation);
            this.needExecute = arrayList;
        }
    }

    static {
        TaskScheduler taskScheduler = new TaskScheduler();
        INSTANCE = taskScheduler;
        runningTimes = new LinkedHashMap<>();
        pendingTasks = new ArrayList<>();
        executingTasks = new ArrayList<>();
        needsSort = new AtomicBoolean(false);
        scope = SupervisorKt.SupervisorJob$default(null, 1, null);
    }

    /**
     * Duplicates by tag are silently ignored. The sort flag is raised only when the new timeout
     * exceeds that of the last pending task: with pending timeouts [500, 100], adding 500 flags a
     * sort, while adding 100 just appends.
     */
    public final synchronized void addTask(MKTask task) {
        boolean isUnique;
        isUnique = TaskScheduler.INSTANCE.isUnique(task);

        if (isUnique) {
            if (pendingTasks.size() > 0 && task.getTimeout() > CollectionsKt.last(pendingTasks).getTimeout()) {
                needsSort.set(true);
            }
            pendingTasks.add(task);
        }
    }

    /** Returns true when no executing or pending task has the same tag; priority 0 tasks are always accepted. */
    public final boolean isUnique(MKTask task) {
        // Has no lock of its own; addTask calls it while holding the scheduler monitor, which
        // keeps both lists stable during the scans.
        String tag = task.getTag();

        if (task.getPriority() == 0) {
            return true;
        }

        boolean isExecuting = false;
        Iterator<MKTask> it = executingTasks.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            if (ObjectUtils.areEqual(it.next().getTag(), tag)) {
                isExecuting = true;
                break;
            }
        }
        if (!isExecuting) {
            boolean isPending = false;
            Iterator<MKTask> it2 = pendingTasks.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                MKTask it3 = it2.next();
                if (ObjectUtils.areEqual(it3.getTag(), tag)) {
                    isPending = true;
                    break;
                }
            }
            return !isPending;
        } else {
            return false;
        }
    }

    /** Drops running entries older than five seconds and reports whether any remain. */
    public final synchronized boolean purgeExpired() {
        if (hasRunning()) {
            Iterator<Map.Entry<String, Long>> it = runningTimes.entrySet().iterator();
            while (it.hasNext()) {
                // An entry stamped at 10000 ms is removed once uptime passes 15000, since only a
                // difference above 5000 counts. uptimeMillis does not jump with wall-clock
                // changes.
                if (SystemClock.uptimeMillis() - it.next().getValue().longValue() > 5000) {
                    it.remove();
                }
            }
        }
        return hasRunning();
    }

    public final synchronized void executePending(boolean force) {
        try {
            // Starts work when no fresh running entry is left after purging, or unconditionally
            // when force is true.
            if (!purgeExpired() || force) {
                // At most five tasks are executing at the same time
                if (pendingTasks.size() > 0 && executingTasks.size() < 5) {
                    ArrayList arrayList = new ArrayList();
                    // Sorting is deferred until tasks are taken, so many adds cost at most one
                    // sort.
                    if (needsSort.get()) {
                        List<MKTask> list = pendingTasks;
                        if (list.size() > 1) {
                            CoroutineUtils.INSTANCE.sortWith(list, new PriorityComparator<>());
                        }
                        needsSort.set(false);
                    }
                    // Taken tasks are collected first and removed afterwards, since removing
                    // inside this loop would break the iterator. With 3 executing and 4 pending, 2
                    // are moved and 2 stay pending.
                    Iterator<MKTask> it = pendingTasks.iterator();
                    while (it.hasNext() && executingTasks.size() < 5) {
                        MKTask next = it.next();
                        arrayList.add(next);
                        executingTasks.add(next);
                    }
                    pendingTasks.removeAll(arrayList);
                    if (arrayList.size() > 0) {
                        // Each batch gets its own launched coroutine whose context includes the
                        // shared SupervisorJob.
                        CoroutineUtils.INSTANCE.launch(CoroutineUtils.INSTANCE.createScope(AppDispatchers.getContext().plus(scope)), AppDispatchers.getDispatcher(), null, new ExecuteTasksCoroutine(arrayList, null), 2, null);
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure is logged and swallowed, so callers such as removeTask never see it.
            MDLog.printErrStackTrace("MKTaskExecutor", e);
        }
    }

    public final boolean hasRunning() {
        return runningTimes.size() > 0;
    }
}
