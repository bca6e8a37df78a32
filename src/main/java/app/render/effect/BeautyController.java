/*
 * Sets face beauty values on the engine's beauty level, and does nothing when the engine reports
 * no such level.
 */
package app.render.effect;

import com.talvetra.moment.util.BeautyIdOldMap;
import com.dorviria.xeengine.lightningrender.ILightningRender;

import app.render.BeautyControl;

public class BeautyController implements BeautyControl {

    public ILightningRender renderer;

    public BeautyController(ILightningRender engine) {
        renderer = engine;
    }

    public void setBeautyValue(String beautyType, float value) {

        // The id passed on is the one oldBeautyMapId returns for beautyType, not beautyType
        // itself; getBeautyLevel is called again for the set.
        if (renderer.getBeautyLevel() != null) {
            String id = BeautyIdOldMap.oldBeautyMapId(beautyType);
            renderer.getBeautyLevel().setFaceBeautyValue(id, value);
        }
    }
}
