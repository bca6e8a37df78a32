/*
 * Runs body segmentation on each frame through the native Segmentation object and returns a
 * per-pixel mask in a reused SegmentationInfo. process copies frame geometry and camera settings
 * into reused MMFrameInfo and MMParamsInfo objects, then dispatches on mCutType, and only the body
 * path produces data. The model file is read and loaded lazily on the first frame after modelPath
 * is set, and a counter can make frames reuse the last mask instead of running the model.
 * bodyRelease drops the model, mask and counter so the next frame starts over.
 */
package com.talvetra.moment.detector.core.algorithm.task;

import com.galravan.mdlog.MDLog;
import com.talvetra.moment.cv.MMFrameInfo;
import com.talvetra.moment.cv.MMParamsInfo;
import com.talvetra.moment.detector.core.base.model.ProcessInput;
import com.talvetra.moment.detector.core.base.model.ProcessOutput;
import com.talvetra.moment.detector.core.base.task.Task;
import com.talvetra.moment.detector.core.base.util.TaskConstants;
import com.talvetra.moment.detector.core.base.util.TaskFactory;
import com.talvetra.moment.detector.core.base.util.TaskKey;
import com.momocv.segmentation.Segmentation;
import com.momocv.segmentation.SegmentationInfo;
import com.momocv.segmentation.SegmentationParams;

import java.io.FileInputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public class SegmentTask extends Task {
    public static String TAG = "SegmentTask";
    public final int CUT_BODY_TYPE = 0;
    public final int CUT_FACE_TYPE = 1; // 扣脸暂时用不到
    /**
     * Selects the processing path and the release routine; both release paths set it back to
     * CUT_BODY_TYPE.
     */
    public int mCutType = CUT_BODY_TYPE;
    // 人像扣像
    public MMFrameInfo mmFrameInfo = new MMFrameInfo();
    public SegmentationInfo info = new SegmentationInfo();
    /**
     * Frames left to skip before the model runs again; it is set to segmentCount after each model
     * run and decremented on every call.
     */
    public AtomicInteger counter = new AtomicInteger(0);
    public AtomicInteger faceCounter = new AtomicInteger(0);
    /**
     * Spacing of model runs, traced in processBody; 0 runs the model on every frame.
     */
    public int segmentCount = 0;
    public int faceSegmentCount = 0;
    public MMParamsInfo params = new MMParamsInfo(4);

    /**
     * Clearing segmentation and modelBuff here makes the next processBody read the model file and
     * load it again.
     */
    private void bodyRelease() {
        if (segmentation != null) {
            segmentation.Release();
            segmentation = null;
        }
        if (info.mask_ != null) {
            info.mask_ = null;
        }
        if (modelBuff != null) {
            modelBuff = null;
        }
        if (counter != null) {
            counter.set(0);
        }
        segmentCount = 0;
        MDLog.i(TAG, "SegmentTask release !!!");
    }

    private void faceRelease() {
        if (faceCounter != null) {
            faceCounter.set(0);
        }
        faceSegmentCount = 0;
        MDLog.i(TAG, "SegmentTask release !!!");
    }

    @Override
    public TaskKey getKey() {
        return TaskConstants.SEGMENT;
    }

    @Override
    public ProcessOutput process(ProcessInput input) {
        mmFrameInfo.setFormat(input.dataFormatType);
        mmFrameInfo.setDataPtr(input.frameData);
        mmFrameInfo.setDataLen(input.frameData.length);
        mmFrameInfo.setWidth(input.width);
        mmFrameInfo.setHeight(input.height);
        // 4: RGBA
        if (input.dataFormatType == 4) {
            // Row stride in bytes: four bytes per pixel for RGBA, so a 720-wide frame gives 2880;
            // other formats use width, one byte per pixel per row.
            mmFrameInfo.setStep_(input.width * 4);
        } else {
            mmFrameInfo.setStep_(input.width);
        }

        params.setFlipedShow(input.isFrontCamera);
        params.setRotateDegree(input.cameraDegree);
        params.setRestoreDegree(input.restoreDegree);
        params.setSegmentParamsType(input.isSegmentParamsType);

        ProcessOutput processOutput = super.process(input);
        // The base output is passed along so processBody can attach the clip parameters it used.
        SegmentationInfo segmentationInfo = process(mmFrameInfo, params, true,processOutput);
        processOutput.setSegmentationInfo(segmentationInfo);
        return processOutput;
    }

    @Override
    public void delayRelease() {
        super.delayRelease();
        if (mCutType == CUT_BODY_TYPE) {
            bodyRelease();
        } else if (mCutType == CUT_FACE_TYPE) {
            faceRelease();
        }

        mCutType = CUT_BODY_TYPE;
    }

    @Override
    public void setModelPath(String modelPath) {
        setSegmentModelPath(modelPath);
    }

    public void setSegmentModelPath(String modelPath){
        MDLog.i(TAG, "modelPath:" + modelPath);
        this.modelPath = modelPath;
    }

    public String modelPath;
    public byte[] modelBuff;

    public Segmentation segmentation;


    /**
     * processFace returns null and any other mCutType value also gives null, so
     * setSegmentationInfo receives null outside body mode.
     */
    private SegmentationInfo process(MMFrameInfo mmFrame, MMParamsInfo params, boolean asyncMode, ProcessOutput processOutput) {
        if (mCutType == CUT_BODY_TYPE) {
            return processBody(mmFrame, params, asyncMode, processOutput);
        } else if (mCutType == CUT_FACE_TYPE) {
            return  processFace(mmFrame, params, asyncMode, processOutput);
        }
        return null;
    }

    public SegmentationInfo processBody(MMFrameInfo mmFrameInfo, MMParamsInfo params, boolean asyncMode, ProcessOutput processOutput) {
        // Without a model path the mask is filled with 0xff and returned; for 640x480 it holds
        // 307200 bytes and is reallocated only when the frame size changes.
        if (modelPath == null) {
            if (info.mask_ == null || info.mask_.length != mmFrameInfo.getWidth() * mmFrameInfo.getHeight()) {
                info.mask_ = new byte[mmFrameInfo.getWidth() * mmFrameInfo.getHeight()];
                Arrays.fill(info.mask_, (byte)(0xff));
            }
            return info;
        }
        // Frame skipping: with segmentCount 2, a model run leaves counter at 1; the next frame
        // reads 1, returns the old mask and leaves 0; the one after reads 0 and runs the model. A
        // skip needs an existing mask, otherwise processing continues.
        if (counter.getAndDecrement() > 0) {
            if (info.mask_ != null) {
                return info;
            }
        }
        // modelBuff is assigned before the read and the model load. If reading or LoadModel
        // fails, it is cleared again so a later frame retries. available() is taken as
        // the file length.
        if (modelBuff == null) {
            FileInputStream fInput = null;
            try {
                fInput = new FileInputStream(modelPath);
                int length = fInput.available();
                modelBuff  = new byte[length];
                fInput.read(modelBuff);
                if (segmentation == null) {
                    segmentation = new Segmentation();
                }
                // process always passes asyncMode true, so LoadModelSync is the call taken from
                // that path.
                boolean b = asyncMode ? segmentation.LoadModelSync(modelBuff) : segmentation.LoadModel(modelBuff);
                if (!b) {
                    MDLog.e(TAG, "The Segment mode lode failed !!!");
                    modelBuff = null;
                }
            } catch (Throwable e) {
                MDLog.printErrStackTrace(TAG, e);
                modelBuff = null;
            } finally {
                if (fInput != null) {
                    try {
                        fInput.close();
                    } catch (Exception e) {
                        MDLog.e(TAG, "The Segment mode lode failed !!!" + e.getMessage());
                    }
                }
            }
        }

        // Reached only with loaded model bytes; after a failed load no frame is processed and info
        // is returned as it stands.
        if (modelBuff != null) {
            if (segmentation == null) {
                segmentation = new Segmentation();
            }
            if (info.mask_ == null || info.mask_.length != mmFrameInfo.getWidth() * mmFrameInfo.getHeight()) {
                info.mask_ = new byte[mmFrameInfo.getWidth() * mmFrameInfo.getHeight()];
                Arrays.fill(info.mask_, (byte)(0xff));
            }

            // Set before ProcessFrame so the decrement below leaves segmentCount minus one frames
            // to skip.
            counter.set(segmentCount);
            if (processOutput != null) {
                processOutput.setParamsClipInfo(params.getParams());
            }
            // Fills info in place; the same SegmentationInfo object is returned for every frame.
            segmentation.ProcessFrame(mmFrameInfo.getFrame(), (SegmentationParams) params.getParams(), info);
        }
        counter.decrementAndGet();
        return info;
    }

    public SegmentationInfo processFace(MMFrameInfo mmFrameInfo, MMParamsInfo params, boolean asyncMode, ProcessOutput processOutput) {
        return null;
    }

    /**
     * Same cleanup as delayRelease, without calling the base Task's delayRelease.
     */
    public void releaseNow() {
        if (mCutType == CUT_BODY_TYPE) {
            bodyRelease();
        } else if (mCutType == CUT_FACE_TYPE) {
            faceRelease();
        }
        mCutType = CUT_BODY_TYPE;
    }

    public static void register() {
        TaskFactory.register(TaskConstants.SEGMENT, new TaskFactory.TaskGenerator<Task>() {
            @Override
            public Task create() {
                return new SegmentTask();
            }
        });
    }//end-register()

    @Override
    public int getPriority() {
        return 10;
    }
}//end-Class SegmentTask
