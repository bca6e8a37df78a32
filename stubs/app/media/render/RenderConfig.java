// Stand-in for the media SDK's render settings (not served), with the one switch its callers set.
package app.media.render;

public class RenderConfig {
    /** Whether 3D masks are drawn over the frames. */
    public boolean mask3DEnabled;
}
