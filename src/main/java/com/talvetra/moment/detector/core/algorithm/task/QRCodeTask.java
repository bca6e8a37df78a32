/*
 * Decodes QR codes from camera frames on a background HandlerThread while the main pipeline keeps
 * running. process stores the newest frame and its input in fields, and starts or stops detection
 * when input.startQRCode changes. The handler loop reads those shared fields, runs a decode, and
 * posts itself again after detectInterval. The latest result is kept in scanResult, and each
 * process call copies it, or an empty string, into the output. stopDetect tears down the thread
 * and handler and clears the shared state, and release relies on it.
 */
package com.talvetra.moment.detector.core.algorithm.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import c.a.q.v.c.c_2;
import c.a.q.v.c.g_2;
import c.a.q.v.c.i_2;
import c.a.q.v.c.j_2;
import c.a.q.v.c.l_2;
import c.a.q.v.c.p.e_2;
import c.a.q.v.c.q.a;

import com.talvetra.moment.detector.core.base.model.ProcessInput;
import com.talvetra.moment.detector.core.base.model.ProcessOutput;
import com.talvetra.moment.detector.core.base.task.Task;
import com.talvetra.moment.detector.core.base.util.TaskConstants;
import com.talvetra.moment.detector.core.base.util.TaskFactory;
import com.talvetra.moment.detector.core.base.util.TaskKey;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public class QRCodeTask extends Task {
    /**
     * Both message codes lead to another decode attempt in QRCodeDetectHandler; they differ only
     * in whether the previous attempt produced a result.
     */
    public static final int SCAN_SUCCESS = 257;
    public static final int SCAN_FAILED = 258;
    public final a qrCodeReader;
    /**
     * Delay in milliseconds passed to sendEmptyMessageDelayed, so attempts are spaced by at least
     * 40 ms plus the decode time.
     */
    public final int detectInterval = 40; //间隔
    public boolean isStartDetect;
    public QRCodeDetectHandler qrCodeDetectHandler;
    public HandlerThread handlerThread;
    /**
     * Written on the detector thread and read in process; null is reported to the output as an
     * empty string.
     */
    public l_2 scanResult;
    public ProcessInput processInput;
    public ByteBuffer curByteBuffer;

    public QRCodeTask() {
        qrCodeReader = new a();
    }

    @Override
    public TaskKey getKey() {
        return TaskConstants.QR_CODE;
    }

    @Override
    public void setModelPath(String modelPath) {
    }

    @Override
    public ProcessOutput process(ProcessInput input) {
        // Frames without pixel data go straight to the base Task and neither start nor stop
        // detection, and the previous frame stays in curByteBuffer.
        if (input.frameData == null) {
            return super.process(input);
        }
        // ByteBuffer.wrap shares frameData instead of copying it, so the detector thread decodes
        // from the same array the caller handed in.
        curByteBuffer = ByteBuffer.wrap(input.frameData);
        processInput = input;

        // Only transitions act: detection starts when the flag turns on and stops when it turns
        // off, and later frames with the same flag leave the loop running as it is.
        if (input.startQRCode && !isStartDetect){
            startDetect();
        } else if (isStartDetect && !input.startQRCode){
            stopDetect();
        }

        ProcessOutput out = super.process(input);
        if (scanResult != null) {
            out.setQrcodeString(scanResult.a);
        } else {
            out.setQrcodeString("");
        }
        return out;
    }

    @Override
    public void release() {
        super.release();
        // Runs after the base release so the detector thread and its pending messages go away with
        // the task.
        stopDetect();
    }

    @Override
    public void delayRelease() {
        super.delayRelease();
    }

    private void detectQRCodeInfo() {
        l_2 result;
        // Handler captured at the start, compared later to tell whether stopDetect replaced it
        // while the decode was running.
        QRCodeDetectHandler handler = qrCodeDetectHandler;
        // No input yet, so the attempt is retried after the interval with no result.
        if (processInput == null) {
            scanResult = null;
            if (handler != null) {
                handler.sendEmptyMessageDelayed(SCAN_FAILED, detectInterval);
            }
            return;
        }
        int w = processInput.width;// 原始buffer宽
        int h = processInput.height;// 原始buffer高

        int dataType = processInput.dataFormatType;
        ByteBuffer byteBuffer = curByteBuffer;
        if (byteBuffer == null) {
            return;
        }


        // 4: RGBA, 17: NV21
        if (dataType != 4 && dataType != 17) {
            //仅支持上述两种格式

            byteBuffer.clear();

            return;
        }


        g_2 source = null;
        if (dataType == 4) {
            // The wrapped array is read as big-endian ints, four bytes per pixel; a 2x2 RGBA frame
            // has 16 bytes and gives 4 ints.
            IntBuffer intBuffer = ByteBuffer.wrap(byteBuffer.array()).asIntBuffer();
            int[] pixels = new int[intBuffer.remaining()];
            intBuffer.get(pixels);
            source = new j_2(w, h, pixels);
        }
        else {    //NV21
            source = new i_2(byteBuffer.array(), w, h, 0, 0, w, h, false);
        }

        c_2 bitmap = new c_2(new e_2(source));
        try {
            result = qrCodeReader.a(bitmap);
            // A decode that ends after stopDetect dropped this handler leaves no result.
            synchronized (this) {
                if (handler != null && handler == qrCodeDetectHandler) {
                    scanResult = result;
                    handler.sendEmptyMessageDelayed(SCAN_SUCCESS, detectInterval);
                }
            }

        } catch (Exception e) {
            // Any exception from the decode counts as no code found: the result is cleared and the
            // loop continues with SCAN_FAILED.
            e.printStackTrace();
            scanResult = null;
            if (handler != null) {
                handler.sendEmptyMessageDelayed(SCAN_FAILED, detectInterval);
            }
        }

        // clear only resets position and limit; the frame bytes stay in the array.
        if (curByteBuffer != null) {
            curByteBuffer.clear();
        }
    }

    /**
     * Creates the thread and handler on first use and reuses any that remain, then posts
     * SCAN_SUCCESS with no delay so the first decode runs at once.
     */
    public void startDetect() {
        isStartDetect = true;
        if (handlerThread == null) {
            handlerThread = new HandlerThread("qrcode_detector");
            handlerThread.start();
        }
        if (qrCodeDetectHandler == null) {
            qrCodeDetectHandler = new QRCodeDetectHandler(handlerThread.getLooper());
        }
        qrCodeDetectHandler.sendEmptyMessage(SCAN_SUCCESS);
    }

    /**
     * Quits the thread first, then drops the handler under the same lock that guards the result
     * write in detectQRCodeInfo, so a decode still running cannot publish scanResult afterwards.
     */
    public void stopDetect() {
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }

        synchronized (this) {
            if (qrCodeDetectHandler != null) {
                qrCodeDetectHandler.removeCallbacksAndMessages(null);
                qrCodeDetectHandler = null;
            }
        }

        if (curByteBuffer != null) {
            curByteBuffer.clear();
            curByteBuffer = null;
        }

        scanResult = null;

        isStartDetect = false;
    }

    public class QRCodeDetectHandler extends Handler {
        public QRCodeDetectHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the handlerThread looper, so decodes happen off the caller's thread, one at
            // a time.
            if (msg.what == SCAN_SUCCESS || msg.what == SCAN_FAILED) {
                detectQRCodeInfo();
            }
        }
    }

    public static void register() {
        // Registers a generator under QR_CODE so the factory builds a new QRCodeTask each time
        // create is called.
        TaskFactory.register(TaskConstants.QR_CODE, new TaskFactory.TaskGenerator<Task>() {
            @Override
            public Task create() {
                return new QRCodeTask();
            }
        });
    }
}
