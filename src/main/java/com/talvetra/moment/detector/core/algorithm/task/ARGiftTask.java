/*
 * Runs AR detection on camera frames in a polling loop on its own HandlerThread, not on the
 * caller's thread. process(ProcessInput) only stores the latest input and starts the loop on first
 * use. The handler then calls process() about every 25 ms. Each pass recreates the ArDetect engine
 * after a path change, loads the model, fills params and the frame wrapper, and runs detection
 * into arDetectInfo. The caller's output carries whatever arDetectInfo holds at that moment, which
 * may come from an earlier frame than the one just passed in.
 */
package com.talvetra.moment.detector.core.algorithm.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.talvetra.moment.cv.MMFrameInfo;
import com.talvetra.moment.detector.core.base.model.ProcessInput;
import com.talvetra.moment.detector.core.base.model.ProcessOutput;
import com.talvetra.moment.detector.core.base.task.Task;
import com.talvetra.moment.detector.core.base.util.TaskConstants;
import com.talvetra.moment.detector.core.base.util.TaskFactory;
import com.talvetra.moment.detector.core.base.util.TaskKey;
import com.talvetra.moment.util.task.ThreadUtils;
import com.momocv.ardetect.ArDetect;
import com.momocv.ardetect.ArDetectInfo;
import com.momocv.ardetect.ArDetectParams;

public class ARGiftTask extends Task {

    /**
     * startLoad marks that a load has begun and blocks a second one until a reset clears it.
     * isLoadedModel turns true only when a load succeeds.
     */
    public volatile boolean startLoad = false;
    public volatile boolean isLoadedModel = false;

    public volatile ArDetect arDetectProcess;
    public volatile ArDetectInfo arDetectInfo;
    public MMFrameInfo mmFrame;
    public ArDetectParams params;

    public volatile ProcessInput processInput;
    /**
     * Static, so every ARGiftTask instance shares one model path.
     */
    public static volatile String modelPath;//模型路径
    /**
     * Set by setModelPath and consumed by the next loop pass. That pass releases the engine and
     * resets the load flags.
     */
    public volatile boolean resetPath = false;//是否要更新模型

    // handler
    public HandlerThread handlerThread;//线程
    public ARDetectHandler arDetectHandler;
    public static final int DETECT_INTERVAL = 25;//每25ms拿一下数据
    /**
     * Both message codes lead to the same loop step. FAILED is sent while no input has arrived
     * yet.
     */
    public static final int AR_DETECT_SUCCESS = 0x101;
    public static final int AR_DETECT_FAILED = 0x102;
    public volatile boolean isDetecting;//是否在检测

    public static void register() {
        TaskFactory.register(TaskConstants.AR_GIFT, new TaskFactory.TaskGenerator<Task>() {
            @Override
            public Task create() {
                return new ARGiftTask();
            }
        });
    }

    private void loadModel(boolean syncLoadModel){
        if(syncLoadModel) {
            // After a failed load, startLoad stays true. The model is not tried again until
            // resetPath or delayRelease clears the flags.
            if (modelPath != null && !startLoad && !isLoadedModel) {
                startLoad = true;
                isLoadedModel = arDetectProcess.LoadModel(modelPath);

                if (!isLoadedModel) {
                    Log.v("ImageProcess", String.format("crying face model is invalid:%s", modelPath));
                }
            }
        }
        else {
            if(modelPath != null && !startLoad && !isLoadedModel) {
                startLoad = true;
                // With an asynchronous load, loop passes keep running without detection until the
                // worker sets isLoadedModel.
                ThreadUtils.execute(2, new Runnable() {
                    @Override
                    public void run() {
                        isLoadedModel = arDetectProcess.LoadModel(modelPath);
                        if (!isLoadedModel) {
                            Log.v("ImageProcess", String.format("crying face model is invalid:%s", modelPath));
                        }
                    }
                });
            }
        }
    }

    @Override
    public TaskKey getKey() {
        return TaskConstants.AR_GIFT;
    }

    public String getModelPath() {
        return modelPath;
    }

    /**
     * 初始化handler，否则会创建过多handler
     * 用于将主线程中的内容放到handler内的线程中处理
     */
    public void startDetect() {
        isDetecting = true;
        // The thread and handler are created once and reused when detection restarts. The first
        // loop message fires after 30 ms.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("arcode_detector");
            handlerThread.start();
        }
        if (arDetectHandler == null) {
            arDetectHandler = new ARDetectHandler(handlerThread.getLooper());
        }
        arDetectHandler.sendEmptyMessageDelayed(AR_DETECT_SUCCESS, 30);
    }

    /**
     * 结束推帧循环
     */
    public void stopDetect() {
        // Pending messages are removed from the handler before it is dropped, so no further loop
        // pass is scheduled from them.
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
        if (arDetectHandler != null) {
            arDetectHandler.removeCallbacksAndMessages(null);
            arDetectHandler = null;
        }
        isDetecting = false;
    }

    @Override
    public synchronized void delayRelease()
    {
        super.delayRelease();

        // Releases the native engine but leaves the loop thread running. Only release() stops the
        // loop.
        if(arDetectProcess != null){
            arDetectProcess.Release();

            arDetectProcess = null;
            arDetectInfo = null;
        }

        startLoad = false;
        isLoadedModel = false;
    }

    @Override
    public void release(){
        super.release();
        stopDetect();
    }

    @Override
    public void setModelPath(String modelPath) {
        // Calls equals on the argument, so a null path throws. An unchanged path keeps the loaded
        // model.
        if(!modelPath.equals(ARGiftTask.modelPath)) {
            resetPath = true;
            ARGiftTask.modelPath = modelPath;
        }
    }

    @Override
    public ProcessOutput process(ProcessInput input) {
        // Frames without data bypass the loop and get the plain inherited output, with no AR info
        // attached.
        if (input != null && input.frameData != null) {//有媒体数据传递过来
            if(!isDetecting){//检测被初始化之后一直在loop，如果时释放就不loop了
                startDetect();//只有在 需要的时候 才去进入loop中
            }
            // Only the latest input is kept, and the loop reads it on its next pass. Frames
            // arriving faster than 25 ms therefore overwrite each other.
            processInput = input;
            ProcessOutput out = super.process(input);
            out.setArDetectInfo(arDetectInfo);
            return out;
        } else {
            return super.process(input);
        }
    }

    /**
     * The handler calls this entry. It shares the object lock with delayRelease, so a loop pass
     * and a release cannot interleave.
     */
    public synchronized ArDetectInfo process() {
        return process(true);
    }

    public  ArDetectInfo process(boolean syncLoadModel) {
        // Until the first frame arrives, the loop keeps polling every DETECT_INTERVAL.
        if (processInput == null) {//没有mediaData数据
            arDetectHandler.sendEmptyMessageDelayed(AR_DETECT_FAILED, DETECT_INTERVAL);
            return null;
        }

        // A path change swaps the engine out here, on the loop thread, not in setModelPath.
        if(resetPath) {//需要reload
            if(arDetectProcess != null){//需要重新加载模型
                arDetectProcess.Release();

                arDetectProcess = null;
                arDetectInfo = null;
            }

            isLoadedModel = false;
            startLoad = false;
            resetPath = false;
        }

        if(arDetectProcess == null){
            arDetectProcess = new ArDetect();
        }
        loadModel(syncLoadModel);//reload

        if(arDetectInfo == null){
            arDetectInfo = new ArDetectInfo();
        }

        if(params == null){
            params = new ArDetectParams();
        }
        params.fliped_show_ = processInput.isFrontCamera;
        params.rotate_degree_ = processInput.cameraDegree;
        params.restore_degree_ = processInput.restoreDegree;

        if(mmFrame == null){
            mmFrame = new MMFrameInfo();
        }
        mmFrame.setFormat(processInput.dataFormatType);
        mmFrame.setDataPtr(processInput.frameData);
        mmFrame.setDataLen(processInput.frameData.length);
        mmFrame.setWidth(processInput.width);
        mmFrame.setHeight(processInput.height);
        // When dataFormatType is 4, the row step is 4 × width, so width 720 gives 2880. Otherwise
        // the step equals width.
        if(processInput.dataFormatType == 4){
            mmFrame.setStep_(4*processInput.width);
        }
        else {
            mmFrame.setStep_(processInput.width);
        }

        // Detection runs only once the model is loaded. Until then the returned arDetectInfo holds
        // no new result.
        if(isLoadedModel){
            super.process(processInput).setParamsClipInfo(params);

            arDetectProcess.ProcessFrame(mmFrame.getFrame(), params, arDetectInfo);
        }

        // Reads the field once into a local because stopDetect may set it to null from another
        // thread. After stopDetect, no new message is queued.
        ARDetectHandler handler = arDetectHandler;
        if (handler != null) {//循环来处理
            handler.sendEmptyMessageDelayed(AR_DETECT_SUCCESS, DETECT_INTERVAL);
        }
        return arDetectInfo;
    }

    /**
     * Runs on the detector thread's looper, so each message executes one loop pass there.
     */
    public class ARDetectHandler extends Handler {
        public ARDetectHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case AR_DETECT_SUCCESS:
                case AR_DETECT_FAILED:
                    ARGiftTask.this.process();//循环来处理
                    break;
                default:
                    break;
            }
        }
    }
}
