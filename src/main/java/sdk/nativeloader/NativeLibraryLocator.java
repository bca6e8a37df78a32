/*
 * Locates a native library inside the app's installed APK files. getApkPaths lists the base APK,
 * then any split APKs. findLibraryEntry opens each APK in that order and tries the caller's ABIs
 * in their given order, returning the first match with its archive still open. listSupportedAbis
 * scans every entry of every APK to collect the ABI directories that contain the library.
 */
package sdk.nativeloader;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibraryLocator implements LibraryFinder {
    public final ZipLibraryEntry findLibraryEntry(Context context, String[] abis, String mappedLibraryName, LoaderContext loaderContext) {
        for (String apk : getApkPaths(context)) {
            ZipFile zipFile = null;
            // Opening is tried up to five times; if every attempt throws IOException, the APK is
            // skipped at the next check.
            for (int i = 0; i < 5; i++) {
                try {
                    zipFile = new ZipFile(new File(apk), ZipFile.OPEN_READ);
                } catch (IOException ignored) {
                    zipFile = null;
                    continue;
                }
                break;
            }
            if (zipFile == null) continue;

                for (int i = 0; i < 5; i++)
                for (String abi : abis) {
                    // For example, abi "arm64-v8a" and name "libfoo.so" give
                    // "lib/arm64-v8a/libfoo.so".
                    String entryName = "lib" + File.separatorChar + abi + File.separatorChar + mappedLibraryName;

                    String.format(Locale.US,"Looking for %s in APK %s...", entryName, apk);
                    ZipEntry entry = zipFile.getEntry(entryName);
                    if (entry != null) {
                        // The archive stays open inside the returned entry, so the caller must
                        // close it. It is closed below only when nothing matched.
                        return new ZipLibraryEntry(zipFile, entry);
                    }
                }
            try {
                zipFile.close();
            } catch (IOException ignored) {

            }
        }
        return null;
    }

    public final String[] listSupportedAbis(Context context, String mappedLibraryName) {
        // Group 1 captures a single directory level; for "lib/x86/libfoo.so" it yields "x86".
        Pattern pattern = Pattern.compile("lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" +
                File.separatorChar + mappedLibraryName);
        // A set removes ABIs that appear in more than one APK; the returned order is unspecified.
        HashSet<String> result = new HashSet<>();
        for (String apk : getApkPaths(context)) {
            ZipFile zipFile;
            try {
                zipFile = new ZipFile(new File(apk), ZipFile.OPEN_READ);
            } catch (IOException ignored) {
                continue;
            }
            Enumeration<? extends ZipEntry> e = zipFile.entries();
            while (e.hasMoreElements()) {
                ZipEntry entry = e.nextElement();
                Matcher m = pattern.matcher(entry.getName());
                if (m.matches()) {
                    result.add(m.group(1));
                }
            }
        }
        return result.toArray(new String[result.size()]);
    }

    public final String[] getApkPaths(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String sourceDir = applicationInfo.sourceDir;
        String[] splitSourceDirs = applicationInfo.splitSourceDirs;
        // Null and empty split arrays both give a one-element result holding the base APK.
        boolean noSplits = splitSourceDirs == null || splitSourceDirs.length == 0;
        String[] apks;
        if (noSplits) {
            apks = new String[]{sourceDir};
        } else {
            // For two splits the array has three slots, with the base APK at index 0.
            int pathCount = 1 + splitSourceDirs.length;
            apks = new String[pathCount];
            apks[0] = sourceDir;
            System.arraycopy(splitSourceDirs, 0, apks, 1, splitSourceDirs.length);
        }

        return apks;
    }


    public static class ZipLibraryEntry {
        public ZipFile zipFile;
        public ZipEntry zipEntry;

        public ZipLibraryEntry(ZipFile zipFile, ZipEntry zipEntry) {
            this.zipFile = zipFile;
            this.zipEntry = zipEntry;
        }
    }
}
