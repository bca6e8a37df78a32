/*
 * Holds the engine passed to its constructor in a final public field, with no other behavior.
 */
package app.render.effect;

import com.dorviria.xeengine.lightningrender.ILightningRender;

public class ScriptBridge2 {

    public final ILightningRender renderer;

    public ScriptBridge2(ILightningRender engine) {
        renderer = engine;
    }
}
