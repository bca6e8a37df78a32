/*
 * Makes sure a background music file exists in the task's compose directory and points the task's
 * outputPath at it, copying the file from the app assets only when it is missing or empty. It then
 * replaces the task's speeds with SpeedOptions.SPEEDS and passes the same task to the rest of the
 * chain.
 */
package app.video.compose.interceptor;

import app.common.context.AppContextHolder;
import app.media.compose.ComposeChain;
import app.media.compose.ComposeInterceptor;
import app.media.compose.ComposeTask;
import app.media.compose.SpeedOptions;
import app.media.compose.UploadResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

public final class BgMusicInterceptor implements ComposeInterceptor {

    @Override
    public UploadResult intercept(ComposeChain chain) throws Exception {
        Intrinsics.checkNotNullParameter(chain, "chain");
        if (chain.task.activity != null) {
            Intrinsics.checkNotNullParameter("start 音乐资源", "log");
        }
        ComposeTask chainData = chain.task;

        /*
         * 1. 本地背景音乐
         */
        {
            // 从assets复制音乐
            File target = new File(chainData.getComposeDir(), "background_music.mp3");
            // An existing non-empty copy is reused, so the asset is copied at most once per
            // compose directory. A zero-length file is treated as missing and overwritten.
            if (!target.exists() || target.length() <= 0) {
                try (InputStream is = AppContextHolder.context.getAssets().open("background_music.mp3");
                     FileOutputStream os = new FileOutputStream(target)) {
                    byte[] buf = new byte[1024];

                    int len;
                    // read returns -1 at end of stream, and the loop stops on any count that is
                    // not positive. Data is copied in chunks of up to 1024 bytes.
                    while ((len = is.read(buf)) > 0) {
                        os.write(buf, 0, len);
                    }
                }
            }

            chainData.outputPath = target.getAbsolutePath();
        }

        /*
         * 2. 音乐变速信息
         */
        {
            SpeedOptions speedOptions = SpeedOptions.INSTANCE;
            // Whatever speeds the task held before are replaced by a reference to the shared
            // SPEEDS list.
            chainData.speeds = SpeedOptions.SPEEDS;
        }

        if (chain.task.activity != null) {
            Intrinsics.checkNotNullParameter("end 音乐资源", "log");
        }
        return chain.proceed(chainData);
    }
}
