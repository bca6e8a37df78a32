package app.mk.session;

import android.graphics.Bitmap;
import android.net.Uri;

import app.common.context.AppContextHolder;
import app.util2.MediaStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Writes downloads and bitmaps under the app's files dir, in dir/name; each returns the file's
 * absolute path, or "" (save) / null (saveBitmap) when it can't be written.
 */
public final class FileSaver {
    private FileSaver() {
    }

    private static File target(String dir, String name) {
        File folder = new File(AppContextHolder.context.getFilesDir(), dir);
        folder.mkdirs();
        return new File(folder, name);
    }

    public static String save(ResponseBody body, String dir, String name) {
        File file = target(dir, name);
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buff = new byte[4096];
            int read;
            while ((read = in.read(buff)) != -1) {
                out.write(buff, 0, read);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            file.delete();
            return "";
        }
    }

    /**
     * The file path of a picked or captured image: a file uri's own path, else a copy of the
     * content in files/picked; null when it can't be read.
     */
    public static String resolvePath(android.content.Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File file = target("picked", System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buff = new byte[4096];
            int read;
            while ((read = in.read(buff)) != -1) {
                out.write(buff, 0, read);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            file.delete();
            return null;
        }
    }

    public static String saveBitmap(String dir, String name, Bitmap bitmap) {
        File file = target(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            boolean png = name.endsWith(".png");
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the bitmap into the album folder dir (an absolute path) and adds it to the gallery;
     * returns the gallery's uri, or null when it can't be written.
     */
    public static Uri saveBitmap(String dir, String name, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return null;
        }
        return MediaStorage.insertToAlbum(System.currentTimeMillis(), file);
    }

    /** Writes the bitmap as a JPEG into the album folder and adds it to the gallery (the camera's save). */
    public static Uri saveBitmap(MediaStorage storage, String name, Bitmap bitmap) {
        return saveBitmap(MediaStorage.albumDir, name, bitmap, Bitmap.CompressFormat.JPEG, 90);
    }

    /** Length of the video at path in seconds; 0 when it can't be read. */
    public static float getVideoDuration(String path) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0f : Long.parseLong(ms) / 1000f;
        } catch (RuntimeException e) {
            return 0f;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** A user of a server list as the user cache keeps it; users of the friend list (no type) and of type "friend" are friends. */
    public static app.user.cache.FriendUserInfo toCacheUser(com.pelrotia.tietie.login.UserModel user, String type) {
        long updateTime;
        try {
            updateTime = Long.parseLong(user.getUpdateTime());
        } catch (RuntimeException e) {
            updateTime = 0L;
        }
        return new app.user.cache.FriendUserInfo(orEmpty(user.getUserId()), orEmpty(user.getName()), orEmpty(user.getAvatar()), updateTime, orEmpty(user.getRemark()), orEmpty(user.getRealName()),
                type == null || "friend".equals(type) ? 1 : 0);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
