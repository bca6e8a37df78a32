// Stand-in for the media SDK's video editor (not served; an engine and renderer): it takes a
// source video and says when it is ready to record, but renders nothing, so a recording ends
// through the video-info listener (no renderer) instead of a finished file. Its failure listeners
// report to errorListener (codes offset by errorBase) with the audio output settings.
package media.edit.callbacks;

import app.audio.process.ActionListener;
import app.audio.process.OnErrorListener;
import app.audio.process.OnProgressListener;
import app.audio.process.OnVideoInfoListener;
import app.beauty.EffectMarker;
import app.media.render.RenderConfig;

import com.talvetra.moment.mask.LightningEngineFilter;

public class MediaEditor implements EffectMarker {
    public ActionListener actionListener;
    public RenderConfig renderConfig = new RenderConfig();
    public LightningEngineFilter lightningFilter;
    private OnProgressListener progressListener;
    public OnVideoInfoListener videoInfoListener;
    public OnErrorListener errorListener;
    public int errorBase;
    public int outSampleRate;
    public int outBits;
    public int outChannels;
    public boolean useSoftEncoder;
    private ResourceItem resource;

    public void setProgressListener(OnProgressListener listener) {
        progressListener = listener;
    }

    public void setVideoInfoListener(OnVideoInfoListener listener) {
        videoInfoListener = listener;
    }

    /** Takes the source; the editor is then ready and says so. */
    public void setResource(ResourceItem item) {
        resource = item;
        if (actionListener != null) actionListener.onAction();
    }

    /** No renderer here: the recording ends at once with a video-info event. */
    public void startRecord(String path) {
        if (videoInfoListener != null) videoInfoListener.onVideoInfo(-1, -1, "0");
    }

    public void release() {
        actionListener = null;
        progressListener = null;
        videoInfoListener = null;
        resource = null;
    }
}
