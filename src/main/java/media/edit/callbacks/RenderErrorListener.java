/*
 * Reports render failures to the info listener and the error listener when they are set. The info
 * listener gets the offset code, the raw code and a "render failed" message; the error listener
 * gets the offset code and the message.
 */
package media.edit.callbacks;

import app.audio.process.FailureListener;

import com.galravan.mdlog.MDLog;

public class RenderErrorListener implements FailureListener {
   public final MediaEditor owner;

   public RenderErrorListener(MediaEditor owner) {
      this.owner = owner;
   }

   @Override
   public void onFail(int errCode, String info) {
      if (this.owner.videoInfoListener != null) {
         this.owner.videoInfoListener.onVideoInfo(this.owner.errorBase + errCode, errCode, "render failed：" + info);
      }

      if (this.owner.errorListener != null) {
         MediaEditor editor = this.owner;
         editor.errorListener.onError(errCode + editor.errorBase, info);
      }

      MediaEditor editor = this.owner;
      // Logged at info level rather than error level.
      MDLog.i("EditProcess", "[" + (editor.errorBase + errCode) + "]" + info);
   }
}
