/*
 * Keeps a reference to the video view and adds no methods of its own.
 */
package app.video;

import com.pelrotia.tietie.luaview.ud.view.UDVideoView;
import com.pelrotia.tietie.video.VideoView;

/**
 * UDVideoView VideoListener.
 *
 */
public class VideoViewListener implements VideoView.VideoListener {

    public final UDVideoView view;

    public VideoViewListener(UDVideoView view) {
        this.view = view;
    }

}
