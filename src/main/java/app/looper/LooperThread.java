/*
 * HandlerThread that accepts work before its looper exists. post queues runnables in pendingTasks
 * until onLooperPrepared creates the Handler, which then posts the queued tasks in order; later
 * posts go straight to the handler. Every method that touches handler or pendingTasks is
 * synchronized on the thread object, so a post that races looper preparation is either queued and
 * replayed or posted directly. quit and quitSafely first drop both queued and scheduled tasks.
 */
package app.looper;

import android.os.Handler;
import android.os.HandlerThread;

import com.galravan.mdlog.MDLog;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public class LooperThread extends HandlerThread {
    public Handler handler;
    public final ArrayList<Runnable> pendingTasks = new ArrayList<>();

    public LooperThread(String name) {
        super(name);
        Intrinsics.checkNotNullParameter(name, "name");
    }

    /**
     * 未init的looper的任务先存入内存队列
     *
     * @param runnable 待执行的任务
     */
    public final synchronized void post(Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        if (this.handler == null) {
            pendingTasks.add(runnable);
        } else {
            Handler h = handler;
            if (h != null) {
                h.post(runnable);
            }
        }
        MDLog.d("testHandler", Intrinsics.stringPlus("postRunnable ", getName()));
    }

    /**
     * 清除既定任务和队列backlog中的任务
     */
    public synchronized void clearTasks() {
        // removeCallbacksAndMessages(null) drops every runnable and message still pending on this
        // handler.
        Handler h = handler;
        if (h != null) {
            h.removeCallbacksAndMessages(null);
        }
        pendingTasks.clear();
    }

    @Override
    public synchronized void onLooperPrepared() {
        // A no-argument Handler binds to the calling thread's looper, which inside
        // onLooperPrepared is this thread's own.
        handler = new Handler();
        ArrayList<Object> clonedTasks = (ArrayList<Object>) pendingTasks.clone();
        if (!clonedTasks.isEmpty()) {
            for (Object task : clonedTasks) {
                if (task instanceof Runnable) {
                    Handler h = handler;
                    if (h == null) {
                        continue;
                    }
                    h.post((Runnable) task);
                }
            }
        }
        MDLog.d("testHandler", Intrinsics.stringPlus("onLooperPrepared ", getName()));
    }

    @Override
    public synchronized boolean quit() {
        //here to clear all pending tasks
        clearTasks();
        return super.quit();
    }

    @Override
    public synchronized boolean quitSafely() {
        clearTasks();
        return super.quitSafely();
    }
}
