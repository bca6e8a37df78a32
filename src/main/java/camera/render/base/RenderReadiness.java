package camera.render.base;

/**
 * Interface defining a check of the readiness state of a render output.
 * 渲染就绪性接口
 */
public interface RenderReadiness {

    /**
     * Checks if the render output is currently in a ready state.
     * 检查渲染输出当前是否处于就绪状态。
     *
     * @return boolean True if output is ready, false otherwise.
     * 就绪返回 True，否则返回 False。
     */
    boolean isReady();
}
