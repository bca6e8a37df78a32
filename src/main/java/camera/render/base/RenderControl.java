package camera.render.base;

/**
 * Delegate interface for BaseRenderThread to handle actual rendering operations
 * 对BaseRenderThread 的委托接口，处理实际的渲染操作
 */
public interface RenderControl {

    /**
     * Of these methods, BaseRenderThread.stopRendering() calls only release(), and it calls it
     * directly on the caller's thread.
     */
    void init();

    /**
     * Updates the rendering control with new parameters.
     * 使用新参数更新渲染控制
     * @param objParam The parameter object containing update data
     * 包含更新数据的参数对象
     */
    void setParam(Object objParam);

    /**
     * Pause current render  Control
     * 暂停当前渲染控制
     */
    void pause();

    /**
     * Flush the control
     * 刷新控件
     */
    void flush();

    /**
     * Reports an error that occurred during rendering operations
     * 报告渲染操作过程中出现的错误
     * @param title Error title or identifier
     * 错误标题或标识符
     * @param errorCode Numeric error code for categorization
     * 用于分类的数字错误代码
     * @param errorMessage Detailed error description
     * 详细的错误描述
     */
    void reportError(String title, int errorCode, String errorMessage);

    /**
     * Releases the resources of the rendering control
     * 释放渲染控制的资源
     */
    void release();

}
