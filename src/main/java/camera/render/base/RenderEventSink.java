package camera.render.base;

/**
 * Marker interface for receivers of render events.
 * 渲染事件接收者的标记接口。
 */
public interface RenderEventSink {


}
