/*
 * Holds the engine passed to its constructor in a final public field, with no other behavior.
 */
package app.render.effect;

import com.dorviria.xeengine.lightningrender.ILightningRender;

public class RenderRef {

    public final ILightningRender renderer;

    public RenderRef(ILightningRender engine) {
        renderer = engine;
    }
}
