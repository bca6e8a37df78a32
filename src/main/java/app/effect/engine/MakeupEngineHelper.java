/*
 * Drives beauty, makeup, lookup filter, sticker, script-bridge and touch features on a
 * RenderEngine made in createMEContext. Setters called while the engine is still null are stored
 * in pending fields or plain state fields, and initMEContext(true) replays them after
 * engine.init(), so callers must run createMEContext before initMEContext. A cartoon-face mode,
 * entered through addMaskModel(true), disables and zeroes every makeup type. While it runs, the
 * intercept methods record the requested makeup path and intensities and return the mode flag.
 * disableMakeup later reapplies those recorded values to the makeup controller.
 */
package app.effect.engine;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import app.render.BeautyControl;
import app.render.EngineExtras;
import app.render.FilterControl;
import app.render.MakeupControl;
import app.render.MediaEditor;
import app.render.MediaEditor.ExtrasImpl;
import app.render.RenderEngine;
import app.render.RenderFlags;
import app.render.effect.BeautyController;
import app.render.effect.FilterController;
import app.render.effect.LookupController;
import app.render.effect.MakeupController;
import app.render.effect.ModuleRef;

import com.talvetra.components.interfaces.ILightningEngineHelper;
import com.dorviria.xeengine.lightningrender.ILightningRender;
import com.dorviria.xeengine.lightningrender.LightningRenderBuilder;
import com.dorviria.xeengine.lightningrender.StickerModel;
import com.dorviria.xeengine.script.ScriptBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 美颜引擎助手
 * 通过RenderEngine实现美颜、美妆、滤镜、贴纸等功能
 */
public class MakeupEngineHelper implements ILightningEngineHelper {

    /**
     * 渲染引擎上下文
     */
    public RenderEngine engine;

    /**
     * 美妆模块
     */
    public MakeupControl makeupModule;
    // ========== 延迟存储的参数 ==========

    /**
     * 待设置的美颜参数
     */
    public Map<String, Float> pendingBeautyValues = new HashMap<>();

    /**
     * 待设置的美妆参数
     */
    public Map<String, Float> pendingMakeupValues = new HashMap<>();

    /**
     * 待添加的美妆路径
     */
    public String pendingMakeupPath;

    /**
     * 待设置的贴纸路径列表
     */
    public List<String> pendingStickerPaths = new ArrayList<>();

    /**
     * 待注册的脚本对象
     */
    public Object pendingScriptObject;

    /**
     * 待注册的脚本处理器
     */
    public String pendingScriptHandler;

    // ========== 状态存储 ==========

    /**
     * 滤镜强度
     */
    public float intensity;
    /**
     * 美妆路径
     */
    public String makeupPath;
    /**
     * 美妆强度值
     */
    public HashMap<String, Float> makeupValues = new HashMap<>(8);
    /**
     * 滤镜0强度
     */
    public float lookup0Intensity;

    /**
     * 滤镜左路径
     */
    public String lookupLeftPath;

    /**
     * 是否启用卡通脸
     */
    public volatile boolean cartoonFaceEnabled;

    /**
     * The bridge is reached through the script-bridge controller's renderer. The call's result is
     * discarded and null is always returned, and calls made without an engine are dropped rather
     * than queued.
     */
    @Override
    public String callScriptBridge(String method, String key, String value) {
        if (engine != null && engine.getScriptBridge() != null) {
            ScriptBridge bridge = engine.getScriptBridge().renderer.getScriptBridge();
            if (bridge != null) {
                // 调用结果不返回
                bridge.call(method, key, value);
            }
        }
        return null;
    }

    /**
     * Removes every sticker from the sticker level. Paths still waiting in pendingStickerPaths are
     * untouched and will still be added by initMEContext.
     */
    @Override
    public void clearAllEngineStickerModel() {
        if (engine != null) {
            FilterController filterController = (FilterController) engine.getFilterControl();
            if (filterController.renderer.getStickerLevel() != null) {
                filterController.renderer.getStickerLevel().removeAll();
            }
        }
    }

    /**
     * Clears lookup slot 0, the slot that setLookupLeftPath and setLookup0Intensity write; the
     * stored lookupLeftPath is kept.
     */
    @Override
    public void clearLookupLeft() {
        if (engine != null) {
            LookupController lookup = (LookupController) engine.getLookupControl();
            if (lookup.renderer.getLookupLevel() != null) {
                lookup.renderer.getLookupLevel().clear(0);
            }
        }
    }

    /**
     * Returns the new MediaEditor, or null when the native library failed to load or the builder
     * returned no renderer.
     */
    @Override
    public Object createMEContext() {
        // 1. 加载native库
        boolean loaded;
        synchronized (RenderFlags.class) {
            // The check and load run under the RenderFlags lock, so the library is loaded once per
            // process even with concurrent callers. A failed load leaves the flag false, so a
            // later call tries again.
            if (!RenderFlags.VALUE) {
                try {
                    System.loadLibrary("magic_effect");
                    RenderFlags.VALUE = true;
                } catch (Throwable e) {
                    // 加载失败，保持未加载状态
                }
            }
            loaded = RenderFlags.VALUE;
        }

        // 2. 创建渲染器
        MediaEditor mediaEditor = null;
        if (loaded) {
            LightningRenderBuilder builder = new LightningRenderBuilder();
            builder.setInnerProcessorName("MMCV");
            builder.setUseInnerProcessor(true);
            ILightningRender render = builder.build();
            if (render != null) {
                mediaEditor = new MediaEditor(render);
            }
        }
        // The field is overwritten even with null, so a failed creation also drops any engine from
        // an earlier call.
        engine = mediaEditor;
        return mediaEditor;
    }

    /**
     * Passes the touch event and its view to the renderer's event dispatcher; does nothing without
     * an engine or dispatcher.
     */
    @Override
    public void handEvent(MotionEvent event, View renderSurface) {
        if (engine != null) {
            ModuleRef moduleRef = engine.getModuleRef();

            if (moduleRef.renderer.getEventDispatcher() != null) {
                moduleRef.renderer.getEventDispatcher().handleTouchEvent(event, renderSurface);
            }
        }
    }

    /**
     * Returns false without initialising when createMEContext has not produced an engine. With
     * flag true, the stored settings are replayed; because engine is now set, each setter applies
     * directly instead of queuing again.
     */
    @Override
    public boolean initMEContext(boolean flag) {
        // 1. 确保创建完成
        if (engine == null) {
            return false;
        }

        // 2. 初始化
        engine.init();

        if (flag) {

            // 3. 应用美颜参数
            for (Map.Entry<String, Float> beautyEntries : pendingBeautyValues.entrySet()) {
                setFaceBeautyValue(beautyEntries.getKey(), beautyEntries.getValue());
            }
            // Clearing after the loop stops a later initMEContext from applying the same beauty
            // values twice.
            pendingBeautyValues.clear();

            // 4. 应用贴纸
            for (String path : pendingStickerPaths) {
                addStickerPath(path);
            }
            pendingStickerPaths.clear();

            // 5. 注册脚本
            if (pendingScriptObject != null && !TextUtils.isEmpty(pendingScriptHandler)) {
                addScriptBridge(pendingScriptObject, pendingScriptHandler);
            }

            // A value of zero or below counts as unset, so a filter intensity of 0 stored before
            // init is never replayed.
            if (intensity > 0) {
                setIntensity(intensity);
            }

            if (lookup0Intensity > 0) {
                setLookup0Intensity(lookup0Intensity);
            }


            if (!TextUtils.isEmpty(lookupLeftPath)) {
                setLookupLeftPath(lookupLeftPath);
            }

            if (pendingMakeupValues.size() > 0) {
                for (Map.Entry<String, Float> makeUpValues : pendingMakeupValues.entrySet()) {
                    // setMakeupIntensity runs ensureMakeupModule first, which now assigns
                    // makeupModule, so these values go to the controller.
                    setMakeupIntensity(makeUpValues.getKey(), makeUpValues.getValue());
                }
            }

            if (!TextUtils.isEmpty(pendingMakeupPath)) {
                addMakeup(pendingMakeupPath);
            }
        }

        return true;
    }

    @Override
    public boolean intercept() {
        // Reports whether cartoon-face mode is on.
        return cartoonFaceEnabled;
    }


    @Override
    public boolean interceptMakeup(String key, float value) {
        // The value is recorded in every mode so disableMakeup can reapply it later; the returned
        // flag is true only while cartoon-face mode is on.
        makeupValues.put(key, value);
        return cartoonFaceEnabled;
    }

    @Override
    public boolean interceptMakeupPath(String path) {
        // Only the latest path is kept, and it is the one disableMakeup re-adds.
        makeupPath = path;
        return cartoonFaceEnabled;
    }

    @Override
    public boolean interceptRemoveAllMakeup() {
        // Forgets the recorded path and intensities, and returns false in every mode.
        makeupPath = null;
        makeupValues.clear();
        return false;
    }

    @Override
    public boolean interceptRemoveMakeup(String makeup) {
        // A removal is recorded as intensity 0 rather than dropped, so disableMakeup sets that
        // type to zero. For example, removing a blush type after setting it to 0.6 leaves that key
        // mapped to 0.
        makeupValues.put(makeup, 0f);
        return cartoonFaceEnabled;
    }

    @Override
    public boolean isEffectActive() {
        // Returns false when the engine, its makeup control or the makeup level is missing.
        if (engine != null && engine.getMakeupControl() != null) {

            MakeupController makeupController = (MakeupController) engine.getMakeupControl();
            if (makeupController.renderer.getMakeupLevel() != null) {
                return makeupController.renderer.getMakeupLevel().isEffectActive();
            }
        }
        return false;
    }

    @Override
    public void release() {
        if (engine != null) {
            // Releases the engine but keeps the reference in the field.
            engine.release();
        }
    }

    @Override
    public void removeMakeupAll() {
        // Acts on makeupModule, which only ensureMakeupModule and addMaskModel assign, so this
        // does nothing until one of them has run, even when an engine exists.
        if (makeupModule != null) {
            MakeupController makeupController = (MakeupController) makeupModule;
            if (makeupController.renderer.getMakeupLevel() != null) {
                makeupController.renderer.getMakeupLevel().removeAll();
            }
        }
    }

    @Override
    public void removeMakeupWithType(String type) {
        // Removes the makeup effects of the given type, through the same cached makeupModule as
        // removeMakeupAll.
        if (makeupModule != null) {
            MakeupController makeupController = (MakeupController) makeupModule;
            if (makeupController.renderer.getMakeupLevel() != null) {
                makeupController.renderer.getMakeupLevel().removeWithType(type);
            }
        }
    }

    @Override
    public void removeScriptBridge(String scriptHandler) {
        // Unregisters a handler; a handler still held in pendingScriptHandler is not affected.
        if (engine != null && engine.getScriptBridge() != null) {
            ScriptBridge bridge = engine.getScriptBridge().renderer.getScriptBridge();
            if (bridge != null) {
                bridge.remove(scriptHandler);
            }
        }
    }

    @Override
    public void render(int width, int height, boolean enableRenderBeauty) {
        if (engine != null) {
            EngineExtras extras = engine.getExtras();
            // renderTest runs on every call with an engine, but drawing happens only when it
            // returns true and enableRenderBeauty is also true.
            boolean renderTest = ((ExtrasImpl) extras).renderTest(width, height);
            if (renderTest && enableRenderBeauty) {
                ((ExtrasImpl) extras).render(width, height);
            }
        }
    }

    @Override
    public void revertMicroBodyMakeupValues() {
        // Restores the recorded makeup only if cartoon-face mode was on; the flag ends up false in
        // both cases.
        if (cartoonFaceEnabled) {
            disableMakeup();
        }
        this.cartoonFaceEnabled = false;
    }

    @Override
    public void setCartoonFaceEnable(boolean enable) {
        // Only sets the flag, unlike addMaskModel, which also disables and zeroes the makeup
        // types.
        cartoonFaceEnabled = enable;
    }

    @Override
    public void setFaceBeautyValue(String type, float value) {
        if (engine != null) {
            BeautyControl beautyModule = engine.getBeautyControl();
            BeautyController beautyController = (BeautyController) beautyModule;
            boolean enable = true;
            if (beautyController.renderer.getBeautyLevel() != null) {
                // The beauty level is turned on if it is currently off; with no level, only the
                // controller value is set.
                enable = !beautyController.renderer.getBeautyLevel().getEnable();
            }
            if (enable) {
                if (beautyController.renderer.getBeautyLevel() != null) {
                    beautyController.renderer.getBeautyLevel().setEnable(true);
                }
            }
            beautyController.setBeautyValue(type, value);
        } else {
            // Stored by type until initMEContext; a second call for the same type before init
            // replaces the first value.
            pendingBeautyValues.put(type, value);
        }
    }

    @Override
    public void setIntensity(float filterIntensity) {
        if (engine != null) {

            LookupController lookup = (LookupController) engine.getLookupControl();
            if (lookup.renderer.getLookupLevel() != null) {
                // The lookup level is switched on when the controller reports it disabled, so
                // setting an intensity also activates the filter.
                if (!lookup.isEnabled()) {
                    lookup.renderer.getLookupLevel().setEnable(true);
                }
                lookup.renderer.getLookupLevel().setIntensity(filterIntensity);
            }
        } else {
            // The field is written only while there is no engine; once the engine exists it keeps
            // its last pre-init value.
            intensity = filterIntensity;
        }
    }

    @Override
    public void setLookup0Intensity(float intensity) {
        if (engine != null) {
            LookupController lookup = (LookupController) engine.getLookupControl();
            if (lookup.renderer.getLookupLevel() != null) {
                if (!lookup.isEnabled()) {
                    lookup.renderer.getLookupLevel().setEnable(true);
                }
                // Sets intensity for slot 0 only, unlike setIntensity, which sets the level's
                // overall intensity.
                lookup.renderer.getLookupLevel().setIntensity(0, intensity);
            }
        } else {
            lookup0Intensity = intensity;
        }
    }

    @Override
    public void setLookupLeftPath(String path) {
        if (engine != null && engine.getLookupControl() != null) {
            LookupController lookup = (LookupController) engine.getLookupControl();
            if (lookup.renderer.getLookupLevel() != null) {
                if (!lookup.isEnabled()) {
                    lookup.renderer.getLookupLevel().setEnable(true);
                }
                lookup.renderer.getLookupLevel().setPath(0, path);
            }
        } else {
            // Stored when either the engine or its lookup control is missing, and replayed by
            // initMEContext if non-empty.
            lookupLeftPath = path;
        }
    }

    @Override
    public void setMakeupIntensity(String type, float intensity) {
        // ensureMakeupModule assigns makeupModule whenever an engine exists, so values are queued
        // only while there is no engine.
        ensureMakeupModule();
        if (makeupModule != null) {
            ((MakeupController) makeupModule).setMakeEffectIntensity(type, intensity);
        } else {
            pendingMakeupValues.put(type, intensity);
        }
    }

    @Override
    public void setSkinSmoothVersion(int version) {
        // Applied only when both the engine and its makeup control exist; otherwise the version is
        // dropped, not stored.
        if (engine != null && engine.getMakeupControl() != null) {
            BeautyController beautyController = (BeautyController) engine.getBeautyControl();
            if (beautyController.renderer.getBeautyLevel() != null) {
                beautyController.renderer.getBeautyLevel().setSkinSmoothVersion(version);
            }
        }

    }

    @Override
    public void setSkinWhiteVersion(int version) {
        if (engine != null && engine.getMakeupControl() != null) {
            BeautyController beautyController = (BeautyController) engine.getBeautyControl();
            if (beautyController.renderer.getBeautyLevel() != null) {
                beautyController.renderer.getBeautyLevel().setSkinWhiteningVersion(version);
            }
        }
    }

    @Override
    public void setWhitenV3SubVersion(int version) {
        // Sets the whitening sub-version on the beauty level; dropped without an engine or beauty
        // level.
        if (engine != null) {
            BeautyController beautyController = (BeautyController) engine.getBeautyControl();
            if (beautyController.renderer.getBeautyLevel() != null) {
                beautyController.renderer.getBeautyLevel().setWhitenV3SubVersion(version);
            }
        }
    }

    @Override
    public void addLibraryPath(String path) {
        // Dropped when there is no engine; nothing is stored for initMEContext.
        if (engine != null) {
            // 将库路径传递给引擎
            this.engine.addLibraryPath(path);
        }
    }

    @Override
    public void addMakeup(String makeupPath) {
        // 确保美妆模块已启用
        ensureMakeupModule();
        if (makeupModule != null) {
            // 底层直接应用
            MakeupController makeupController = (MakeupController) makeupModule;
            if (makeupController.renderer.getMakeupLevel() != null) {
                makeupController.renderer.getMakeupLevel().addEffect(makeupPath);
            }
        } else {
            // 引擎未创建，延迟存储
            pendingMakeupPath = makeupPath;
        }
    }

    @Override
    public void addMaskModel(boolean enable, int maskType) {
        // Entering cartoon-face mode sets the flag, caches the makeup control, passes true to
        // setMakeupEnabled to disable all eight types, and zeroes their intensities. maskType is
        // not read.
        if (enable) {
            cartoonFaceEnabled = true;
            if (engine != null) {
                makeupModule = engine.getMakeupControl();
                setMakeupEnabled(engine.getMakeupControl(), true);
            }

            // 将浓度设置为0
            if (makeupModule != null) {
                // 将所有美妆类型的浓度设为0
                MakeupController makeupController = (MakeupController) makeupModule;
                makeupController.setMakeEffectIntensity("makeup_blush", 0.0F);  // 腮红
                makeupController.setMakeEffectIntensity("makeup_facial", 0.0F);  // 面部
                makeupController.setMakeEffectIntensity("makeup_eyebrow", 0.0F);  // 眉毛
                makeupController.setMakeEffectIntensity("makeup_eyes", 0.0F);  // 眼妆
                makeupController.setMakeEffectIntensity("makeup_lips", 0.0F);  // 唇妆
                makeupController.setMakeEffectIntensity("makeup_pupil", 0.0F);  // 美瞳
                makeupController.setMakeEffectIntensity("makeup_lut", 0.0F);  // LUT（颜色查找表）
                makeupController.setMakeEffectIntensity("makeup_all", 0.0F);  // 全部
            }
        } else {
            // Leaving the mode restores recorded makeup only if the mode was on.
            if (cartoonFaceEnabled) {
                disableMakeup();
            }
        }
    }

    @Override
    public void addScriptBridge(Object scriptObject, String scriptHandler) {
        if (engine != null && engine.getScriptBridge() != null) {
            ScriptBridge bridge = engine.getScriptBridge().renderer.getScriptBridge();
            if (bridge != null) {
                bridge.add(scriptObject, scriptHandler);
            }
        } else {
            // One pending object and handler pair is kept; a second call before init replaces the
            // first.
            pendingScriptObject = scriptObject;
            pendingScriptHandler = scriptHandler;
        }
    }

    @Override
    public void addStickerPath(String path) {
        if (engine != null) {
            FilterControl filterControl = engine.getFilterControl();
            // Each call adds a new StickerModel, so adding the same path twice adds two stickers.
            StickerModel model = new StickerModel();
            model.setAssetPath(path);
            FilterController filterController = (FilterController) filterControl;
            if (filterController.renderer.getStickerLevel() != null) {
                filterController.renderer.getStickerLevel().add(model);
            }
        } else {
            // Queued in call order and added in that order by initMEContext.
            pendingStickerPaths.add(path);
        }
    }

    /**
     * 设置美妆效果
     */
    public final void setMakeupEnabled(MakeupControl makeupModule, boolean enable) {
        // The flag goes straight to setMakeEffectDisabled for each of the eight types, so true
        // disables them and false re-enables them.
        if (makeupModule != null) {
            // 设置所有美妆类型的禁用状态
            MakeupController makeupController = (MakeupController) makeupModule;
            makeupController.setMakeEffectDisabled("makeup_blush", enable);  // 腮红
            makeupController.setMakeEffectDisabled("makeup_facial", enable);  // 面部
            makeupController.setMakeEffectDisabled("makeup_eyebrow", enable);  // 眉毛
            makeupController.setMakeEffectDisabled("makeup_eyes", enable);  // 眼妆
            makeupController.setMakeEffectDisabled("makeup_lips", enable);  // 唇妆
            makeupController.setMakeEffectDisabled("makeup_pupil", enable);  // 美瞳
            makeupController.setMakeEffectDisabled("makeup_lut", enable);  // LUT（颜色查找表）
            makeupController.setMakeEffectDisabled("makeup_all", enable);  // 全部
        }
    }

    /**
     * 退出卡通脸模式，恢复暂存的美妆效果
     */
    public void disableMakeup() {
        // The flag is cleared first, even without an engine, so intercept methods stop reporting
        // the mode at once.
        this.cartoonFaceEnabled = false;
        // 引擎存在时恢复美妆
        if (engine != null) {
            // Re-enables all eight types before reapplying the recorded path and intensities,
            // including zeros stored by interceptRemoveMakeup.
            setMakeupEnabled(engine.getMakeupControl(), false);
            MakeupControl makeupControl = engine.getMakeupControl();
            if (makeupControl != null) {

                if (makeupPath != null) {
                    MakeupController makeupController = (MakeupController) makeupControl;
                    if (makeupController.renderer.getMakeupLevel() != null) {
                        // 添加化妆路径
                        makeupController.renderer.getMakeupLevel().addEffect(makeupPath);
                    }
                }

                // 遍历其余化妆数值
                if (makeupValues != null && !makeupValues.isEmpty()) {
                    for (Map.Entry<String, Float> stringFloatEntry : makeupValues.entrySet()) {
                        String key = stringFloatEntry.getKey();
                        float v = stringFloatEntry.getValue();
                        ((MakeupController) makeupControl).setMakeEffectIntensity(key, v);
                    }
                }
            }
        }
    }

    /**
     * 启用美妆模块并缓存
     */
    public final void ensureMakeupModule() {
        // Without an engine, nothing changes and makeupModule keeps its previous value, possibly
        // null.
        if (engine != null) {

            MakeupController makeupController = (MakeupController) engine.getMakeupControl();
            // Enables the makeup level, then clears the disabled state of every type that
            // cartoon-face mode set.
            if (makeupController.renderer.getMakeupLevel() != null) {
                makeupController.renderer.getMakeupLevel().setEnable(true);
            }

            // 取消各美妆类型的禁用
            setMakeupEnabled(engine.getMakeupControl(), false);

            makeupModule = engine.getMakeupControl();
        }
    }

    @Override
    public boolean touchHitTest(float x, float y, int viewWidth, int viewHeight) {
        // Returns the event dispatcher's hit-test result, or false when there is no engine or
        // dispatcher.
        if (engine != null) {
            // 获取模块
            ModuleRef moduleRef = engine.getModuleRef();
            // 判断是否不为空
            if (moduleRef.renderer.getEventDispatcher() != null) {
                // 触摸命中测试
                return moduleRef.renderer.getEventDispatcher().handleTouchHitTest();
            }
        }
        return false;
    }
}
