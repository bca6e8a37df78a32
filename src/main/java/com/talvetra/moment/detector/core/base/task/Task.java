/*
 * Base for detector tasks linked into a singly linked list through next. process() runs down that
 * list and stamps the input's clip rectangle onto whatever output comes back. Each process() call
 * marks the task busy. While the task sits idle, frameRelease() is ticked once per frame: it calls
 * release() on the first idle frame and stops counting after RELEASE_DELAY_TIME more. Subclasses
 * supply getKey() and setModelPath(String) and may override release() and reset().
 */
package com.talvetra.moment.detector.core.base.task;

import app.audio.process.FailureListener;

import com.talvetra.components.interfaces.IProcessOutput;
import com.talvetra.moment.detector.core.base.interf.DetectorInterface;
import com.talvetra.moment.detector.core.base.model.ProcessInput;
import com.talvetra.moment.detector.core.base.model.ProcessOutput;
import com.talvetra.moment.detector.core.base.util.TaskKey;

import java.util.List;

public abstract class Task implements DetectorInterface {


    /**
     * Sets how many idle frames frameRelease() counts before it stops. With 300, release() runs on
     * idle frame 1, and the counter reaches 301 and stops on idle frame 301.
     */
    public static int RELEASE_DELAY_TIME = 300;
    /**
     * Sort key for TaskContainer.buildChain(); higher values run earlier in the chain.
     */
    public int priority = 100;
    public int frameCount;
    public boolean isReleased = true;
    public Task next;

    private void resetRelease() {
        isReleased = false;
        frameCount = 0;
    }

    public void buildClipParams(IProcessOutput output, ProcessInput processInput) {
        if (output != null) {
            output.setClipX(processInput.clipX);
            output.setClipY(processInput.clipY);
            output.setClipWidth(processInput.clipWidth);
            output.setClipHeight(processInput.clipHeight);
        }
    }

    abstract public TaskKey getKey();

    public void delayRelease() {
        frameCount = 0;
        isReleased = true;
    }

    public final void frameRelease() {
        if (!isReleased) {
            if (frameCount == 0) {
                release();
            }
            frameCount++;
            if (frameCount > RELEASE_DELAY_TIME) {
                delayRelease();
            }
        }
    }

    public void release() {
    }


    public int getPriority() {
        return priority;
    }

    public void reset() {

    }

    /**
     * Each task reached on the chain clears its release state first, so a task in this frame's
     * chain starts its idle count again from zero.
     */
    public ProcessOutput process(ProcessInput input) {
        resetRelease();
        if (next != null) {
            ProcessOutput o = next.process(input);
            buildClipParams(o, input);
            return o;
        }
        ProcessOutput processOutput = new ProcessOutput();
        buildClipParams(processOutput, input);
        return processOutput;
    }

    @Override
    public void setOnCVLoadModeListener(FailureListener monCVLoadModeListener) {
    }

    public abstract void setModelPath(String modelPath);

    public void setModelPath(List<String> modelPaths) {
    }

    public final Object syncObj = new Object();
}
