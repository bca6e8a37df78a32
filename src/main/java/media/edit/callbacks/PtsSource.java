/*
 * Gives the encoder timestamps by polling the oldest entry of the editor's audio timestamp queue
 * under its lock. Returns -1 when the queue is absent or empty.
 */
package media.edit.callbacks;

import media.edit.engine.pipeline.TimestampQueue;
import app.audio.output.VideoEncoder;

public class PtsSource implements VideoEncoder.PtsProvider {
   public final MediaEditor owner;

   public PtsSource(MediaEditor owner) {
      this.owner = owner;
   }

   @Override
   public long nextTimestamp() {
      TimestampQueue queue = this.owner.audioSource;
      long pts = -1L;
      if (queue != null) {
         synchronized (queue.lock) {
            if (queue.entries.size() > 0) {
               pts = queue.entries.pollFirst().pts;
            }
         }
      }
      return pts;
   }
}
