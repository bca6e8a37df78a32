/*
 * Holds one task per key, created through TaskFactory, and on each frame links the requested
 * subset into a chain ordered by priority before running it. process(input, keys) records keys as
 * the alive set, rebuilds the chain from them and runs the chain head. It then ticks
 * frameRelease() on every created task outside that set. Tasks must be created with createTask()
 * or createAllTaskKey() before their keys are passed to process(); a key with no task maps to
 * null, which the chain drops.
 */
package com.talvetra.moment.detector.core.base.task;

import android.util.Log;

import com.galravan.mdlog.MDLog;
import com.talvetra.components.interfaces.IProcessOutput;
import com.talvetra.moment.detector.core.base.model.ProcessInput;
import com.talvetra.moment.detector.core.base.model.ProcessOutput;
import com.talvetra.moment.detector.core.base.util.TaskConstants;
import com.talvetra.moment.detector.core.base.util.TaskFactory;
import com.talvetra.moment.detector.core.base.util.TaskKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class TaskContainer<T extends Task> extends Task {
    /**
     * Keys requested on the latest process() call; the caller's set object itself is kept here.
     */
    public Set<TaskKey> aliveTaskKey = new HashSet<>();
    /**
     * Created task per key; it holds null for keys the factory could not create.
     */
    public Map<TaskKey, Task> mConfig = new HashMap<>();
    public Set<TaskKey> taskKeys = new HashSet<>();
    public Task chain;

    private List<Task> getAliveTasks() {
        List<Task> tasks = new ArrayList<>();
        for (TaskKey key : aliveTaskKey) {
            tasks.add(mConfig.get(key));
        }
        return tasks;
    }

    private List<Task> getAllTasks() {
        List<Task> tasks = new ArrayList<>();
        for (TaskKey key : taskKeys) {
            tasks.add(mConfig.get(key));
        }
        return tasks;
    }


    /**
     * Example: alive priorities 50, 200 and a null task sort to 200, 50, null. Linking stops at
     * the null, so the chain is 200 -> 50 and 50.next is cleared. The list must not be empty, and
     * process() only calls this with a non-empty key set.
     */
    public void buildChain() {
        List<Task> list = getAliveTasks();
        Collections.sort(list, new Comparator<Task>() {
            @Override
            public int compare(Task o1, Task o2) {
                if (o1 == null || o2 == null) {
                    // Null tasks compare as larger so they land at the end; non-null tasks sort by
                    // descending priority.
                    return (o1 == null ? 1 : 0) - (o2 == null ? 1 : 0);
                }
                return o2.getPriority() - o1.getPriority();
            }
        });
        Task temp = list.get(0);
        chain = temp;
        for (int i = 1; i < list.size() && list.get(i) != null; i++) {
            temp.next = list.get(i);
            temp = list.get(i);
        }
        // This is only null when every alive key maps to a null task. chain is then null, and
        // process() falls back to the base output.
        if (temp == null) {
            MDLog.e(TaskConstants.class.getSimpleName(), "请先创建对应Task");
            return;
        }
        // Tasks keep next from earlier frames, so the tail must be cut, or an old link would pull
        // extra tasks into this frame's chain.
        temp.next = null;
    }

    /**
     * aliveTaskKey and chain are left as they are.
     */
    public void clearTaskAndKey() {
        mConfig.clear();
        taskKeys.clear();
    }

    public void createAllTaskKey(Set<TaskKey> taskKeys) {
        this.taskKeys.addAll(taskKeys);
        for (TaskKey key : this.taskKeys) {
            createTask(key);
        }
    }


    /**
     * containsKey, not a null check, guards creation, so a key whose factory returned null keeps
     * its null entry and is never created again here.
     */
    public void createTask(TaskKey key) {
        taskKeys.add(key);
        if (!mConfig.containsKey(key)) {
            Task task = TaskFactory.create(key);
            mConfig.put(key, task);
        }
    }


    /**
     * Works on a copy of mConfig so removing alive keys leaves the container's map intact; each
     * remaining non-null task advances its idle count by one frame.
     */
    public void delayReleaseTask() {
        Map<TaskKey, Task> tempMap = new HashMap<>(mConfig);
        for (TaskKey key : aliveTaskKey) {
            tempMap.remove(key);
        }
        for (TaskKey key : tempMap.keySet()) {
            Task task = tempMap.get(key);
            if (task != null) {
                task.frameRelease();
            }
        }
    }

    /**
     * Empty keys, or a chain with no created task, fall back to the base Task.process() on this
     * container. On those paths delayReleaseTask() is not called, so idle tasks do not advance
     * that frame.
     */
    public IProcessOutput process(ProcessInput input, Set<TaskKey> keys) {
        if (keys.isEmpty()) {
            return super.process(input);
        }
        this.aliveTaskKey = keys;
        buildChain();
        if (chain == null) {
            return super.process(input);
        }
        ProcessOutput output = chain.process(input);
        delayReleaseTask();
        return output;
    }

    /**
     * Marks every created task released without calling its release(). The first null task ends
     * the loop, leaving later tasks unmarked.
     */
    public void releaseAll() {
        List<Task> tasks = getAllTasks();
        for (Task task : tasks) {
            if (task == null) {
                Log.e(this.getClass().getSimpleName(), "Task创建失败，请在TaskFactory中注册");
                break;
            }
            task.delayRelease();
        }
    }

    public void releaseAllAlive() {
        List<Task> tasks = getAliveTasks();
        for (Task task : tasks) {
            if (task == null) {
                Log.e(this.getClass().getSimpleName(), "Task创建失败，请在TaskFactory中注册");
                break;
            }
            task.delayRelease();
        }
    }

    /**
     * The key argument is not read; every task in the current alive set is reset.
     */
    public void reset(TaskKey key) {
        List<Task> tasks = getAliveTasks();
        for (Task task : tasks) {
            task.reset();
        }
    }

    @Override
    public void setModelPath(String modelPath) {

    }

    /**
     * Forwards only when the stored task reports the same key instance, compared by reference.
     */
    public void setModelPath(String modelPath, TaskKey key) {
        Task t = mConfig.get(key);
        if (t != null && t.getKey() == key) {
            t.setModelPath(modelPath);
        }

    }

    public void setModelPath(List<String> modelPath, TaskKey key) {
        Task t = mConfig.get(key);
        if (t != null && t.getKey() == key) {
            t.setModelPath(modelPath);
        }
    }
}
