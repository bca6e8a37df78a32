// Stand-in for the GPU image library's render target marker (plain, no GL): a node a filter can draw into.
package lib.media.video.gpu.image;

public interface RenderTarget {
}
