/*
 * Contract every scheduled task implements: the scheduler reads its tag, priority and timeout to
 * deduplicate and order it, then calls run.
 */
package mk.task.impl;

import android.util.Pair;

import mk.task.callback.TaskCallback;
import mk.task.impl.request.MKBaseTaskRequest;

public interface MKTask {
    void attachCallback(TaskCallback taskCallback, Pair<Boolean, String> pair);

    void clearCallback();

    void finish();

    TaskCallback getCallback();

    String getExtra();

    int getPriority();

    MKBaseTaskRequest getRequest();

    Pair<Boolean, String> getResult();

    String getTag();

    String getTaskKey();

    int getTimeout();

    String getVersion();

    boolean isBlocking();

    void release();

    void run();

    void runWithCallback(TaskCallback taskCallback);
}
