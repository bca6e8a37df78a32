/*
 * Pipeline that draws a surface texture through a surface filter as its input. Each renderFrame
 * copies the current texture id and the texture's transform matrix into the filter before drawing
 * the graph, so surfaceTexture must be set first.
 */
package render.pipeline;

import android.graphics.SurfaceTexture;

import app.media.engine.filter.SurfaceFilter;

import com.talvetra.moment.camera.config.Size;

public class TexturePipeline extends BasePipeline
{
    public SurfaceFilter textureFilter;
    public Size renderSize;

    public SurfaceTexture surfaceTexture;
    public float[] transformMatrix;
    public int textureIndex;
    public int rotation;

    @Override
    public void onSizeChanged(Size renderSize)
    {
        this.renderSize = renderSize;
        if (textureFilter != null)
        {
            textureFilter.setRenderSize(renderSize.getWidth(), renderSize.getHeight());
        }
    }

    @Override
    public void initFilters()
    {
        if (textureFilter == null)
        {
            textureFilter = new SurfaceFilter();
        }

        if (rotation != 0)
        {
            // Rotation restarts from zero and then turns in quarter turns: rotation 90 gives
            // (360-90)/90 = 3 clockwise turns.
            textureFilter.curRotation = 0;
            textureFilter.rotateClockwise90Degrees((360 - rotation) / 90);
        }

        if (textureFilter != null && renderSize != null) {
            textureFilter.setRenderSize(renderSize.getWidth(), renderSize.getHeight());
        }

        inputFilter = textureFilter;
    }

    @Override
    public void renderFrame() {
        if (textureFilter != null) {
            textureFilter.textureId = textureIndex;

            if (transformMatrix == null) {
                // The matrix array is reused across frames, and the filter gets a copy, so later
                // reads here do not change it.
                transformMatrix = new float[16];
            }
            surfaceTexture.getTransformMatrix(transformMatrix);
            textureFilter.transformMatrix = transformMatrix.clone();
        }

        super.renderFrame();
    }

    @Override
    public void release()
    {
        super.release();

        if (textureFilter != null) {
            textureFilter.destroy();
            textureFilter = null;
        }

        transformMatrix = null;
    }
}
