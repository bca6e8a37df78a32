/*
 * Checks that an unpacked bundle directory matches its verify.json manifest: each manifest key
 * names a file that must exist and be non-empty, and when SHA-1 checking is on, its lower-case hex
 * digest must equal the key's value. installBundle and close build a LuaBundleInfo for the
 * directory, read the manifest through it, then call verifyBundleFiles. close also deletes the
 * directory on each verification failure and reports whether SHA-1 was checked. Verification
 * failures surface as BundleVerifyException.
 */
package app.lua.loader;

import app.text.StringUtils2;

import java.io.File;
import java.security.MessageDigest;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import luakit.util.PathUtil;

import org.json.JSONObject;

/**
 * 离线包校验
 *
 */
public final class BundleVerifier {
    /**
     * Shared instance created in the static initializer; callers pass it to the static methods as
     * the verifier argument.
     */
    public static final BundleVerifier INSTANCE;

    /**
     * 校验离线包文件是否合法
     * 有文件丢失、为空或者sha1不一致时，抛出异常
     *
     * @param dir    离线包目录
     * @param json   json字符串
     * @param verify 是否校验sha1
     */
    public final void verifyBundleFiles(File dir, String json, boolean verify) throws Exception {
        Intrinsics.checkNotNullParameter(dir, "dir");
        Intrinsics.checkNotNullParameter(json, "json");
        JSONObject jsontObject = new JSONObject(json);
        // The digest is created only when SHA-1 checking is requested; otherwise it stays null and
        // the verify branch below never touches it.
        MessageDigest m = (MessageDigest)null;
        if (verify)
            m = MessageDigest.getInstance("SHA-1");

        // Manifest keys are relative paths resolved against dir; an empty manifest object passes
        // with nothing checked.
        Iterator<String> keys = jsontObject.keys();
        while (keys.hasNext()) {
            String it = keys.next();
            File localFile = new File(dir, it);
            File file = localFile;
            // Existence and non-zero length are checked for every entry, even when verify is
            // false.
            if (!localFile.isFile() || localFile.length() <= 0L) {
                throw new BundleVerifyException("file " + file.getAbsolutePath() + " is not file or empty");
            }

            if (verify) {
                String code = jsontObject.optString(it);
                if (StringUtils2.isEmpty(code)) {
                    throw new BundleVerifyException("verify code for file " + it + " is empty!");
                }
                byte[] bytes = PathUtil.fastReadBytes(file);
                Intrinsics.checkNotNullExpressionValue(bytes, "fastReadBytes(f)");
                Intrinsics.checkNotNull(m);
                // digest() resets the MessageDigest after each call, so the one instance is reused
                // across files without leftover state.
                m.update(bytes);
                byte[] digest = m.digest();
                // lower-case hex form of the digest
                char[] hash = new char[digest.length << 1];
                int pos = 0;
                for (byte b : digest) {
                    // Each byte yields two chars, high nibble first: 0x3A gives '3' then 'a', and
                    // the negative byte 0xF0 gives 'f' then '0', because masking with 0xf0 drops
                    // the sign bits.
                    hash[pos++] = Hex.DIGITS[(b & 0xf0) >>> 4];
                    hash[pos++] = Hex.DIGITS[b & 0xf];
                }
                // The comparison is exact and case-sensitive, so a manifest value written in
                // upper-case hex fails.
                if (!Intrinsics.areEqual(code, new String(hash))) {
                    throw new BundleVerifyException(Intrinsics.stringPlus("code is not the same for file:  ", file.getAbsolutePath()));
                }
            }
        }
    }

    /**
     * 校验离线包是否合法，不通过时抛出异常
     *
     * @param bid    离线包id
     * @param dir    离线包目录
     */
    public static void installBundle(BundleVerifier verifier, String bid, File dir, File outDir, boolean verify, int mask) throws BundleVerifyException {
        // Bit value 8 in mask forces SHA-1 checking regardless of the verify argument; no other
        // mask bit is read here.
        if ((mask & 8) != 0) {
            verify = true;
        }
        Intrinsics.checkNotNullParameter(bid, "bid");
        Intrinsics.checkNotNullParameter(dir, "tempDir");
        // LuaBundleInfo parses config.json when it is constructed, so an invalid config aborts
        // before any manifest is read.
        LuaBundleInfo info = new LuaBundleInfo(bid, dir);
        if (!info.valid) {
            throw new BundleVerifyException(info.configError);
        }
        byte[] bytes = info.getVerifyJsonData();
        // A missing or unreadable verify.json yields null, which is mapped to an empty string so
        // one emptiness check covers both cases; the reason is then in verifyError, set by
        // getVerifyJsonData.
        String json = bytes == null ? "" : new String(bytes, Charsets.UTF_8);

        if (StringUtils2.isEmpty(json)) {
            throw new BundleVerifyException(info.verifyError);
        }

        try {
            verifier.verifyBundleFiles(dir, json, verify);
            return;
        } catch (Throwable e) {
            // Any failure inside verifyBundleFiles, including JSON parse and read errors, is
            // wrapped so callers see one exception type.
            throw new BundleVerifyException(e);
        }
    }

    /**
     * 校验离线包是否合法，不通过时删除离线包目录并抛出异常
     *
     * @return 是否校验了sha1
     */
    public static boolean close(BundleVerifier verifier, String bid, File dir, File outDir, boolean verify, int mask) throws BundleVerifyException {
        // Unlike installBundle, every failure path after the info is built deletes dir before
        // throwing, so a rejected bundle does not remain on disk.
        try {
            int forceFlag = mask & 4;
            if ((mask & 8) != 0) {
                verify = true;
            }
            Intrinsics.checkNotNullParameter(bid, "bid");
            Intrinsics.checkNotNullParameter(dir, "tempDir");
            LuaBundleInfo info = new LuaBundleInfo(bid, dir);
            if (!info.valid) {
                PathUtil.delete(dir);
                throw new BundleVerifyException(info.configError);
            }
            byte[] bytes = info.getVerifyJsonData();
            String json = bytes == null ? "" : new String(bytes, Charsets.UTF_8);
            if (StringUtils2.isEmpty(json)) {
                PathUtil.delete(dir);
                throw new BundleVerifyException(info.verifyError);
            }
            try {
                verifier.verifyBundleFiles(dir, json, verify);
                // Returns the effective verify flag, which is true whenever mask bit 8 forced it.
                return verify;
            } catch (Throwable e) {
                PathUtil.delete(dir);
                throw new BundleVerifyException(e);
            }
        } catch (Throwable e) {
            // sneakyThrow rethrows the caught throwable unchanged, so the BundleVerifyException
            // raised above reaches the caller as it is rather than wrapped again.
            throw sneakyThrow(e);
        }
    }

    static {
        INSTANCE = new BundleVerifier();
    }

    /** Lower-case hex digits of a digest. */
    static final class Hex {
        static final char[] DIGITS = "0123456789abcdef".toCharArray();
    }

    // rethrows the given throwable unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throw compiles without declaring checked
        // exceptions; the RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
