/*
 * Computes a file's MD5 by streaming it through the digest in 8 KB chunks, so a large file is
 * never held in memory whole.
 */
package app.base.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/** File digests. */
public final class FileHashUtils {
    private FileHashUtils() {
    }

    /** The file's MD5 as 32 lower-case hex digits, or "" when it can't be read. */
    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            // The signum 1 reads the 16 digest bytes as a positive number, and %032x keeps leading
            // zeros. For example, a digest whose first byte is 0x0a still yields 32 digits that
            // begin "0a".
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return "";
        }
    }
}
