/*
 * Handles splice failures for a record session: it logs the cause, then reports the code offset by
 * errorCodeBase to the error listener, with that same code in brackets before the message.
 */
package media.edit.callbacks;

import app.audio.process.FailureListener;
import app.audio.process.OnErrorListener;

import com.galravan.mdlog.MDLog;

public class SpliceErrorListener implements FailureListener {
   public final RecordSession owner;

   public SpliceErrorListener(RecordSession owner) {
      this.owner = owner;
   }

   @Override
   public void onFail(int errCode, String info) {
      MDLog.e("RecoderUtils", "Splice file is failed because of " + info);
      if (this.owner.errorListener != null) {
         OnErrorListener errorListener = this.owner.errorListener;
         int code = this.owner.errorCodeBase + errCode;
         errorListener.onError(code, "[" + (this.owner.errorCodeBase + errCode) + "]" + info);
      }

   }
}
