/*
 * Deletes each existing segment file of a record session. Any throwable is logged and reported to
 * the session's error listener as errorCodeBase plus 1001.
 */
package media.edit.callbacks;

import app.audio.process.OnErrorListener;

import com.galravan.mdlog.MDLog;

import java.io.File;

public class FileDeleteTask implements Runnable {
   public final RecordSession files;

   public FileDeleteTask(RecordSession files) {
      this.files = files;
   }

   @Override
   public void run() {
      // A throw exits the loop, so segments after the failing one are not visited.
      int index = 0;

      try {
         for (; index < this.files.segments.size(); index++) {
            File file = new File(this.files.segments.get(index).path);
            if (file.exists()) {
               file.delete();
            }
         }
      } catch (Throwable e) {
         MDLog.printErrStackTrace("RecoderUtils", e);
         if (this.files.errorListener != null) {
            OnErrorListener errorListener = this.files.errorListener;
            int code = this.files.errorCodeBase + 1001;
            errorListener.onError(code, "Cancel recording happened file error !!!");
         }
      }
   }
}
