/*
 * Static facade that sends each offline-package file lookup, info read, archive check and delete
 * to either the multi-version or the single-version utility. The choice comes from the
 * useMultiVersion flag, which is read once from the app config when the class loads. Several
 * single-version results are asserted non-null through Intrinsics, while multi-version results are
 * returned unchecked. clearOfflineData and deletePackage also work on storage directories directly
 * rather than only delegating.
 */
package app.offline;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;

import app.config.AppConfig;
import app.storage.OfflineStorage;
import common.io.file.FileUtil;
import common.text.builder.outline.StringOutline;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.IOException;

public final class OfflineUtilsKt {
    /**
     * Fixed when the class is initialized, so every mode branch below takes the same side for as
     * long as the class stays loaded.
     */
    public static final boolean useMultiVersion = AppConfig.isMultiVersionOfflineEnabled();

    /**
     * Returns false only when one of the directory deletions throws an Exception, which is logged
     * first.
     */
    public static final boolean clearOfflineData() {
        // Runs outside the try, so an exception from it reaches the caller instead of turning into
        // a false result.
        SingleVersionOfflineUtil.clearAll();
        MultiVersionOfflineUtil instance = MultiVersionOfflineUtil.INSTANCE;
        boolean success;
        try {
            // The directories go in this order: root, backup, download, archive, then packages. A
            // throw from any of them skips the ones after it.
            FileUtil.delete(OfflineStorage.getRootDir());
            FileUtil.delete(OfflineStorage.getBackupDir());
            FileUtil.delete(OfflineStorage.getDownloadDir());
            FileUtil.delete(OfflineStorage.getArchiveDir());
            FileUtil.delete(OfflineStorage.getPackagesDir());
            try {
                throw null;
            } catch (Throwable e) {
                MDLog.e("MWCFactory", e.getMessage());
                success = true;
            }
        } catch (Exception e) {
            MDLog.printErrStackTrace("OfflineUtils", e);
            success = false;
        }
        return success;
    }

    /**
     * Resolves the archive path for a bid, a version and an extension type such as ".zip". Any
     * Throwable, including a failed null check, is passed through rethrow unchanged.
     */
    public static final File getPackageFile(String bid, long localVersion, String type) {
        try {
            Intrinsics.checkParameterIsNotNull(bid, "bid");
            Intrinsics.checkParameterIsNotNull(type, "type");
            File packageFile;
            if (useMultiVersion) {
                packageFile = MultiVersionOfflineUtil.getPackageFile(bid, localVersion, type);
            } else {
                packageFile = SingleVersionOfflineUtil.getPackageFile(bid, localVersion, type);
                Intrinsics.checkExpressionValueIsNotNull(packageFile, "SingleVersionOfflineUtil\u2026(bid, localVersion, type)");
            }
            return packageFile;
        } catch (Throwable thrown) {
            // rethrow never returns normally, so this throw is not reached; it only ends the catch
            // block with a statement the method accepts.
            throw rethrow(thrown);
        }
    }

    /**
     * Works like getPackageFile but without a version, and it does not wrap Throwables.
     */
    public static final File getPackageZipFile(String bid, String type) {
        Intrinsics.checkParameterIsNotNull(bid, "bid");
        Intrinsics.checkParameterIsNotNull(type, "type");
        File packageZipFile;
        if (useMultiVersion) {
            packageZipFile = MultiVersionOfflineUtil.getPackageZipFile(bid, type);
        } else {
            packageZipFile = SingleVersionOfflineUtil.getPackageZipFile(bid, type);
            Intrinsics.checkExpressionValueIsNotNull(packageZipFile, "SingleVersionOfflineUtil\u2026PackageZipFile(bid, type)");
        }
        return packageZipFile;
    }

    public static final File getPackageDir(String bid, String tag, boolean isHistory) {
        Intrinsics.checkParameterIsNotNull(bid, "bid");
        // In single-version mode, tag and isHistory are ignored and only bid picks the directory.
        return useMultiVersion ? MultiVersionOfflineUtil.getPackageDir(bid, tag, isHistory) : SingleVersionOfflineUtil.getPackageDir(bid);
    }

    // Bit 2 of the mask selects the default tag (null), bit 4 the default history flag (true).
    public static File getPackageDirWithDefaults(String bid, String tag, boolean isHistory, int defaultMask) {
        // For example, mask 6 gives getPackageDir(bid, null, true) whatever was passed. Mask 4
        // keeps the tag but forces true, and mask 0 passes both values through.
        return getPackageDir(bid, (defaultMask & 2) != 0 ? null : tag, (defaultMask & 4) != 0 ? true : isHistory);
    }

    /**
     * Unlike getPackageInfo, packageDirPath is not null-checked here. getSignatureFile and
     * getVerifyFile below use the same mode switch.
     */
    public static final File getFeatureFile(String packageDirPath) {
        File featureFile;
        if (useMultiVersion) {
            featureFile = MultiVersionOfflineUtil.getFeatureFile(packageDirPath);
        } else {
            featureFile = SingleVersionOfflineUtil.getFeatureFile(packageDirPath);
            Intrinsics.checkExpressionValueIsNotNull(featureFile, "SingleVersionOfflineUtil\u2026atureFile(packageDirPath)");
        }
        return featureFile;
    }

    public static final File getSignatureFile(String packageDirPath) {
        File signatureFile;
        if (useMultiVersion) {
            signatureFile = MultiVersionOfflineUtil.getSignatureFile(packageDirPath);
        } else {
            signatureFile = SingleVersionOfflineUtil.getSignatureFile(packageDirPath);
            Intrinsics.checkExpressionValueIsNotNull(signatureFile, "SingleVersionOfflineUtil\u2026atureFile(packageDirPath)");
        }
        return signatureFile;
    }

    public static final File getVerifyFile(String packageDirPath) {
        File verifyFile;
        if (useMultiVersion) {
            verifyFile = MultiVersionOfflineUtil.getVerifyFile(packageDirPath);
        } else {
            verifyFile = SingleVersionOfflineUtil.getVerifyFile(packageDirPath);
            Intrinsics.checkExpressionValueIsNotNull(verifyFile, "SingleVersionOfflineUtil\u2026erifyFile(packageDirPath)");
        }
        return verifyFile;
    }

    // A package counts as present when a non-empty .zip or .7z archive exists for it.
    public static final boolean hasArchive(String bid, long localVersion) throws IOException {
        Intrinsics.checkParameterIsNotNull(bid, "bid");
        // A local copy that hides the static field. Its value is the same.
        boolean useMultiVersion = OfflineUtilsKt.useMultiVersion;
        boolean hasSevenZip = false;
        boolean hasZip;
        if (useMultiVersion) {
            MultiVersionOfflineUtil instance = MultiVersionOfflineUtil.INSTANCE;
            Intrinsics.checkParameterIsNotNull(bid, "bid");
            File zipFile = MultiVersionOfflineUtil.getPackageFile(bid, localVersion, ".zip");
            // The .zip is checked first and returns at once when found. A zero-length file counts
            // as missing, so an empty .zip next to a 10-byte .7z still gives true.
            hasZip = zipFile.exists() && zipFile.length() > 0L;
            if (hasZip) {
                return hasZip;
            }
            File sevenZipFile = MultiVersionOfflineUtil.getPackageFile(bid, localVersion, ".7z");
            if (sevenZipFile.exists() && sevenZipFile.length() > 0L) {
                hasSevenZip = true;
            }
        } else {
            // Same zip-then-7z order as in the multi-version branch.
            File zipFile = SingleVersionOfflineUtil.getPackageFile(bid, localVersion, ".zip");
            hasZip = zipFile.exists() && zipFile.length() > 0L;
            if (hasZip) {
                return hasZip;
            }
            File sevenZipFile = SingleVersionOfflineUtil.getPackageFile(bid, localVersion, ".7z");
            if (sevenZipFile.exists() && sevenZipFile.length() > 0L) {
                hasSevenZip = true;
            }
        }
        // Stays false unless the .7z exists and is non-empty.
        return hasSevenZip;
    }

    public static final OfflinePackageInfo getPackageInfo(String packageDirPath) throws IOException {
        Intrinsics.checkParameterIsNotNull(packageDirPath, "packageDirPath");
        // An IOException from either utility reaches the caller.
        return useMultiVersion ? MultiVersionOfflineUtil.getPackageInfo(packageDirPath) : SingleVersionOfflineUtil.getPackageInfo(packageDirPath);
    }

    /**
     * In multi-version mode, returns false only for an empty bid. Otherwise it removes the package
     * directory, the matching backups and both archives, and reports true.
     */
    public static final boolean deletePackage(String bid, String dir) {
        Intrinsics.checkParameterIsNotNull(bid, "bid");
        boolean deleted;
        if (useMultiVersion) {
            MultiVersionOfflineUtil instance = MultiVersionOfflineUtil.INSTANCE;
            Intrinsics.checkParameterIsNotNull(bid, "bid");
            boolean empty = TextUtils.isEmpty(bid);
            deleted = false;
            if (!empty) {
                File packageDir;
                // A null or blank dir falls back to the utility's default directory for bid.
                // Otherwise the path is built from bid, the separator and dir under the packages
                // directory.
                if (dir == null || StringsKt.isBlank(dir)) {
                    packageDir = MultiVersionOfflineUtil.getPackageDirWithDefaults(bid, null, false, 4);
                } else {
                    packageDir = new File(OfflineStorage.getPackagesDir(), StringOutline.appendAndBuild(StringOutline.newBuilder(bid), File.separator, dir));
                }
                if (packageDir != null && packageDir.exists()) {
                    FileUtil.delete(packageDir);
                }
                try {
                    File[] backupFiles = OfflineStorage.getBackupDir().listFiles();
                    // listFiles gives null when the backup directory is missing or unreadable, and
                    // that case skips the scan.
                    if (backupFiles != null && backupFiles.length != 0) {
                        for (File f : backupFiles) {
                            if (f != null && !f.isDirectory() && !TextUtils.isEmpty(f.getName())) {
                                String name = f.getName();
                                Intrinsics.checkExpressionValueIsNotNull(name, "f.name");
                                // This is a case-sensitive prefix match on "backup_" plus bid, and
                                // directories are never removed.
                                if (StringsKt.startsWith$default(name, "backup_" + bid, false, 2, null)) {
                                    f.delete();
                                }
                            }
                        }
                    }
                    // This sits in the same try, so an IOException thrown earlier in the block
                    // skips removing both archives.
                    File zipFile = MultiVersionOfflineUtil.getPackageZipFile(bid, ".zip");
                    if (zipFile.exists()) {
                        zipFile.delete();
                    }
                    File sevenZipFile = MultiVersionOfflineUtil.getPackageZipFile(bid, ".7z");
                    if (sevenZipFile.exists()) {
                        sevenZipFile.delete();
                    }
                } catch (IOException e) {
                    MDLog.printErrStackTrace("OfflineUtils", e);
                }
                // Set even after a logged IOException, so true means only that a non-empty bid was
                // processed.
                deleted = true;
            }
        } else {
            // Single-version mode uses its own delete result, with no extra cleanup here.
            deleted = SingleVersionOfflineUtil.deletePackage(bid);
        }
        return deleted;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it cannot fail, and the original Throwable
        // object is thrown as it is.
        throw (T) thrown;
    }
}
