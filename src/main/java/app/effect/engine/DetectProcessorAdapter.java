/*
 * Routes camera preview frames to a RenderEngine's face-detection callbacks, getting that engine
 * lazily from a CreateMEContextCallback. The engine is made either by an explicit createMeContext
 * call or on the first preprocessor call, whichever comes first. release frees the engine and
 * clears the field, so a later call can create a fresh one through the same callback.
 */
package app.effect.engine;

import android.util.Size;

import app.render.MediaEditor.FaceDetectorImpl;
import app.render.RenderEngine;

import com.talvetra.components.interfaces.CreateMEContextCallback;
import com.talvetra.components.interfaces.IImageDetectProcessor;

import java.util.Map;

/**
 * 检测处理器适配器
 * 适配IImageDetectProcessor接口到RenderEngine的调用
 */
public class DetectProcessorAdapter implements IImageDetectProcessor {

    /**
     * RenderEngine实例，用于处理预览数据
     */
    public RenderEngine engine;

    /**
     * MeContext回调接口
     */
    public CreateMEContextCallback meContextCallback;

    /**
     * 创建MeContext
     */
    @Override
    public void createMeContext() {
        if (engine == null && meContextCallback != null) {
            Object context = meContextCallback.createMEContextCallback();
            // A callback result that is not a RenderEngine, including null, is ignored and leaves
            // engine null, so later frames keep retrying creation.
            if (context instanceof RenderEngine) {
                engine = (RenderEngine) context;
            }
        }
    }

    /**
     * 预处理方法 - 处理预览数据
     */
    @Override
    public void preprocessor(byte[] data, int format, Size size, int step, Map<String, Object> options) {
        if (engine == null && meContextCallback != null) {
            // 如果engine为null，尝试通过回调创建
            Object context = meContextCallback.createMEContextCallback();
            if (context instanceof RenderEngine) {
                engine = (RenderEngine) context;
            }
        }

        if (engine != null) {
            // The cast assumes the engine's face callbacks are a FaceDetectorImpl; any other type
            // throws ClassCastException here.
            FaceDetectorImpl faceCallbacks = (FaceDetectorImpl) engine.getFaceCallbacks();
            faceCallbacks.process(data, format, size, step, options);
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        if (engine != null) {
            engine.release();
            // Clearing the field lets the next createMeContext or preprocessor call build a new
            // engine instead of using a released one.
            engine = null;
        }
    }

    @Override
    public void setCreateMeContextCallback(CreateMEContextCallback callback) {
        this.meContextCallback = callback;
    }
}
