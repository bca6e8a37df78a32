package camera.render.base;

import android.os.HandlerThread;
import android.os.Message;

import com.talvetra.moment.camera.config.Size;
import com.talvetra.moment.util.yuvclip.YUVClip;

import camera.render.base.RenderHandler.RenderHandlerCallback;

/**
 * Base for render threads. Construction starts a HandlerThread and queues message 24 before any
 * subclass constructor body runs. Public calls only post messages, except stopRendering().
 */
public abstract class BaseRenderThread {
    // Class name of the concrete instance
    // 当前实例的类名
    private final String TAG = getClass().getName();

    // Callback handed to the render handler
    // 传递给渲染 Handler 的回调
    public RenderHandlerCallback callbacks = new RenderHandlerCallback() {

    };
    // Handler for managing rendering tasks
    // 负责处理渲染任务的 Handler
    public RenderHandler handler;

    // Thread to handle rendering operations asynchronously
    // 处理渲染操作的线程
    public HandlerThread renderThread;

    // Delegate object to manage rendering control
    // 渲染控制委托对象
    public RenderControl renderControl;

    /**
     * Constructor for BaseRenderThread. Initializes and starts the rendering thread.
     *
     * 构造函数：初始化并启动渲染线程。
     */
    public BaseRenderThread(String threadName) {
        // Generate thread name (fallback to timestamp if not provided)
        // 生成线程名称（若为空则使用时间戳）
        if (threadName == null) {
            // The name comes from the clock in milliseconds, so two unnamed threads created in the
            // same millisecond get the same name.
            threadName = "BaseRenderThread" + System.currentTimeMillis();
        }

        // Initialize the rendering thread and handler
        // 初始化线程和 Handler
        renderThread = new HandlerThread(threadName);
        // start() must come before getLooper(). getLooper() returns null for a thread that is not
        // alive, and it waits until the looper exists.
        renderThread.start();
        handler = new RenderHandler(renderThread.getLooper());
        // The callbacks field initializer has already run at this point, so the handler gets a
        // non-null callback before it handles its first message.
        handler.callbacks = callbacks; // Attach callbacks
        // This is queued first, so it is handled before any message a subclass constructor sends,
        // such as message 17 from FilterRenderThread.
        handler.sendMessage(handler.obtainMessage(24)); // First message for the render thread
    }

    // ==================== Lifecycle Methods (Abstract) ====================
    // ==================== 生命周期方法（抽象） ====================

    /**
     * Prepares rendering. Implemented by subclasses.
     *
     * 准备渲染，由子类实现。
     */
    public abstract void prepare();

    /**
     * Processes a frame. Implemented by subclasses.
     *
     * 处理一帧，由子类实现。
     */
    public abstract void processFrame();

    /**
     * Releases the subclass's resources. Implemented by subclasses.
     *
     * 释放子类资源，由子类实现。
     */
    public abstract void destroy();

    // ==================== Lifecycle Callbacks ====================
    // ==================== 生命周期回调 ====================

    // Called when the thread starts (optional override)
    // 线程启动时调用（可选重写）
    public void onStart() {
    }

    // Called when rendering resources are released
    // 渲染资源释放时调用
    public abstract void onRelease();

    // Called when rendering has stopped
    // 渲染停止时调用
    public abstract void onStopped();

    // Called when rendering is ready
    // 渲染就绪时调用
    public abstract void onReady();

    // ==================== Core Thread Control Methods ====================
    // ==================== 核心线程控制方法 ====================

    /**
     * Removes pending release messages and releases the delegate object.
     *
     * 移除待处理的释放消息并释放委托对象。
     */
    public void stopRendering() {
        // Remove pending messages sent by release()
        // 移除 release() 发送的待处理消息
        if (handler != null) {
            // This removes only message 4 that is still queued. A release that is already being
            // handled is not stopped.
            handler.removeMessages(4);
        }

        // Release delegate object
        // 释放委托对象
        if (renderControl != null) {
            // This runs directly on the caller's thread, not on the render thread.
            renderControl.release();
        }
    }

    /**
     * Pauses the rendering loop.
     *
     * 暂停渲染循环。
     */
    public void pauseRendering() {
        // Send pause message to the render handler
        // 发送暂停消息到渲染 Handler
        handler.sendMessage(handler.obtainMessage(16));
    }

    /**
     * Starts the rendering loop.
     *
     * 启动渲染循环。
     */
    public void startRendering() {
        // Send start message to the render handler
        // 发送启动消息到渲染 Handler
        handler.sendMessage(handler.obtainMessage(17));
    }

    /**
     * Sends a release message to the render handler.
     *
     * 发送释放消息到渲染 Handler。
     */
    public void release() {
        // The release is asynchronous. stopRendering() can still cancel it while it waits in the
        // queue.
        handler.sendMessage(handler.obtainMessage(4));
    }

    /**
     * Sets the input source for rendering.
     *
     * 设置渲染输入源。
     */
    public void setInput(Object input) {
        handler.sendMessage(handler.obtainMessage(5, input));
    }

    public abstract void setPreviewSize(Size size);

    /**
     * Resets the rendering state.
     * Sends the reset messages to the render handler.
     *
     * 重置渲染状态，发送重置消息到渲染 Handler。
     */
    public void resetRender() {
        // Both messages go to one looper, so message 21 is always handled before message 8.
        handler.sendMessage(handler.obtainMessage(21));
        handler.sendMessage(handler.obtainMessage(8));
    }

    /**
     * Sets the rendering surface for output. Null is ignored.
     *
     * 设置渲染输出表面，忽略 null。
     */
    public void setSurface(Object object) {
        // A null is dropped and no message is sent, so the earlier surface stays in use.
        if (object != null) {
            // Send surface update message to the render handler
            // 发送表面更新消息到渲染 Handler
            handler.sendMessage(handler.obtainMessage(18, object));
        }
    }

    /**
     * Sets the camera instance for rendering input. Null is ignored.
     *
     * 设置渲染输入的相机实例，忽略 null。
     */
    public void setCamera(Object object) {
        // A null is dropped and no message is sent, so the earlier camera stays set.
        if (object != null) {
            // Send camera update message to the render handler
            // 发送相机更新消息到渲染 Handler
            handler.sendMessage(handler.obtainMessage(22, object));
        }
    }

    /**
     * Sets the output size for rendering results.
     *
     * 设置渲染输出尺寸。
     */
    public void setOutputSize(Object size) {
        // Unlike setSurface and setCamera, this has no null check, so a null size is still posted.
        handler.sendMessage(handler.obtainMessage(33, size));
    }

    // ==================== Configuration Methods ====================
    // ==================== 配置方法 ====================

    /**
     * Applies a rendering configuration. Implemented by subclasses.
     *
     * 应用渲染配置，由子类实现。
     */
    public abstract void applyConfig(Object config);

    // ==================== Message Handling Methods ====================
    // ==================== 消息处理方法 ====================

    /**
     * Message hook for subclasses.
     * Subclasses should override this to handle custom message types.
     *
     * 消息处理钩子，子类可重写以处理自定义消息类型。
     */
    public void handleMessage(Message msg) {
        // Default implementation: no-op (override in subclasses)
        // 默认实现：无操作（由子类重写）
    }

    // ==================== Rendering Core Methods ====================
    // ==================== 渲染核心方法 ====================

    /**
     * Renders a frame to the given target.
     *
     * @param surface Target rendering surface
     * @param output Output value passed with the target
     */
    public abstract void renderFrame(Object surface, int output);

    /**
     * Draws the processed frame. Implemented by subclasses.
     *
     * 绘制处理后的帧，由子类实现。
     */
    public abstract void drawFrame();


    /**
     * Called with a new clip size.
     * @param newSize the new clip size
     */
    public void onClipSizeChanged(YUVClip.ClipSize newSize) {
        // Default implementation: no-op
        // 默认实现：无操作
    }


    // ==================== Utility Methods ====================
    // ==================== 工具方法 ====================

    /**
     * Clears all pending messages in the handler.
     *
     * 清空所有待处理消息。
     */
    public void clearPendingMessages() {
        // Only codes listed in messageCodes are removed. Queued messages with other codes stay. If
        // the handler is null, nothing happens.
        if (handler != null) {
            // Iterate through all render-related message codes and remove them
            // 遍历所有渲染相关消息码并移除
            for (int code : handler.messageCodes) {
                handler.removeMessages(code);
            }
        }
    }
}
