/*
 * Runs hand segmentation on camera frames through a native Handsg object, with the model load and
 * each frame's processing done on background jobs. setModelPath records a new path and raises
 * resetPath. The next detect call then releases the old Handsg, reads the model file, creates a
 * fresh Handsg and starts an asynchronous load. Each detect call fills the shared frame and params
 * from the input and queues a job that runs ProcessFrame into the shared info, which is attached
 * to the returned output at once. The jobs, the reset block and releaseNow all lock on the task
 * instance, and a job acts only if segmentation still holds the object it captured when it was
 * queued.
 */
package com.talvetra.moment.detector.core.algorithm.task;

import android.text.TextUtils;
import android.util.Log;

import com.galravan.mdlog.MDLog;
import com.talvetra.moment.cv.MMFrameInfo;
import com.talvetra.moment.cv.MMParamsInfo;
import com.talvetra.moment.detector.core.base.model.ProcessInput;
import com.talvetra.moment.detector.core.base.model.ProcessOutput;
import com.talvetra.moment.detector.core.base.task.Task;
import com.talvetra.moment.detector.core.base.util.TaskConstants;
import com.talvetra.moment.detector.core.base.util.TaskFactory;
import com.talvetra.moment.detector.core.base.util.TaskKey;
import com.talvetra.moment.util.task.ThreadUtils;
import com.dorviria.xeengine.cv.bean.CVSegmentInfo;
import com.momocv.BaseParams;
import com.momocv.handsg.Handsg;
import com.momocv.handsg.HandsgInfo;
import com.momocv.handsg.HandsgParams;

import java.io.FileInputStream;

public class HandSegmentTask extends Task
{
    public static String TAG = "HandSegmentTask";

    /**
     * startLoad is raised when a load begins and is cleared only by a path reset or releaseNow, so
     * loadModel starts at most one load until then; both flags are volatile because background
     * jobs write them.
     */
    public volatile boolean startLoad = false;
    public volatile boolean isLoadedModel = false;

    public Handsg segmentation;

    public final float[] segMatrix = {1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f};
    /**
     * One object reused for every frame: queued jobs write into it and every returned output
     * refers to it.
     */
    public final HandsgInfo info = new HandsgInfo();
    public String modelPath;
    public byte[] modelBuff;
    public MMFrameInfo frame;
    public MMParamsInfo params;

    public CVSegmentInfo cvSegmentInfo;

    /**
     * With loadSync the model loads on the calling thread, and segmentation must already be
     * non-null; otherwise a background job loads it. Either way a load starts only with a non-null
     * modelPath and no load begun or finished. The job captures segmentation and returns early if,
     * once it holds the task lock, the field is null or has been replaced, so it doesn't load into
     * a Handsg that releaseNow or a path reset has already released.
     */
    private void loadModel(boolean loadSync)
    {
        if (loadSync)
        {
            if (modelPath != null && !startLoad && !isLoadedModel)
            {
                startLoad = true;
                isLoadedModel = segmentation.LoadModel(modelPath);
                if (!isLoadedModel)
                    Log.v("ImageProcess", String.format("hand segment model is invalid:%s", modelPath));
            }
        }
        else
        {
            if (modelPath != null && !startLoad && !isLoadedModel)
            {
                startLoad = true;
                final Handsg seg = segmentation;
                ThreadUtils.execute(2, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        synchronized (HandSegmentTask.this)
                        {
                            if (seg == null || segmentation != seg)
                                return;
                            isLoadedModel = seg.LoadModel(modelPath);
                        }
                        if (isLoadedModel)
                            Log.v("ImageProcess", String.format("hand segment model is success:%s", modelPath));
                        else
                            Log.v("ImageProcess", String.format("hand segment model is invalid:%s", modelPath));
                    }
                });
            }
        }
    }

    public static void register()
    {
        TaskFactory.register(TaskConstants.HAND_SEGMENT, new TaskFactory.TaskGenerator<Task>()
        {
            @Override
            public Task create()
            {
                return new HandSegmentTask();
            }
        });
    }

    /**
     * After the base step, drops the native object and all load state right away through
     * releaseNow.
     */
    @Override
    public void delayRelease()
    {
        super.delayRelease();
        releaseNow();
    }

  


    @Override
    public ProcessOutput process(final ProcessInput input)
    {
        return detect(input);
    }

    /**
     * Set by setModelPath when the path changes and consumed by the next detect call.
     */
    public boolean resetPath;
    public ProcessOutput detect(final ProcessInput input)
    {
        // With no model path or no input there is nothing to segment, so only the base output is
        // returned.
        if (modelPath == null)
            return super.process(input);

        if (input == null)
            return super.process(input);

        if (resetPath)
        {
            // The lock keeps the Handsg from being released while a queued job is using it; later
            // jobs see segmentation as null and skip.
            synchronized (this)
            {
                if (segmentation != null)
                {
                    segmentation.Release();
                    segmentation = null;
                    modelBuff = null;
                    cvSegmentInfo = null;
                }
            }
            // Clearing both flags lets loadModel start a fresh load with the new path further
            // down.
            isLoadedModel = false;
            startLoad = false;
            resetPath = false;
        }

        // The file is read whenever modelBuff is null, which is the case on the first call and
        // after a reset or release. available() sizes the buffer and a single read fills it.
        // Failures are logged and processing continues; if the stream never opened, modelBuff
        // stays null and the read is tried again on the next frame.
        if (modelBuff == null)
        {
            FileInputStream fileInputStream = null;
            try
            {
                fileInputStream = new FileInputStream(modelPath);
                modelBuff = new byte[fileInputStream.available()];
                fileInputStream.read(modelBuff);
                if (segmentation == null) {
                    segmentation = new Handsg();
                }
            }
            catch (Throwable e)
            {
                MDLog.printErrStackTrace(TAG, e);
            }
            finally
            {
                try
                {
                    if (fileInputStream != null)
                        fileInputStream.close();
                }
                catch (Exception e)
                {
                    MDLog.e(TAG, "The HandSegment mode lode failed !!!" + e.getMessage());
                }
            }
        }
        // Makes sure a Handsg exists even when the read above failed or was skipped, since
        // loadModel and the job below use it.
        if (segmentation == null) {
            segmentation = new Handsg();
        }

        // The load is asynchronous, so frames right after a reset are queued before the model is
        // ready. Once a load has started, this call returns at once.
        loadModel(false);


        final ProcessOutput output = super.process(input);

        if (frame == null) {
            frame = new MMFrameInfo();
        }

        if (params == null) {
            params = new MMParamsInfo(7);
        }

        // params and frame are shared fields rewritten on every call. The queued job reads frame
        // when it runs, so it sees whatever data the latest detect call set.
        params.setFlipedShow(input.isFrontCamera);
        params.setRotateDegree(input.cameraDegree);
        params.setRestoreDegree(input.restoreDegree);

        frame.setFormat(input.dataFormatType);
        frame.setDataPtr(input.frameData);
        frame.setDataLen(input.frameData.length);
        frame.setWidth(input.width);
        frame.setHeight(input.height);
        // format 4 carries four bytes per pixel
        if (input.dataFormatType == 4) {
            frame.setStep_(input.width * 4);
        }else{
            frame.setStep_(input.width);
        }

        /**
         * output参数
         */
        BaseParams handSegmentParam = params.getParams();
        // The queued job casts these same params to HandsgParams, so getParams must return that
        // type.
        output.setParamsClipInfo(handSegmentParam);

        // The job captures segmentation now and, under the lock, runs ProcessFrame only if the
        // field still holds that object. This skips work queued before a reset or releaseNow.
        final Handsg seg = segmentation;
        ThreadUtils.execute(2, new Runnable()
        {
            @Override
            public void run()
            {
                synchronized (HandSegmentTask.this)
                {
                    if (seg != null && segmentation == seg)
                    {
                        seg.ProcessFrame(frame.getFrame(),
                                (HandsgParams) handSegmentParam,
                                info);
                    }
                }

            }
        });
        // info is attached before the queued job has run, so the output carries whatever a job
        // last wrote into it, which may come from an earlier frame.
        output.setHandsgInfo(info);
        return output;
    }
    @Override
    public TaskKey getKey()
    {
        return TaskConstants.HAND_SEGMENT;
    }

    /**
     * Null or empty paths are ignored, and so is the current path passed again. For example, with
     * modelPath "a", passing "a" does nothing, while "b" stores "b" and sets resetPath; the
     * release and reload then happen in the next detect call.
     */
    @Override
    public void setModelPath(String modelPath)
    {
        if (!TextUtils.isEmpty(modelPath))
        {
            if (this.modelPath == null || !TextUtils.equals(this.modelPath, modelPath))
            {
                resetPath = true;
                this.modelPath = modelPath;
            }
        }
    }

    /**
     * Takes the same lock as the queued jobs and the reset block, so it can't release the Handsg
     * while a job is using it. With modelBuff and segmentation cleared, the next detect call
     * rereads the model file and starts over with a new Handsg.
     */
    public synchronized void releaseNow()
    {
        if (segmentation != null)
        {
            segmentation.Release();
            segmentation = null;
        }

        if (info != null && info.mask_ != null) {
            info.mask_ = null;
        }

        startLoad = false;
        isLoadedModel = false;
        modelBuff = null;
        cvSegmentInfo = null;
    }
}
