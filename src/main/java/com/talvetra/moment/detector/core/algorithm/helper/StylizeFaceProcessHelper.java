/*
 * Holds one lazily created, process-wide Stylizeface engine and loads its model from a path.
 * setModelPath records a new path and marks the model as not loaded. A later loadModel call then
 * loads it, either on the calling thread or on a ThreadUtils worker. isLoading blocks overlapping
 * loads and is cleared when a load ends.
 */
package com.talvetra.moment.detector.core.algorithm.helper;

import android.util.Log;

import com.talvetra.components.interfaces.IStylizeFaceProcessHelper;
import com.talvetra.moment.util.task.ThreadUtils;
import com.momocv.stylizeface.Stylizeface;

public class StylizeFaceProcessHelper extends Stylizeface implements IStylizeFaceProcessHelper {
    public volatile static StylizeFaceProcessHelper instance;
    public volatile boolean isLoadedModel = false; //模型是否load成功
    public volatile String modelPath; //模型路径
    public volatile boolean isLoading ; //是否正在reload

    /**
     * Uses double-checked locking. The volatile instance field lets other threads see the fully
     * built object.
     */
    public static StylizeFaceProcessHelper getInstance() {
        if (instance == null) {
            synchronized(StylizeFaceProcessHelper.class) {
                if (instance == null) {
                    instance = new StylizeFaceProcessHelper();
                }
            }
        }
        return instance;
    }

    public void loadModel(boolean syncLoadModel) {
        loadModel(syncLoadModel,modelPath);
    }

    //可以多次调用loadModel去重载模型，存在一个问题，当上一次的模型还在加载，isLoading为true,
    // 此时再次调用会直接return，使本次modelPath没能去更新，需注意
    @Override
    public synchronized void loadModel(boolean syncLoadModel, final String modelPath) {
        if(isLoading){
            return;
        }
        isLoading = true;

        this.modelPath = modelPath;

        if(syncLoadModel) {
            // A load runs only when a path is known and no model is loaded yet, so repeating the
            // call after a successful load does nothing.
            if (modelPath != null && !isLoadedModel) {
                isLoadedModel = LoadModel(modelPath);

                if (!isLoadedModel) {
                    Log.v("ImageProcess", String.format("stylize face model is invalid:%s", modelPath));
                }
            }
            isLoading = false;
        }
        else {
            if(modelPath != null && !isLoadedModel) {
                // The synchronized method returns before the worker runs. isLoadedModel becomes
                // true only once the worker finishes, and it stays false if the load fails.
                ThreadUtils.execute(2, new Runnable() {
                    @Override
                    public void run() {
                        long curT = System.currentTimeMillis();
                        isLoadedModel = LoadModel(modelPath);

                        if (!isLoadedModel) {
                            Log.v("ImageProcess", String.format("stylize face model is invalid:%s", modelPath));
                        }
                        isLoading = false;
                    }
                });
            }
            else {
                isLoading = false;
            }
        }
    }

    @Override
    public synchronized void Release() {
    }

    public void setModelPath(String modelPath) {
        // Only a non-null path that differs from the current one resets isLoadedModel. Setting the
        // same path twice keeps a loaded model.
        if(modelPath != null && (this.modelPath == null || !this.modelPath.equals(modelPath))) {
            isLoadedModel = false;
            this.modelPath = modelPath;
        }
    }

}
