// Stand-in for the effects SDK's GLTextureView (a GL renderer view, not rebuilt): a TextureView
// that keeps its renderer and settings; it runs no GL thread and draws nothing.
package com.talvetra.moment.media.momofilter;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.TextureView;

public class GLTextureView extends TextureView {
    public GLSurfaceView.Renderer renderer;
    public int debugFlags;
    public int eglContextClientVersion;
    public int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDebugFlags(int debugFlags) {
        this.debugFlags = debugFlags;
    }

    public void setEGLContextClientVersion(int version) {
        this.eglContextClientVersion = version;
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void requestRender() {
    }
}
