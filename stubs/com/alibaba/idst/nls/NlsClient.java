// Stand-in for the Alibaba NLS speech-recognition SDK (a cloud speech service, not served): there is
// no microphone or recognizer here, so a recording delivers no voice data and stop() answers with an
// empty recognition (status 0, result ""); cancel() ends the recording without a result.
package com.alibaba.idst.nls;

import android.content.Context;

import com.alibaba.idst.nls.internal.protocol.NlsRequest;

public class NlsClient {
    private final NlsListener listener;
    private final StageListener stageListener;
    public int maxRecordTime;
    public int minRecordTime;
    public boolean recordAutoStop = true;
    public int minVoiceValueInterval;
    public boolean recording;

    private NlsClient(NlsListener listener, StageListener stageListener) {
        this.listener = listener;
        this.stageListener = stageListener;
    }

    public static void openLog(boolean open) {
    }

    public static NlsClient newInstance(Context context, NlsListener listener, StageListener stageListener, NlsRequest request) {
        return new NlsClient(listener, stageListener);
    }

    public void setMaxRecordTime(int ms) {
        maxRecordTime = ms;
    }

    public void setMinRecordTime(int ms) {
        minRecordTime = ms;
    }

    public void setRecordAutoStop(boolean autoStop) {
        recordAutoStop = autoStop;
    }

    public void setMinVoiceValueInterval(int ms) {
        minVoiceValueInterval = ms;
    }

    public boolean start() {
        recording = true;
        stageListener.onStartRecording(this);
        stageListener.onStartRecognizing(this);
        return true;
    }

    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        stageListener.onStopRecording(this);
        stageListener.onStopRecognizing(this);
        NlsListener.RecognizedResult result = new NlsListener.RecognizedResult();
        result.asr_out = "{\"result\":\"\"}";
        listener.onRecognizingResult(0, result);
    }

    public void cancel() {
        if (!recording) {
            return;
        }
        recording = false;
        stageListener.onStopRecording(this);
        stageListener.onStopRecognizing(this);
    }
}
