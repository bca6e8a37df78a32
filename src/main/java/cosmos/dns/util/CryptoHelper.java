package cosmos.dns.util;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.spec.IvParameterSpec;

/**
 * The keys of the http-dns request: a random key string per request, the AES key derived from it
 * (its SHA-256, 16 bytes) and one random IV per process.
 */
public class CryptoHelper {
    private static final SecureRandom random = new SecureRandom();
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    public static CryptoHelper instance;
    public final IvParameterSpec iv;

    public CryptoHelper() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        iv = new IvParameterSpec(bytes);
    }

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static byte[] deriveKey(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        byte[] aesKey = new byte[16];
        System.arraycopy(digest, 0, aesKey, 0, 16);
        return aesKey;
    }
}
