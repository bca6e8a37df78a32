package app.util2;

import app.util.FileNameUtil;

import com.galravan.mdlog.MDLog;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

import kotlin.text.Charsets;

public class CryptoHelper {
  public String randomKey;
  public String encryptedKey;
  public IvParameterSpec ivSpec;
  public Cipher aesCipher;
  public static CryptoHelper sInstance;

  /**
   * Creates a random 16-character CBC IV for each instance and keeps it RSA-encrypted in
   * encryptedKey.
   */
  public CryptoHelper() throws NoSuchAlgorithmException, NoSuchPaddingException {
    encryptedKey = "";
    // A 128-bit random number in hex is hashed and cut to 16 characters. When those characters are
    // ASCII this gives 16 bytes, the size CBC IVs need.
    randomKey = FileNameUtil.hash(new BigInteger(128, new SecureRandom()).toString(16)).substring(0, 16);
    ivSpec = new IvParameterSpec(randomKey.getBytes());
    // The AES cipher is only created here; it is not initialized.
    aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    try {
      // Encrypt the IV with the RSA public key
      String content = randomKey;
      byte[] publicKeyBytes = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCEPNxusYqEjGffl/q8z6s13sVQyte4hOqvOHk7L6k498MiikCpDhUoaRNs716xcLHCTElbZxpx0ljjE0YHEadrrGVeSIC9O5gCGAP7IcYUKGf0ZLz2vulwhcWx8eV4+dRzl/s0lq0fhLKJ7vWKZS78kHcWH0y5HSDaasMcqiAT6wIDAQAB"
          .getBytes(Charsets.UTF_8);
      byte[] decodedKey = android.util.Base64.decode(publicKeyBytes, android.util.Base64.DEFAULT);
      X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);
      PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
      Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      // 1 is Cipher.ENCRYPT_MODE.
      rsaCipher.init(1, publicKey);
      byte[] contentBytes = content.getBytes(Charsets.UTF_8);
      encryptedKey = android.util.Base64.encodeToString(rsaCipher.doFinal(contentBytes), android.util.Base64.NO_WRAP);
    } catch (Exception e) {
      // On failure encryptedKey stays empty and the error is only logged.
      MDLog.printErrStackTrace("AESTie", e);
    }
  }
}
