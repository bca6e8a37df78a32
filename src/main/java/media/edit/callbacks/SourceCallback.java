/*
 * Media source callback that stores the editor as owner and declares no methods itself.
 */
package media.edit.callbacks;

import media.edit.engine.pipeline.MediaSource;

public class SourceCallback implements MediaSource.Callback {
   public final MediaEditor owner;

   public SourceCallback(MediaEditor owner) {
      this.owner = owner;
   }
}
