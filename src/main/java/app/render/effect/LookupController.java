/*
 * Reports whether the engine's lookup level is enabled, reading it fresh on each call.
 */
package app.render.effect;

import app.render.LookupControl;

import com.dorviria.xeengine.lightningrender.ILightningRender;

public class LookupController implements LookupControl {

    public ILightningRender renderer;

    public LookupController(ILightningRender engine) {
        renderer = engine;
    }

    public boolean isEnabled() {
        // Stays false when the engine has no lookup level.
        boolean result = false;

        if (renderer.getLookupLevel() != null) {
            result = renderer.getLookupLevel().getEnable();
        }

        return result;
    }
}
