package camera.render.base;

/**
 * Marker interface for rendering options.
 */
public interface RenderOptions {


}
