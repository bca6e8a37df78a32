/*
 * Preview hooks for the editor. Each timestamp is stored in the frame info, turned into progress
 * in mode 1, and pushed to the render controller as an offset unless time sync is skipped.
 */
package media.edit.callbacks;

import media.edit.engine.pipeline.FrameInfo;
import camera.render.base.RenderController;

import app.media.render.gl.output.FrameRenderer;
import app.media.render.RenderHandler;

public class PreviewCallback implements MediaEditor.PreviewListener {
   public final MediaEditor owner;

   public PreviewCallback(MediaEditor owner) {
      this.owner = owner;
   }

   public void updateTimestamp(long ptsMs) {
      FrameInfo frameInfo = this.owner.frameInfo;
      if (frameInfo != null) {
         frameInfo.ptsMs = ptsMs;
      }

      MediaEditor editor = this.owner;
      int mode = editor.mode;
      if (mode == 1) {
         // Progress is the position (in microseconds) relative to the total duration
         float elapsed = (ptsMs * 1000L + editor.timeOffset) * 1.0F;
         long totalDuration = editor.totalDuration;
         float progress = elapsed / totalDuration;
         // Example: ptsMs 500, timeOffset 1000000 and totalDuration 3000000 give (500000 +
         // 1000000) / 3000000 = 0.5. Nothing is reported when ptsMs or totalDuration is 0.
         if (editor.progressReporter != null && totalDuration != 0L && ptsMs != 0L && (mode == 1 ? editor.reportProgress : false)) {
            this.owner.progressReporter.updateProgress(progress);
         }
      }

      if (this.owner.skipTimeSync) {
         return;
      }

      RenderController renderController = this.owner.renderController;
      if (renderController != null) {
         // timeOffset is in microseconds, so it is divided by 1000 before being added to the
         // millisecond pts.
         renderController.ptsOffset = this.owner.timeOffset / 1000L + ptsMs;
      }

   }

   public void setPreviewVisible(boolean isShow) {
      RenderController renderController = this.owner.renderController;
      if (renderController != null) {
         renderController.setFlag(258, isShow);
      }

   }

   public void refreshFrame() {
      MediaEditor editor = this.owner;
      RenderController renderController = editor.renderController;
      if (renderController != null) {
         // The casts expect a RenderHandler when useRenderHandler is set and a FrameRenderer
         // otherwise. That means either a snapshot request, or a preview refresh followed by a
         // frame-available call with null.
         if (editor.useRenderHandler) {
            ((RenderHandler) renderController).requestSnapshot();
         } else {
            MediaEditor.refreshPreview(editor);
            ((FrameRenderer) this.owner.renderController).onFrameAvailable(null);
         }
      }

   }
}
