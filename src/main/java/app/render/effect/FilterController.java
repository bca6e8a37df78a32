/*
 * Keeps the engine it is given and adds no methods beyond the empty FilterControl interface.
 */
package app.render.effect;

import app.render.FilterControl;

import com.dorviria.xeengine.lightningrender.ILightningRender;

public class FilterController implements FilterControl {

    public ILightningRender renderer;

    public FilterController(ILightningRender engine) {
        renderer = engine;
    }
}
