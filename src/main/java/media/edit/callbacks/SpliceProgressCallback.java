/*
 * Turns splice progress into whole percentages for a record-finish listener. On finish it reports
 * 100, signals completion, deletes the file at the output path and stores the elapsed splice time
 * in the stats. The session argument is not kept.
 */
package media.edit.callbacks;

import app.audio.process.OnProgressListener;
import app.audio.process.RecordFinishListener;
import media.edit.engine.stats.RecordStats;

import com.galravan.mdlog.MDLog;

public class SpliceProgressCallback implements OnProgressListener {
   public final RecordFinishListener listener;
   public final String outPath;
   public final long startTime;

   public SpliceProgressCallback(RecordSession session, RecordFinishListener listener, String outPath, long startTime) {
      this.listener = listener;
      this.outPath = outPath;
      this.startTime = startTime;
   }

   @Override
   public void onFinish() {
      MDLog.e("RecoderUtils", "Splicing process finished !");
      if (this.listener != null) {
         this.listener.onFinishingProgress(100);
         this.listener.onRecordFinished();
         RecordSession.deleteFile(this.outPath);
         long now = System.currentTimeMillis();
         // Elapsed time since startTime, recorded only when a listener is present.
         RecordStats.getInstance().getCameraInfo().spliceCostMs = now - this.startTime;
      }

   }

   @Override
   public void onProgress(float progress) {
      MDLog.e("RecoderUtils", "Process " + progress);
      RecordFinishListener finishListener = this.listener;
      if (finishListener != null) {
         // Truncates, so 0.999 becomes 99; values above 1.0 are capped at 100.
         int percent = (int)(progress * 100.0F);
         if (percent > 100) {
            percent = 100;
         }

         finishListener.onFinishingProgress(percent);
      }

   }
}
