// Stand-in for the task library's (not served) tagged task manager: runs tasks in the background
// and keeps them under a tag until they end, so all tasks of a tag can be cancelled at once.
package app.core.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TaskManager {
    private static final Map<Object, List<BaseTask>> TASKS = new HashMap<>();

    private TaskManager() {
    }

    public static void executeByTag(int level, final Object tag, final BaseTask task) {
        synchronized (TASKS) {
            List<BaseTask> list = TASKS.get(tag);
            if (list == null) TASKS.put(tag, list = new ArrayList<>());
            list.add(task);
        }
        ExecutorHelper.execute(level, new Runnable() {
            @Override
            public void run() {
                try {
                    if (!task.cancelled) task.doInBackground(new Void[0]);
                } catch (Exception ignored) {
                } finally {
                    synchronized (TASKS) {
                        List<BaseTask> list = TASKS.get(tag);
                        if (list != null && list.remove(task) && list.isEmpty()) TASKS.remove(tag);
                    }
                }
            }
        });
    }

    public static void cancelByTag(Object tag) {
        List<BaseTask> list;
        synchronized (TASKS) {
            list = TASKS.remove(tag);
        }
        if (list != null) for (BaseTask task : list) task.cancel();
    }

    /** A background task; a cancelled one that has not started yet does not run. */
    public abstract static class BaseTask {
        public volatile boolean cancelled;

        public abstract Object doInBackground(Object[] params) throws Exception;

        public void cancel() {
            cancelled = true;
        }
    }
}
