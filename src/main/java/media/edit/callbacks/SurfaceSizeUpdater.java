/*
 * Applies the editor's surface width and height to its weakly held surface holder. It does nothing
 * when the reference is unset or the holder has been collected.
 */
package media.edit.callbacks;

import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;

public class SurfaceSizeUpdater implements Runnable {
   public final EditorSurfaceHolder owner;

   public SurfaceSizeUpdater(EditorSurfaceHolder owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      WeakReference<SurfaceHolder> holderRef = this.owner.editor.surfaceHolderRef;
      if (holderRef == null) {
         return;
      }

      SurfaceHolder holder = holderRef.get();
      if (holder != null) {
         MediaEditor editor = this.owner.editor;
         holder.setFixedSize(editor.surfaceWidth, editor.surfaceHeight);
      }
   }
}
