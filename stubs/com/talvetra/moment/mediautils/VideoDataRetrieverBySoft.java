// Stand-in for the media utils' software frame retriever, on the platform's MediaMetadataRetriever: duration in
// microseconds, frame rate, and the frames at the nodes' times scaled to the nodes' sizes.
package com.talvetra.moment.mediautils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.List;

public class VideoDataRetrieverBySoft {
    public static class Node {
        public final long time;
        public final int index;
        public final int width;
        public final int height;
        public Bitmap bmp;

        public Node(long timeUs, int index, int width, int height) {
            this.time = timeUs;
            this.index = index;
            this.width = width;
            this.height = height;
        }
    }

    private MediaMetadataRetriever retriever;

    public void init(String path) {
        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
    }

    /** Duration in microseconds, 0 when unknown. */
    public long getDuration() {
        String ms = retriever == null ? null : retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        return ms == null ? 0 : Long.parseLong(ms) * 1000;
    }

    /** Capture frame rate when the file gives one, else 30. */
    public float getFrameRate() {
        String fps = retriever == null ? null : retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
        return fps == null ? 30f : Float.parseFloat(fps);
    }

    public void getImageByList(List<Node> nodes) {
        if (retriever == null) return;
        for (Node node : nodes) {
            Bitmap frame = retriever.getFrameAtTime(node.time, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            node.bmp = frame == null || node.width <= 0 || node.height <= 0 ? frame : Bitmap.createScaledBitmap(frame, node.width, node.height, true);
        }
    }

    public void release() {
        if (retriever == null) return;
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
        retriever = null;
    }
}
