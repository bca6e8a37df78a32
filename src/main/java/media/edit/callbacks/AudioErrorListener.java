/*
 * Forwards audio processing failures to the editor's error listener. The code is shifted by
 * errorBase, and the message gets the output sample rate, bit depth, channel count and
 * soft-encoder flag appended.
 */
package media.edit.callbacks;

import app.audio.process.FailureListener;

import com.galravan.mdlog.MDLog;

public class AudioErrorListener implements FailureListener {
   public final MediaEditor owner;

   public AudioErrorListener(MediaEditor owner) {
      this.owner = owner;
   }

   @Override
   public void onFail(int errCode, String info) {
      if (this.owner.errorListener != null) {
         MediaEditor editor = this.owner;
         editor.errorListener.onError(errCode + editor.errorBase, info + " OutSampleRate:" + this.owner.outSampleRate + " OutBits:" + this.owner.outBits + " OutChannels:" + this.owner.outChannels + " IsUseSoft:" + this.owner.useSoftEncoder);
      }

      MediaEditor editor = this.owner;
      // Runs whether or not a listener is set, so every failure is logged with its shifted code.
      MDLog.e("EditProcess", "[" + (editor.errorBase + errCode) + "]" + info);
   }
}
