package camera.render.base;

import android.os.Message;

/**
 * Lifecycle callbacks for render processing.
 * 渲染处理的生命周期回调接口。
 */
public interface RenderLifecycle {

    /**
     * Handles a message.
     * 处理消息
     *
     * @param msg The message to handle
     *            要处理的消息
     */
    void handleMessage(Message msg);

    /**
     * Called when rendering resumes.
     * 渲染恢复时调用。
     */
   void onResume();

    /**
     * Called when rendering pauses.
     * 渲染暂停时调用。
     */
    void onPause();

}
