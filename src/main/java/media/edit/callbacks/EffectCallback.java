/*
 * Render source tied to the editor's render state: each update requests the next frame under the
 * state's lock. Output objects come from the shared effect component instance.
 */
package media.edit.callbacks;

import media.edit.engine.pipeline.RenderState;
import camera.render.base.RenderSource;

import com.talvetra.components.MagicEffectComponent;

public class EffectCallback implements RenderSource {
   public final MediaEditor owner;

   public EffectCallback(MediaEditor owner) {
      this.owner = owner;
   }

   @Override
   public void update() {
      RenderState renderState = this.owner.renderState;
      // While the editor has no render state, an update changes nothing.
      if (renderState != null) {
         // Request one frame past the last rendered one
         synchronized (renderState.lock) {
            renderState.requestedFrame = renderState.renderedFrame + 1;
         }
      }
   }

   @Override
   public Object getOutput() {
      return MagicEffectComponent.getInstance().createProcessOutput();
   }
}
