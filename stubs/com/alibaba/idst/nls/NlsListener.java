// Stand-in for the Alibaba NLS speech-recognition SDK (a cloud speech service, not served): the
// recognition result callback.
package com.alibaba.idst.nls;

public abstract class NlsListener {
    public static class RecognizedResult {
        public String asr_out;
        public int status;
    }

    public void onRecognizingResult(int status, RecognizedResult result) {
    }
}
