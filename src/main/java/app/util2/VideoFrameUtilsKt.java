/*
 * Plans evenly spaced seek points for frame extraction. After init, the retriever's duration and
 * frame rate fix how many frames to take and the gap between them. Each point becomes a Node with
 * a fixed 600 by 600 size. The duration and rate are read only after init has run on the path.
 */
package app.util2;

import android.os.Build;

import com.talvetra.moment.mediautils.VideoDataRetrieverBySoft;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public
final class VideoFrameUtilsKt {
    public static final List<VideoDataRetrieverBySoft.Node> extractFrameNodes(VideoDataRetrieverBySoft vdr, String videoPath, int reqCount) {
        Intrinsics.checkNotNullParameter(vdr, "vdr");
        Intrinsics.checkNotNullParameter(videoPath, "videoPath");

        final List<VideoDataRetrieverBySoft.Node> nodeList = new ArrayList<>();
        //初始化
        vdr.init(videoPath);
        float videoTotalDuration = vdr.getDuration() / 1000f;
        // The frame count is capped at the video's own frame rate, so asking for more than that
        // per unit gives no extra frames.
        float targetFrame = Math.min(vdr.getFrameRate(), reqCount);
        // Example: a getDuration of 10000000 gives 10000; with reqCount 3 and rate 30, frameCount
        // is 10000*3/1000 = 30 and offset is 10000/30, about 333.3.
        float frameCount = (videoTotalDuration * targetFrame * 1.0f) / 1000;
        float offset = videoTotalDuration / (frameCount * 1.0f);
        String brand = Build.BRAND;
        if(brand == null){
            brand = "";
        }
        StringsKt.equals(brand, "vivo", true);
        // seek time is kept in whole units and truncated after every step
        long seekTime = 0L;
        int index = 0;
        int count = (int) frameCount;
        // A count of zero or less, as from a very short video, skips the loop and returns an empty
        // list.
        if (count > index) {
            while (true) {
                // Clamps the last point to the end of the video so no Node seeks past the
                // duration.
                if (seekTime > videoTotalDuration) {
                    seekTime = (long) videoTotalDuration;
                }
                nodeList.add(new VideoDataRetrieverBySoft.Node(seekTime * 1000, index, 600, 600));
                // Truncation drops the fraction on every step, so points drift early: with offset
                // 333.3 they run 0, 333, 666, 999 instead of reaching 1000.
                seekTime = (long) (seekTime + offset);
                int nextIndex = index + 1;
                if (nextIndex >= count) {
                    break;
                }
                index = nextIndex;
            }
        }
        return nodeList;
    }
}
