/*
 * Holds the mutable inputs and outputs of one video compose run. These are the source paths,
 * description, cover, selected photos, per-clip speeds, origin records, output path and a debug
 * logger, all filled in by callers, plus the owning activity given at construction. getComposeDir
 * supplies the working directory under the app's files dir. OriginData is an immutable value
 * record that compares and hashes all five of its fields.
 */
package app.media.compose;

import app.base.log.DebugLogger;
import app.common.context.AppContextHolder;

import app.text.StringUtils2;

import com.pelrotia.tietie.album.PhotoModel;
import com.pelrotia.tietie.camera.VideoComposeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ComposeTask {
    public List<String> paths;
    public String description;
    public String coverPath;
    public ArrayList<PhotoModel> photos;
    public List<Float> speeds;
    public List<OriginData> originList;

    public String outputPath;

    public DebugLogger debugTag;

    public VideoComposeActivity activity;

    public ComposeTask(VideoComposeActivity activity) {
        this.activity = activity;
    }

    /**
     * Creates the "compose" directory, with any missing parents, on first use and returns it on
     * every call, whether or not creation succeeded.
     */
    public final File getComposeDir() {
        File file = new File(AppContextHolder.context.getFilesDir(), "compose");
        if (!file.exists()) file.mkdirs();
        return file;
    }

    public static final class OriginData {
        public final String id;
        public final String path;
        public final long time;
        public final String videoPath;
        public final int bgResourceId;

        /**
         * id and path must be non-null; videoPath may be null and bgResourceId is a plain int.
         */
        public OriginData(String id, String path, long time, String videoPath, int bgResourceId) {
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(path, "path");
            this.id = id;
            this.path = path;
            this.time = time;
            this.videoPath = videoPath;
            this.bgResourceId = bgResourceId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OriginData)) return false;
            OriginData other = (OriginData) o;
            if (!Intrinsics.areEqual(this.id, other.id)) return false;
            if (!Intrinsics.areEqual(this.path, other.path)) return false;
            if (this.time != other.time) return false;
            if (!Intrinsics.areEqual(this.videoPath, other.videoPath)) return false;
            if (this.bgResourceId != other.bgResourceId) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Follows the usual multiply-by-31 accumulation over the fields in declaration order.
            int result = this.id.hashCode() * 31;
            result = StringUtils2.hashStep(this.path, result, 31);
            result = (Long.hashCode(this.time) + result) * 31;
            // A null videoPath contributes 0, so it stays consistent with equals treating two
            // nulls as equal.
            result = (result + (this.videoPath == null ? 0 : this.videoPath.hashCode())) * 31;
            return Integer.hashCode(this.bgResourceId) + result;
        }

        @Override
        public String toString() {
            StringBuilder sb = StringUtils2.newBuilder("OriginData(id=").append(this.id).append(", path=").append(this.path).append(", time=").append(this.time).append(", videoPath=");
            sb.append(this.videoPath).append(", bgResourceId=");
            return StringUtils2.appendAndBuild(sb, this.bgResourceId, ')');
        }
    }
}
