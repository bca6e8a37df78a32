/*
 * Pipeline with a bitmap image as its only input, sized to the last size given to onSizeChanged,
 * whether that comes before or after build.
 */
package render.pipeline;

import app.filter.ImageBitmapInput;

import com.talvetra.moment.camera.config.Size;

public class PreviewPipeline extends BasePipeline
{

    public Size size;
    public ImageBitmapInput filter;

    @Override
    public void onSizeChanged(Size drawSize)
    {
        size = drawSize;
        if (filter != null)
            filter.setRenderSize(size.getWidth(), size.getHeight());
    }

    @Override
    public void initFilters()
    {
        if (filter == null) {
            filter = new ImageBitmapInput();
        }

        // Size can still be null before the first onSizeChanged call, so sizing waits for it.
        if (filter != null && size != null) {
            filter.setRenderSize(size.getWidth(), size.getHeight());
        }

        this.inputFilter = filter;
    }

}
