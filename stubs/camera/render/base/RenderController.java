// Plain stand-in for the media SDK's render thread (a GL renderer, not rebuilt). A HandlerThread runs the
// subclass's commands; each render step asks the source for a frame, draws the pipeline, hands the bitmap input's
// bitmap to the bound target when that is the encoder stand-in, and tells the source the frame is done.
// Commands of its own: 26 starts a compose (control init), 27 ends it (control flush), 28/29 mark an image list
// update, 100 is one render step.
package camera.render.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.audio.output.VideoEncoder;
import app.filter.ImageBitmapInput;
import render.pipeline.BasePipeline;

import com.talvetra.moment.camera.config.Size;

public abstract class RenderController {
    public final HandlerThread thread;
    public final Handler handler;
    public BasePipeline pipeline;
    public RenderSource renderSource;
    public RenderControl renderControl;
    public long renderTimestamp = -1;
    public Object target;
    public Size outputSize;
    public int renderState;

    public RenderController(String name) {
        thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                dispatch(msg);
            }
        };
    }

    private void dispatch(Message msg) {
        switch (msg.what) {
            case 26:
                if (renderControl != null) renderControl.init();
                break;
            case 27:
                if (renderControl != null) renderControl.flush();
                break;
            case 28:
            case 29:
                break;
            case 100:
                renderStep();
                break;
            default:
                handleMessage(msg);
        }
    }

    private void renderStep() {
        if (renderSource == null) return;
        renderSource.getOutput();
        if (pipeline != null) {
            pipeline.renderFrame();
            if (target instanceof VideoEncoder && pipeline.inputFilter instanceof ImageBitmapInput) {
                ((VideoEncoder) target).writeBitmap(((ImageBitmapInput) pipeline.inputFilter).bitmap);
            }
        }
        renderSource.update();
    }

    public void startRendering() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                init();
                start();
            }
        });
    }

    public void pauseRendering() {
        stop();
    }

    /** Asks for one render step on the render thread. */
    public void release() {
        handler.sendEmptyMessage(100);
    }

    public void sendCommand(int what) {
        handler.sendEmptyMessage(what);
    }

    public void sendMessage(int what, Object obj) {
        handler.sendMessage(handler.obtainMessage(what, obj));
    }

    public void bindTarget(Object surface, int kind) {
        target = surface;
    }

    public void bindOutput(Object surface, Size size) {
        outputSize = size;
    }

    public void setSurface(Size size) {
        if (pipeline != null && size != null) pipeline.onSizeChanged(size);
    }

    public void setCamera(Object camera) {
    }

    public void setRenderState(int state) {
        renderState = state;
    }

    public void resetRender() {
    }

    public void postStopRender() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                stop();
            }
        });
    }

    public void clearTargets() {
        target = null;
    }

    public void clearPendingMessages() {
        handler.removeCallbacksAndMessages(null);
    }

    public void init() {
    }

    public void start() {
    }

    public void stop() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void handleMessage(Message msg) {
    }
}
