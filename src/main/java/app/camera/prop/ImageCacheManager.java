/*
 * Tracks images cached on disk by URL. An image counts as cached only when its flag under
 * IMG_FILE_PATH_KEY is set and the matching ".jpg" file exists in MaskUtil's directory. Both
 * public checks synchronise on the shared singleton.
 */
package app.camera.prop;

import app.camera.action.MaskUtil;
import app.util.FileNameUtil;
import app.storage.kv.KvFacade;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

/**
 * 图片缓存管理器
 */
public final class ImageCacheManager {
    public static final ImageCacheManager INSTANCE = new ImageCacheManager();

    public final synchronized boolean deleteCachedImage(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            // isCached is also synchronized, and Java monitors are reentrant, so this nested call
            // does not block.
            if (isCached(url)) {
                // The flag is removed before the file is deleted, so isCached reports false
                // afterwards even if the delete fails.
                KvFacade.remove("IMG_FILE_PATH_KEY", FileNameUtil.toFileName(url));
                File dirFile = MaskUtil.INSTANCE.getDirFile();
                String imageFileName = imageFileName(url);
                return new File(dirFile, imageFileName).delete();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return false;
    }

    public final String imageFileName(String imgUrl) {
        return Intrinsics.stringPlus(FileNameUtil.toFileName(imgUrl), ".jpg");
    }

    public final synchronized boolean isCached(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            String keyName = FileNameUtil.toFileName(url);
            boolean cached = KvFacade.getBoolean("IMG_FILE_PATH_KEY", keyName, false);
            File dirFile = MaskUtil.INSTANCE.getDirFile();
            String imageFileName = imageFileName(url);
            boolean exists = new File(dirFile, imageFileName).exists();
            return cached && exists;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }
}
