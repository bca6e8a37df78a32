/*
 * Sets up a GLTextureView for OpenGL ES 2.0 with GL error checking and call logging turned on.
 */
package com.talvetra.moment.media.momofilter;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class FastImageGLTextureView extends GLTextureView {

    public FastImageGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int flag = GLSurfaceView.DEBUG_CHECK_GL_ERROR | GLSurfaceView.DEBUG_LOG_GL_CALLS;
        setDebugFlags(flag);
        setEGLContextClientVersion(2);
    }

    /**
     * Attaches the renderer and then switches to drawing only when a render is requested.
     */
    public void setPipeline(GLSurfaceView.Renderer renderer) {
        setRenderer(renderer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }
}
