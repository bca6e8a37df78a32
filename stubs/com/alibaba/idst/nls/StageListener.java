// Stand-in for the Alibaba NLS speech-recognition SDK (a cloud speech service, not served): the
// recording stage callbacks.
package com.alibaba.idst.nls;

public abstract class StageListener {
    public void onByteVoiceData(byte[] voiceData, int length) {
    }

    public void onStartRecognizing(NlsClient recognizer) {
    }

    public void onStopRecognizing(NlsClient recognizer) {
    }

    public void onStartRecording(NlsClient recognizer) {
    }

    public void onStopRecording(NlsClient recognizer) {
    }
}
