/*
 * Replaces each video item of the task with still frames taken from the video; each frame becomes
 * its own item with a short duration, while image items pass through with their own speed.
 * intercept walks originList in order. For each video it uses a cached local file when one exists
 * and otherwise downloads it through DownloadVideoCoroutine. Both paths call extractFrames, which
 * appends to outPhotos and outDurations and records the saved files in framePaths. The rebuilt
 * lists replace originList and speeds on the task before the rest of the chain runs, and the frame
 * files are deleted afterwards. The three lists are instance state that is reset on each
 * intercept, so overlapping calls on one instance would share them.
 */
package app.video.compose.interceptor;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.videodownload.VideoFileCache;
import app.mk.session.FileSaver;
import app.util2.VideoFrameUtilsKt;
import app.media.compose.ComposeChain;
import app.media.compose.ComposeInterceptor;
import app.media.compose.ComposeTask;
import app.media.compose.UploadResult;

import com.galravan.mdlog.MDLog;
import com.talvetra.moment.mediautils.VideoDataRetrieverBySoft;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class VideoFrameInterceptor implements ComposeInterceptor {

    /**
     * Holds the path of every frame image saved by extractFrames, so that clearFrameFiles can
     * delete them.
     */
    public final List<String> framePaths = new ArrayList<>();
    /**
     * Output items in chain order: images as given, videos expanded into their frames.
     */
    public final List<ComposeTask.OriginData> outPhotos = new ArrayList<>();
    /**
     * Holds the duration for the entry of outPhotos at the same position.
     */
    public final List<Float> outDurations = new ArrayList<>();

    @Override
    public UploadResult intercept(ComposeChain chain) throws Exception {
        Intrinsics.checkNotNullParameter(chain, "chain");
        if (chain.task.activity != null) {
            Intrinsics.checkNotNullParameter("start 视频转图片", "log");
        }

        ComposeTask chainData = chain.task;
        // These lists are fields, so without clearing they would keep the previous task's items.
        framePaths.clear();
        outPhotos.clear();
        outDurations.clear();

        List<ComposeTask.OriginData> originList = chainData.originList;
        int size = originList == null ? 0 : originList.size();
        List<Float> speeds = chainData.speeds;
        // Each item reads its speed at its own index. A null list counts as size 0, so two null
        // lists pass this check and give empty output.
        if (size != (speeds == null ? 0 : speeds.size())) {
            throw new Exception("图片数量与卡点数量不相等");
        }
        {
            Iterable<ComposeTask.OriginData> originList2 = chainData.originList;
            if (originList2 != null) {
                int index = 0;
                for (Object obj : originList2) {
                    int nextIndex = index + 1;
                    // Guards against int overflow of the running index.
                    if (index < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    ComposeTask.OriginData imageData = (ComposeTask.OriginData) obj;
                    String videoPath = imageData.videoPath;
                    if (!TextUtils.isEmpty(videoPath)) {
                        String cache = VideoFileCache.instance.getCachedPath(videoPath);
                        if (cache == null) {
                            cache = "";
                        }

                        File localFile = new File(cache);
                        // The cached file is used only if it still exists and is non-empty. A
                        // missing cache entry, or a file that is gone or empty, leads to a fresh
                        // download.
                        if (localFile.exists() && localFile.length() > 0) {
                            extractFrames(chainData, index, localFile);
                        } else {
                            String videoUrl = imageData.videoPath;
                            // runBlocking blocks this thread until the download and the frame
                            // extraction finish, so the frames are appended before the next item
                            // is handled. A failed download throws out of intercept.
                            if (videoUrl != null) {
                                // 下载视频后抽帧
                                kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, new DownloadVideoCoroutine(imageData, videoUrl, this, chainData, index, null));
                            }
                        }
                    } else {
                        // An empty video path marks a plain image, so the branch below keeps it. A
                        // video item leaves videoPath non-null and adds no image entry.
                        videoPath = null;
                    }

                    // 保存图片
                    if (videoPath == null) {
                        // 如果是图片，则直接保持原始状态
                        outPhotos.add(imageData);
                        // 卡点信息
                        List<Float> speedsR = outDurations;
                        // An image keeps the speed at its own index, and a null entry becomes 0.
                        List<Float> speeds3 = chainData.speeds;
                        Float speedV = speeds3 == null ? null : speeds3.get(index);
                        speedsR.add(Float.valueOf(speedV == null ? 0.0f : speedV.floatValue()));
                    }

                    index = nextIndex;
                }
            }

            // On a mismatch, the saved frames are deleted before failing so that no frame files
            // are left behind.
            if (outPhotos.size() != outDurations.size()) {
                clearFrameFiles();
                throw new Exception("视频转换图片数量和卡点数量不相等");
            }
            // The field lists themselves are assigned, so the task and this interceptor share them
            // until the next intercept clears them.
            chainData.originList = outPhotos;
            chainData.speeds = outDurations;

            if (chain.task.activity != null) {
                Intrinsics.checkNotNullParameter("end 视频转图片", "log");
            }

            UploadResult result = chain.proceed(chainData);

            // Runs only after proceed returns normally, once the rest of the chain has used the
            // frame files.
            clearFrameFiles();

            return result;
        }
    }

    /**
     * Deletes each recorded frame path. Any exception silently stops the loop. The list itself is
     * not emptied here; intercept clears it at its start.
     */
    public final void clearFrameFiles() {
        try {
            Iterator<String> it = framePaths.iterator();
            while (it.hasNext()) {
                String path = it.next();
                File file = new File(path);
                kotlin.io.FilesKt.deleteRecursively(file);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Takes frames from one local video and appends them, with their durations, to outPhotos and
     * outDurations, using the item and the speed at index in the task's lists. The durations
     * always sum to that speed.
     */
    public final void extractFrames(ComposeTask chainData, int index, File file) {
        ComposeTask.OriginData imageData;
        float speed;
        long currentTimeMillis;
        List<ComposeTask.OriginData> originList = chainData.originList;
        // Returns without output when there is no list or no item at index.
        if (originList == null || (imageData = originList.get(index)) == null) {
            return;
        }
        VideoDataRetrieverBySoft soft = new VideoDataRetrieverBySoft();
        List<Float> speedList = chainData.speeds;
        Float speedV;
        if (speedList != null && (speedV = speedList.get(index)) != null) {
            speed = speedV;
        } else {
            speed = 0.0f;
        }
        float timeInc = 10;
        // The frame limit is speed * timeInc, truncated: speed 1.55 gives (int)15.5 = 15 frames.
        // Speed 0 gives 0, so nothing is saved and the method throws below.
        int framesMax = (int)(speed * timeInc);

        String path = file.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(path, "localFile.absolutePath");

        {
            List<VideoDataRetrieverBySoft.Node> nodes = (ArrayList) VideoFrameUtilsKt.extractFrameNodes(soft, path, 10);
            // 抽帧可能会不足
            int nodeCount = Math.min(nodes.size(), framesMax);

            List<VideoDataRetrieverBySoft.Node> nodeFrames = nodes.subList(0, nodeCount);
            // The loop reads each node's bmp, so this call must come before it.
            soft.getImageByList(nodeFrames);

            // One timestamp is taken per call, and savedCount is added so each frame name differs.
            // For example, index 2 and the third saved frame give video2-<time+2>.jpg.
            currentTimeMillis = System.currentTimeMillis();
            int frameIndex = 0;
            int savedCount = 0;

            ArrayList newImages = new ArrayList();
            ArrayList speedsFrame = new ArrayList();

            Iterator<VideoDataRetrieverBySoft.Node> it2 = nodeFrames.iterator();
            while (true) {
                if (it2.hasNext()) {
                    Object obj = it2.next();
                    int nextFrameIndex = frameIndex + 1;
                    if (frameIndex < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    VideoDataRetrieverBySoft.Node node = (VideoDataRetrieverBySoft.Node) obj;
                    try {
                        Bitmap bmp = node.bmp;
                        if (bmp != null && !bmp.isRecycled()) {
                            String savePath = FileSaver.saveBitmap("compose", "video" + index + '-' + (savedCount + currentTimeMillis) + ".jpg", bmp);
                            if (savePath != null) {
                                // Each frame gets 1 / timeInc = 0.1, and the last value is
                                // corrected below.
                                speedsFrame.add(Float.valueOf(1.0f / timeInc));

                                String uid = imageData.id;
                                // The frame keeps the item's id, time and wallpaper id, uses the
                                // frame file as its image, and has an empty video path.
                                final ComposeTask.OriginData imageData2 = new ComposeTask.OriginData(uid, savePath, imageData.time, "", imageData.bgResourceId);
                                newImages.add(imageData2);
                                framePaths.add(savePath);
                                savedCount++;
                            } else {
                                // A frame that fails to save is logged and skipped, so there can
                                // be fewer frames than nodes.
                                MDLog.e("VideoTransImageIntercep", Intrinsics.stringPlus("帧图片保存失败 ", Integer.valueOf(frameIndex)));
                            }
                        } else {
                            MDLog.e("VideoTransImageIntercep", Intrinsics.stringPlus("抽帧图片为空 ", Integer.valueOf(frameIndex)));
                        }
                    } catch (Exception e) {
                        // An exception for one frame skips only that frame.
                        e.printStackTrace();
                    }

                    frameIndex = nextFrameIndex;
                } else {
                    break;
                }
            }

            // The step fails when no frame at all was saved. sneakyThrow is needed because the
            // method declares no checked exception.
            if (savedCount == 0) {
                throw sneakyThrow(new Exception("回忆抽帧失败"));
            }
            // The target is speed plus the last duration, because that last duration is then
            // replaced. This makes the final sum equal speed.
            float speedFrame = speed + ((Number)speedsFrame.get(speedsFrame.size() - 1)).floatValue();

            // 补齐精度误差
            Intrinsics.checkNotNullParameter(speedsFrame, "<this>");
            float totalDuration = 0.0f;
            Iterator it = speedsFrame.iterator();
            while (it.hasNext()) {
                totalDuration += ((Number) it.next()).floatValue();
            }

            // With speed 1.5 and 10 frames saved, the target is 1.6 and the sum is 1.0, so the
            // last frame becomes round(600)/1000 = 0.6 and the total is 0.9 + 0.6 = 1.5. Rounding
            // to three decimals removes float noise.
            float avgSpeedInt = kotlin.math.MathKt.roundToInt((speedFrame - totalDuration) * 1000);
            speedsFrame.set(speedsFrame.size() - 1, Float.valueOf(avgSpeedInt / 1000.0f));
            // Frames are appended only after the loop, so a throw above leaves the outputs
            // unchanged, although framePaths still lists the saved files.
            outPhotos.addAll(newImages);
            outDurations.addAll(speedsFrame);
        }

        soft.release();
    }

    // 不声明受检异常而抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
