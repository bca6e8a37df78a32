/*
 * Forwards a start failure to the manager's error listener, if one is set, with the code offset by
 * errorBase, so code 5 with base 1000 becomes 1005; the same offset code is logged.
 */
package app.media;

import app.audio.process.FailureListener;

import com.galravan.mdlog.MDLog;

public class StartFailureListener implements FailureListener {
        public final MediaCameraManager owner;

        public StartFailureListener(final MediaCameraManager impl) {
            this.owner = impl;
        }

        @Override
        public void onFail(int err_code, String info) {
            if(owner.errorListener != null) owner.errorListener.onError(owner.errorBase + err_code, info);

            MDLog.e("media", "[" + (owner.errorBase + err_code) +"]" + info);
        }
    }
