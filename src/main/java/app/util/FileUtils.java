/*
 * Static helpers over java.io and java.nio that report failure as false or null instead of
 * throwing. copy and unzip both stream through the private write, which creates parent directories
 * and copies in 8 KB chunks; text reads and writes use UTF-8 over readFileBytes and writeBytes.
 * Several public methods are plain aliases of another.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** File reads, writes, copies, deletes and unzip; failures give false or null. */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children go first, depth first, so a directory is empty before its own delete; listFiles
        // is null for a plain file. Child results are ignored, so a failed child makes the final
        // delete return false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean copy(File src, File dst) {
        try (InputStream in = new FileInputStream(src)) {
            return write(in, dst);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(File src, File dst) {
        return copy(src, dst);
    }

    private static boolean write(InputStream in, File dst) throws IOException {
        File parent = dst.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            // Reads until the stream signals its end; only out is closed here, leaving in open so
            // unzip can go on to later entries.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return true;
    }

    public static boolean createFile(String path) {
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // An existing file counts as success, so this is true whether or not the file was made
            // now.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** Unpacks the zip into dir; false when the zip can't be read or an entry leaves dir. */
    public static boolean unzip(String zipPath, String dir) {
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath))) {
            // Canonical paths resolve .. and links, so the check below compares real locations.
            File root = new File(dir).getCanonicalFile();
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(root, entry.getName()).getCanonicalFile();
                // An entry must resolve to root itself or to a path under root plus a separator;
                // the separator stops a sibling such as /data/app2 passing for /data/app. One bad
                // entry returns false, with earlier entries already written.
                if (!out.equals(root) && !out.getPath().startsWith(root.getPath() + File.separator)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    write(zin, out);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static byte[] readFileBytes(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static String readText(File file) {
        byte[] bytes = readFileBytes(file);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public static String readString(File file) {
        return readText(file);
    }

    public static String readFile(File file) {
        return readText(file);
    }

    public static String readFileText(File file) {
        return readText(file);
    }

    public static boolean writeBytes(byte[] bytes, File file) {
        return writeBytes(file, bytes, false);
    }

    private static boolean writeBytes(File file, byte[] bytes, boolean append) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // append false truncates an existing file; true adds to its end.
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeText(File file, String text, boolean append) {
        // Null text writes zero bytes, which with append false empties the file.
        return writeBytes(file, (text == null ? "" : text).getBytes(StandardCharsets.UTF_8), append);
    }

    public static boolean writeString(File file, String text, boolean append) {
        return writeText(file, text, append);
    }

    public static boolean writeFile(File file, String text, boolean append) {
        return writeText(file, text, append);
    }
}
