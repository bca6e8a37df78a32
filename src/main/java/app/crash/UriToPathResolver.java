/*
 * Turns a JSON string URI into an absolute file path inside one of the app's storage roots, or
 * returns null. The {user} placeholder is filled with the current user id, the scheme picks the
 * root directory, and the rest of the URI is appended to that root. isWithinBase then rejects any
 * result whose canonical form leaves the root.
 */
package app.crash;

import android.net.Uri;
import android.os.Environment;

import app.common.context.AppContextHolder;
import app.login.UserKt;

import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class UriToPathResolver extends Lambda implements Function1 {
    public static final UriToPathResolver INSTANCE = new UriToPathResolver();

    public UriToPathResolver() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        JsonElement jsonElement = (JsonElement) obj;
        String asString = jsonElement.getAsString();
        Intrinsics.checkNotNullExpressionValue(asString, "it.asString");
        String userId = UserKt.getUserId();
        if (userId == null) {
            userId = "";
        }
        Uri originUri = Uri.parse(StringsKt.replace(asString, "{user}", userId, false));
        String scheme = originUri.getScheme();
        String path = null;
        String absolutePath;
        // Map the URI scheme to the base directory it stands for
        if (scheme != null) {
            switch (scheme) {
                case "external":
                    // The external scheme resolves only with one fixed host. Any other host, or no
                    // host, yields null.
                    if (!Intrinsics.areEqual(originUri.getHost(), "tietie")) {
                        absolutePath = null;
                        break;
                    }
                    absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    break;
                case "external-cache": {
                    File externalCacheDir = AppContextHolder.context.getExternalCacheDir();
                    // The external directories can be null when that storage is unavailable, and
                    // null then means no path.
                    absolutePath = externalCacheDir == null ? null : externalCacheDir.getAbsolutePath();
                    break;
                }
                case "external-files": {
                    File externalFilesDir = AppContextHolder.context.getExternalFilesDir(null);
                    absolutePath = externalFilesDir == null ? null : externalFilesDir.getAbsolutePath();
                    break;
                }
                case "cache":
                    absolutePath = AppContextHolder.context.getCacheDir().getAbsolutePath();
                    break;
                case "files":
                    absolutePath = AppContextHolder.context.getFilesDir().getAbsolutePath();
                    break;
                default:
                    absolutePath = null;
                    break;
            }
        } else {
            absolutePath = null;
        }
        if (absolutePath != null) {
            String encodedSchemeSpecificPart = originUri.getEncodedSchemeSpecificPart();
            Intrinsics.checkNotNullExpressionValue(encodedSchemeSpecificPart, "originUri.encodedSchemeSpecificPart");
            Intrinsics.checkNotNullParameter(encodedSchemeSpecificPart, "<this>");
            Intrinsics.checkNotNullParameter("/", "prefix");
            Intrinsics.checkNotNullParameter(encodedSchemeSpecificPart, "<this>");
            Intrinsics.checkNotNullParameter("/", "prefix");
            if (StringsKt.startsWith(encodedSchemeSpecificPart, "/", false)) {
                encodedSchemeSpecificPart = encodedSchemeSpecificPart.substring(1);
                Intrinsics.checkNotNullExpressionValue(encodedSchemeSpecificPart, "this as java.lang.String).substring(startIndex)");
            }
            path = Intrinsics.stringPlus(absolutePath, encodedSchemeSpecificPart);
            if (!isWithinBase(absolutePath, path)) {
                path = null;
            }
        }
        return path;
    }

    /**
     * True when the canonical path equals the canonical base or lies below it. Appending the
     * separator stops a sibling such as /a/files2 from matching the base /a/files. An IOException
     * during canonicalization counts as outside.
     */
    private static boolean isWithinBase(String base, String path) {
        try {
            String canonicalBase = new File(base).getCanonicalPath();
            String canonicalPath = new File(path).getCanonicalPath();
            String prefix = canonicalBase.endsWith(File.separator) ? canonicalBase : canonicalBase + File.separator;
            return canonicalPath.equals(canonicalBase) || canonicalPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
