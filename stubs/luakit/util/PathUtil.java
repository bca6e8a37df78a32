package luakit.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stand-in for the Lua page engine's (not served) path and file helpers.
 */
public class PathUtil {
    public static boolean endsWith(String path, String suffix) {
        return path != null && path.endsWith(suffix);
    }

    public static String join(String dir, String name) {
        if (dir == null || dir.isEmpty()) return name;
        return dir.endsWith(File.separator) ? dir + name : dir + File.separator + name;
    }

    /** The file's bytes, or null when it can't be read. */
    public static byte[] fastReadBytes(File file) {
        if (file == null || !file.isFile()) return null;
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) break;
                off += n;
            }
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }

    /** Deletes a file or a directory with all it holds. */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File c : children) delete(c);
        file.delete();
    }
}
