package camera.render.base;

/**
 * Marker interface for render observers.
 * 渲染观察者的标记接口。
 */
public interface RenderObserver {


}
