package camera.render.base;

/**
 * Interface defining a render data source.
 * 定义渲染数据源的接口。
 */
public interface RenderSource {

    /**
     * Update the render source
     */
    void update();

    /**
     * Get the current render output
     * @return the current output
     */
     Object getOutput();

}
