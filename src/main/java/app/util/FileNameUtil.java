/*
 * Turns any text into the 32-character lowercase hex MD5 of its UTF-8 bytes; every public String
 * method delegates to md5(String), so all of them give the same name for the same input.
 */
package app.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** File names and cache keys made from urls and texts: the md5 of the text in hex. */
public final class FileNameUtil {
    private FileNameUtil() {
    }

    public static String md5(byte[] bytes) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(bytes);
            // Signum 1 reads the digest as unsigned, and %032x pads leading zeros, so a digest
            // whose first byte is 0x00 still yields 32 characters.
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(String text) {
        // Null is hashed as the empty string, so null and "" give the same name.
        return md5((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }

    public static String getMD5(String text) {
        return md5(text);
    }

    public static String hash(String text) {
        return md5(text);
    }

    public static String toFileName(String url) {
        return md5(url);
    }

    public static String encode(String text) {
        return md5(text);
    }

    public static String encodeKey(String url) {
        return md5(url);
    }

    public static String getFileName(String url) {
        return md5(url);
    }

    public static String fromUrl(String url) {
        return md5(url);
    }

    public static String imageFileName(String hash) {
        return md5(hash);
    }
}
