package camera.render.base;

import android.os.Message;

import com.talvetra.moment.camera.config.Size;

import render.pipeline.BasePipeline;
import render.pipeline.FilterPipeline;
import render.thread.impl.PipelineRenderThread;

/**
 * A render thread that drives a filter pipeline.
 */
public abstract class FilterRenderThread extends RenderController {
    /**
     * This must be set before onStart() runs, or it is never built or installed as pipeline.
     * setPreviewSize forwards sizes whenever it is non-null.
     */
    public BasePipeline filter;

    /**
     * Constructor for FilterRenderThread
     *
     * @param name The name of the rendering thread
     */
    public FilterRenderThread(String name) {
        super(name);
        // Message 17 is queued behind the base constructor's message 24.
        startRendering();
    }

    /**
     * Sets the rotation angle for the rendered output.
     *
     * @param rotation The rotation angle.
     */
    @Override
    public void setRotation(int rotation) {
        sendMessage(7, rotation);
    }

    @Override
    public void onStart() {
       if(filter != null){
           filter.build();
           pipeline = filter;
       }
    }


    @Override
    public void handleMessage(Message msg) {
        // Codes other than 7 and 6 are ignored here.
        switch (msg.what) {
            case 7:
                // Handle rotation setting.
                // 处理旋转设置
                int rotation = (int) msg.arg1;
                // This assumes the instance is a PipelineRenderThread. Any other subclass throws
                // ClassCastException on messages 7 and 6.
                FilterPipeline session = ((PipelineRenderThread) this).filterPipeline;
                if (session != null) {
                    // If the pipeline is null, the rotation is dropped and not stored anywhere
                    // else.
                    session.rotation = rotation;
                    session.applyRotation();
                }
                break;

            case 6:
                // Handle mirror setting.
                // 处理镜像设置

                int mirror = msg.arg1;
                // Only arg1 == 1 turns mirroring on. Any other value turns it off.
                boolean doFlip = mirror == 1;
                FilterPipeline ft = ((PipelineRenderThread) this).filterPipeline;
                if (ft != null) {
                    ft.mirrored = doFlip;
                    ft.applyRotation();
                }
                break;
        }
    }

    @Override
    public void setPreviewSize(Size previewSize) {
        super.setPreviewSize(previewSize);
        if (filter != null) {
            filter.onSizeChanged(previewSize);
        }

    }
}
