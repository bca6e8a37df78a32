// Stand-in for the GPU image library's drawable node (plain, no GL): what a filter graph draws and destroys.
package lib.media.video.gpu.image;

public interface RenderSizeable {
    void onDrawFrame();

    void destroy();
}
