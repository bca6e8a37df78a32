/*
 * Sends an encoder failure to up to two editor listeners. The video-info listener gets the offset
 * code, the raw code and a fixed message, and the error listener gets the offset code with the
 * original info.
 */
package media.edit.callbacks;

import app.audio.process.FailureListener;
import app.audio.process.OnErrorListener;

import com.galravan.mdlog.MDLog;

public class EncodeErrorListener implements FailureListener {
   public final MediaEditor owner;

   public EncodeErrorListener(MediaEditor owner) {
      this.owner = owner;
   }

   @Override
   public void onFail(int errCode, String info) {
      if (this.owner.videoInfoListener != null) {
         this.owner.videoInfoListener.onVideoInfo(this.owner.errorBase + errCode, errCode, "encoder error!!!");
      }

      if (this.owner.errorListener != null) {
         MediaEditor editor = this.owner;
         OnErrorListener errorListener = editor.errorListener;
         int errorBase = editor.errorBase;
         errorListener.onError(errCode + errorBase, info);
      }

      MediaEditor editor = this.owner;
      // Logged under the "media" tag, unlike the EditProcess tag used by the editor's other
      // failure listeners.
      MDLog.e("media", "[" + (editor.errorBase + errCode) + "]" + info);
   }
}
