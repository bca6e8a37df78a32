/*
 * Single-filter pipeline whose input filter is chosen by filterType: 0 gives a clip effect, 1 a
 * filter effect and 2 a texture effect, and any other value leaves none. For YUV effects, rotation
 * and mirroring are applied before the filter becomes the input, and the last size passed to
 * onSizeChanged is applied again.
 */
package render.pipeline;

import lib.media.video.gpu.image.RenderTarget;
import app.filter.ClipEffect;
import app.filter.Effect;
import app.filter.FilterEffect;
import app.filter.YuvEffect;

import com.talvetra.moment.camera.config.Size;

public class FilterPipeline extends BasePipeline
{

    public Effect filter;
    public Size renderSize;

    @Override
    public void onSizeChanged(Size renderSize)
    {
        this.renderSize = renderSize;
        if (filter != null)
        {
            filter.setRenderSize(renderSize.getWidth(), renderSize.getHeight());
        }
    }

    public int filterType = 0;

    @Override
    public void initFilters()
    {
        // An existing filter is kept across builds, so filterType only matters for the first one.
        if (filter == null)
        {
            if (filterType == 0)
            {
                filter = new ClipEffect();
            } else if (filterType == 1)
            {
                filter = new FilterEffect();
            } else if (filterType == 2)
            {
                filter = new TextureEffect();
            }
        }

        applyRotation();
        this.inputFilter = filter;
    }

    public final void applyRotation() {
        if (filter != null && filter instanceof YuvEffect) {
            // Mirroring uses the opposite rotation: rotation 90 becomes 270 with mirror mode 2.
            if (isMirrored) {
                ((YuvEffect)filter).setRotation(360 - rotation);
                ((YuvEffect)filter).setMirrorMode(2);
            }
            else {

                ((YuvEffect)filter).setRotation(rotation);
                ((YuvEffect)filter).setMirrorMode(0);
            }
            if (renderSize != null)
                filter.setRenderSize(renderSize.getWidth(), renderSize.getHeight());
        }
    }

    public RenderTarget extraFilter = null;
    public int rotation;
    public boolean isMirrored;

    @Override
    public void release()
    {
        super.release();

        // The base release does not touch extraFilter, so it is destroyed here.
        if (extraFilter != null)
        {
            ((Effect) extraFilter).destroy();
            extraFilter = null;
        }
    }
}
