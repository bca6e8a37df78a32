/*
 * Turns makeup effects of a named type off or on and sets their intensity on the engine's makeup
 * level.
 */
package app.render.effect;

import app.render.MakeupControl;

import com.dorviria.xeengine.lightningrender.ILightningRender;

public class MakeupController implements MakeupControl {

    public ILightningRender renderer;

    public MakeupController(ILightningRender engine) {
        renderer = engine;
    }

    public void setEffectDisabled(String type, boolean disable) {

        // Both setters check getMakeupLevel for null first and skip the call without error when
        // the engine has no makeup level.
        if (renderer.getMakeupLevel() != null) {
            renderer.getMakeupLevel().disableEffect(type, disable);
        }
    }

    public void setEffectIntensity2(String type, float intensity) {
        if (renderer.getMakeupLevel() != null) {
            renderer.getMakeupLevel().setEffectIntensity(type, intensity);
        }
    }
}
