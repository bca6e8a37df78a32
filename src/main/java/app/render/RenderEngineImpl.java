/*
 * Implements the engine facade over one ILightningRender, which the constructor hands to seven
 * wrapper objects that the getters return. Calls that reach the engine directly (addLibraryPath,
 * init, release and the frame preprocessor) hold the lock object and check renderer for null. Once
 * release clears the field, those calls do nothing and the preprocessor returns null. The wrappers
 * keep the engine they got at construction and do not take the lock, so release does not clear
 * their references.
 */
package app.render;

import android.text.TextUtils;
import android.util.Size;

import app.render.effect.BeautyController;
import app.render.effect.FilterController;
import app.render.effect.LookupController;
import app.render.effect.MakeupController;
import app.render.effect.ModuleRef;
import app.render.effect.RenderRef;
import app.render.effect.ScriptBridge2;

import com.dorviria.xeengine.lightningrender.ILightningRender;

import java.util.Map;

public final class RenderEngineImpl implements RenderEngine {

    /**
     * Set to null by release; this class reads and writes it only while holding lock.
     */
    public ILightningRender renderer;
    public final Object lock = new Object();
    public BeautyController beautyController;
    public FilterController filterController;
    public MakeupController makeupController;
    public LookupController lookupController;
    public ModuleRef moduleRef;
    public ScriptBridge2 scriptBridge;
    public RenderRef renderRef;

    public RenderEngineImpl(ILightningRender engine) {
        this.renderer = engine;
        beautyController = new BeautyController(engine);
        filterController = new FilterController(engine);
        makeupController = new MakeupController(engine);
        lookupController = new LookupController(engine);
        moduleRef = new ModuleRef(engine);
        scriptBridge = new ScriptBridge2(engine);
        renderRef = new RenderRef(engine);
    }

    @Override
    public RenderRef getRenderRef() {
        return renderRef;
    }

    @Override
    public void addLibraryPath(String path) {
        synchronized (lock) {
            // TextUtils.isEmpty covers both null and "", so neither kind of path reaches the
            // engine.
            if (renderer != null && !TextUtils.isEmpty(path)) {
                renderer.addLibraryPath(path);
            }
        }
    }

    @Override
    public ModuleRef getModuleRef() {
        return moduleRef;
    }

    @Override
    public MakeupControl getMakeupControl() {
        return makeupController;
    }

    @Override
    public FilterControl getFilterControl() {
        return filterController;
    }

    /**
     * Every frame takes the lock, so it waits for a running init or release and yields null after
     * release.
     */
    public final FrameProcessor preprocessorCallbacks = new FrameProcessor() {
        @Override
        public Map<String, Object> preprocess(byte[] srcData, int pixelFormat, Size size, int rowStride, Map<String, Object> options) {
            synchronized (lock) {
                if (renderer != null) {
                    return renderer.preprocessor(srcData, pixelFormat, size, rowStride, options);
                } else {
                    return null;
                }
            }
        }
    };

    @Override
    public FrameProcessor getFaceCallbacks() {
        return preprocessorCallbacks;
    }

    @Override
    public BeautyControl getBeautyControl() {
        return beautyController;
    }

    @Override
    public LookupControl getLookupControl() {
        return lookupController;
    }

    @Override
    public ScriptBridge2 getScriptBridge() {
        return scriptBridge;
    }

    /**
     * Every getExtras call returns this same empty instance.
     */
    public final EngineExtras extras = new EngineExtras() {
    };

    @Override
    public EngineExtras getExtras() {
        return extras;
    }

    @Override
    public void init() {
        synchronized (lock) {
            // After release, renderer is null, so init does nothing; the engine is never recreated
            // here.
            if (renderer != null) {
                renderer.init();
            }
        }
    }

    @Override
    public void release() {
        synchronized (lock) {
            if (renderer != null) {
                // Clearing the field makes a second release a no-op rather than a second engine
                // release.
                renderer.release();
                renderer = null;
            }
        }
    }
}
