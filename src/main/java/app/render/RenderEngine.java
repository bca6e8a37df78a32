/*
 * Describes a render engine facade: getters for the beauty, filter, makeup and lookup controls,
 * the module, render and script wrappers, a frame preprocessor and extras, plus addLibraryPath and
 * the init and release lifecycle.
 */
package app.render;

import app.render.effect.ModuleRef;
import app.render.effect.RenderRef;
import app.render.effect.ScriptBridge2;

public interface RenderEngine {
    RenderRef getRenderRef();
    void addLibraryPath(String path);
    ModuleRef getModuleRef();
    MakeupControl getMakeupControl();
    FilterControl getFilterControl();
    FrameProcessor getFaceCallbacks();
    BeautyControl getBeautyControl();
    LookupControl getLookupControl();
    ScriptBridge2 getScriptBridge();
    EngineExtras getExtras();
    void init();
    void release();
}
