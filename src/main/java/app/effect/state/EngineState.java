package app.effect.state;

/**
 * 引擎状态管理器
 * 管理引擎的各种状态信息
 */
public class EngineState {

    /**
     * 引擎激活状态
     */
    public volatile boolean active = false;

    /**
     * 引擎启用状态
     */
    public boolean enabled = true;
}
