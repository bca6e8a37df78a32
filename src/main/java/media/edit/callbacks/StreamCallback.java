/*
 * Encode callback that holds the editor as owner and declares no methods.
 */
package media.edit.callbacks;

import app.audio.output.VideoEncoder;

public class StreamCallback implements VideoEncoder.EncodeCallback {
   public final MediaEditor owner;

   public StreamCallback(MediaEditor owner) {
      this.owner = owner;
   }
}
