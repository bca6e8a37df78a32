/*
 * Static registry that maps each TaskKey to a generator producing a fresh Task. Task classes add
 * themselves through register() from the static initializer, which runs once when TaskFactory is
 * first used, so every lookup sees the full table. create() makes one task by key; createAll(),
 * createAllTask() and destroyAll() work on lists of tasks against a key map or set.
 */
package com.talvetra.moment.detector.core.base.util;

import android.util.Log;

import com.talvetra.moment.detector.core.algorithm.task.ARGiftTask;
import com.talvetra.moment.detector.core.algorithm.task.BodyLandTask;
import com.talvetra.moment.detector.core.algorithm.task.BodyWarpTask;
import com.talvetra.moment.detector.core.algorithm.task.CartoonTask;
import com.talvetra.moment.detector.core.algorithm.task.CryingFaceTask;
import com.talvetra.moment.detector.core.algorithm.task.FaceDetectTask;
import com.talvetra.moment.detector.core.algorithm.task.FaceRigTask;
import com.talvetra.moment.detector.core.algorithm.task.FaceWarpTask;
import com.talvetra.moment.detector.core.algorithm.task.HandSegmentTask;
import com.talvetra.moment.detector.core.algorithm.task.NewGestureDetectTask;
import com.talvetra.moment.detector.core.algorithm.task.ObjectDetectTask;
import com.talvetra.moment.detector.core.algorithm.task.PickNoseTask;
import com.talvetra.moment.detector.core.algorithm.task.PickerCoverTask;
import com.talvetra.moment.detector.core.algorithm.task.QRCodeTask;
import com.talvetra.moment.detector.core.algorithm.task.SegmentTask;
import com.talvetra.moment.detector.core.algorithm.task.StylizeFaceTask;
import com.talvetra.moment.detector.core.algorithm.task.TietieHeartTask;
import com.talvetra.moment.detector.core.base.task.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TaskFactory {
    /**
     * Filled by the static block; a second register() with the same key replaces the earlier
     * generator.
     */
    public static Map<TaskKey, TaskGenerator> sRegister = new HashMap<>();

    public static void register(TaskKey key, TaskGenerator generate) {
        sRegister.put(key, generate);
    }

    static {
        // Order here does not matter for lookups, since entries are stored by key.
        FaceDetectTask.register();
        CryingFaceTask.register();
        HandSegmentTask.register();
        StylizeFaceTask.register();
        TietieHeartTask.register();
        FaceRigTask.register();
        SegmentTask.register();
        QRCodeTask.register();
        PickNoseTask.register();
        ObjectDetectTask.register();
        NewGestureDetectTask.register();
        BodyLandTask.register();
        BodyWarpTask.register();
        CartoonTask.register();
        ARGiftTask.register();
        FaceWarpTask.register();
        PickerCoverTask.register();
    }


    /**
     * Returns a new instance from the registered generator, cast unchecked to the caller's type.
     * An unregistered key is logged and yields null, which TaskContainer.createTask() stores as
     * is.
     */
    public static <T extends Task> T create(TaskKey key) {
        if (sRegister.containsKey(key)) {
            return (T) sRegister.get(key).create();
        } else {
            Log.e(TaskFactory.class.getSimpleName(), "task key " + key.getId() + " not found");
        }
        return null;
    }

    /**
     * Returns only the newly made tasks: one for each registered key that is in config and not
     * already held by a task in list. Example: registry {A, B, C}, config {A, B}, and a list
     * holding an A task give one new B task.
     */
    public static <T extends Task> List<T> createAll(Map<TaskKey, Task> config, List<T> list) {

        List<T> tempList = new ArrayList<>();
        Set<TaskKey> existTask = new HashSet<>();
        for (T task : list) {
            existTask.add(task.getKey());
        }

        for (Map.Entry<TaskKey, TaskGenerator> entry : sRegister.entrySet()) {
            TaskKey key = entry.getKey();
            if (config.containsKey(key)) {
                if (!existTask.contains(entry.getKey())) {
                    tempList.add((T) entry.getValue().create());
                }
            }
        }
        return tempList;
    }

    /**
     * Gives one entry per key in the set's iteration order, with null for any unregistered key.
     */
    public static <T extends Task> List<T> createAllTask(Set<TaskKey> taskKeys) {
        List<T> list = new ArrayList<>();
        for (TaskKey key : taskKeys) {
            T task = (T) create(key);
            list.add(task);
        }
        return list;
    }

    /**
     * Returns the tasks in list whose key is absent from config; list itself is left unchanged.
     */
    public static <T extends Task> List<T> destroyAll(Map<TaskKey, Task> config, List<T> list) {
        List<T> alive = new ArrayList<>();
        for (T task : list) {
            if (!config.containsKey(task.getKey())) {
                alive.add(task);
            }
        }
        return alive;
    }

    /**
     * Supplies a new task each time create() is called. It is used raw, so results are cast in
     * create() and createAll().
     */
    public static interface TaskGenerator<T> {
        T create();
    }
}
