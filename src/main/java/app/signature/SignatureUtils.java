/*
 * Turns an app signing certificate into an upper-case hex digest with colons between bytes, using
 * the named MessageDigest algorithm. It returns an empty string for a null signature or for any
 * failure.
 */
package app.signature;

import android.content.pm.Signature;

import java.security.MessageDigest;
import java.util.HashMap;

public class SignatureUtils {
    static {
        new HashMap<>();
    }

    public static String computeSignatureHash(Signature signature, String algorithm) {
        if (signature == null) {
            return "";
        }

        byte[] signatureBytes = signature.toByteArray();

        String hashCode;
        try {
            // An unknown algorithm makes getInstance throw, and the catch turns that into an empty
            // string.
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);

            if (messageDigest == null) {
                return "";
            }
            messageDigest.update(signatureBytes);
            byte[] signatureHashByteArray = messageDigest.digest();
            StringBuilder signatureHashByteArrayStringBuilder = new StringBuilder();

            // Upper-case hex bytes separated by colons
            for (byte aSignatureHashByteArray : signatureHashByteArray) {
                // Adding 0x100 forces three hex digits so a leading zero survives. For example,
                // byte 0x0A gives "10a"; characters 1 to 3 give "0a", upper-cased to "0A".
                signatureHashByteArrayStringBuilder.append(Integer.toHexString(0x0100 + (aSignatureHashByteArray & 0x00FF)).substring(1, 3).toUpperCase()).append(":");
            }

            // Drops the trailing colon; for example, "0A:FF:" becomes "0A:FF".
            hashCode = signatureHashByteArrayStringBuilder.substring(0, signatureHashByteArrayStringBuilder.length() - 1).toString();

        } catch (Exception e) {
            hashCode = "";
        }
        return hashCode;
    }
}
