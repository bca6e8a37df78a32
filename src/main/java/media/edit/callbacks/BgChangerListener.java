/*
 * Relays background-changer events to the editor. Progress goes to the progress listener, and
 * reaching exactly 100 runs the editor's finish step with the start time captured at construction.
 * Errors are reported under the fixed code 8005, offset by errorBase, to both the info listener
 * and the error listener.
 */
package media.edit.callbacks;

import app.audio.process.OnErrorListener;
import app.audio.process.OnVideoInfoListener;

import com.galravan.mdlog.MDLog;
import com.imomo.momo.mediaencoder.FFBgChanger;

public class BgChangerListener implements FFBgChanger.OnBgChangerListener {
   /**
    * Start time passed to the editor's finish step; this class never reads the clock itself.
    */
   public final long startBgTime;
   public final MediaEditor owner;

   public BgChangerListener(MediaEditor owner, long startBgTime) {
      this.owner = owner;
      this.startBgTime = startBgTime;
   }

   @Override
   public void onProgress(int progress) {
      if (this.owner.progressListener != null) {
         this.owner.progressListener.onProgress(progress);
      }

      // Progress is always forwarded first. Finish work runs only on exactly 100; the listener is
      // notified only while a progress listener is set.
      if (progress == 100) {
         MediaEditor.finishBgChange(this.owner, this.startBgTime);
         if (this.owner.progressListener != null) {
            this.owner.progressListener.onFinish();
         }
      }

   }

   @Override
   public void onError(int err) {
      if (this.owner.videoInfoListener != null) {
         OnVideoInfoListener videoInfoListener = this.owner.videoInfoListener;
         // With errorBase 1000, the info listener receives 9005 as the code and the raw 8005 as
         // the second argument.
         int code = this.owner.errorBase + 8005;
         videoInfoListener.onVideoInfo(code, 8005, "BgChanger running error");
      }

      if (this.owner.errorListener != null) {
         OnErrorListener errorListener = this.owner.errorListener;
         int code = this.owner.errorBase + 8005;
         errorListener.onError(code, "BgChanger running error");
      }

      MDLog.e("EditProcess", "BgChanger running error");
   }
}
