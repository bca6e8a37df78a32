/*
 * Holds the on-disk state of one named offline package: its directory, the config read from it,
 * the resolved package file and the settings attached through loadState. initialize must run
 * before the getters return anything but defaults, since it sets packagePath, configFile,
 * packageFile and config. The version name, size and checksum come from config only while the
 * package file exists and is non-empty; otherwise they are empty or 0.
 */
package app.offline;

import android.text.TextUtils;

import app.environment.Environment;
import app.logging.WebEnvironment;
import app.util.FileUtils;
import app.base.log.DebugLogger;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class OfflinePackage {
    public OfflinePackageInfo config;
    public File configFile;
    public JSONObject metadata;
    public String packageName;
    public String packagePath;
    public File packageFile;
    public PackageSettings state;

    public OfflinePackage(String packageName) {
        this.packageName = packageName;
    }

    public long getVersion() {
        PackageSettings packageFileState = this.state;
        if (packageFileState != null) {
            return packageFileState.version;
        }
        return 0;
    }

    public String getVersionName() {
        String value = "";
        if (this.packageFile != null && this.packageFile.exists() && this.packageFile.length() > 0 && this.config != null) {
            value = this.config.versionName;
        }
        return value;
    }

    public long getFileSize() {
        long value = 0;
        if (this.packageFile != null && this.packageFile.exists() && this.packageFile.length() > 0 && this.config != null) {
            value = this.config.fileSize;
        }
        return value;
    }

    public String getChecksum() {
        String value = "";
        if (this.packageFile != null && this.packageFile.exists() && this.packageFile.length() > 0 && this.config != null) {
            value = this.config.checksum;
        }
        return value;
    }

    public void initialize(String str) {
        this.packagePath = str;
        this.configFile = OfflineUtilsKt.getVerifyFile(str);
        OfflineUtilsKt.getSignatureFile(this.packagePath);
        // The useMultiVersion flag picks which helper resolves the package file from the same
        // path.
        File messageDigest = OfflineUtilsKt.useMultiVersion ? FileChecksum.getConfigFile(this.packagePath) : FileStringDigest.getConfigFile(this.packagePath);
        this.packageFile = messageDigest;
        OfflineUtilsKt.getFeatureFile(this.packagePath);
        try {
            this.config = OfflineUtilsKt.getPackageInfo(this.packagePath);
        } catch (IOException e) {
            DebugLogger.getInstance().log(e);
        }
    }

    public boolean hasPackageFile() {
        // This checks the package directory, not packageFile.
        return !TextUtils.isEmpty(this.packagePath) && new File(this.packagePath).exists();
    }

    public boolean isPinned() {
        Environment environment = WebEnvironment.current;
        // UpdateCheckTask copies a PackageItem's retries into mode, so a retries value of 1 is
        // what pins a package here.
        return environment != null && environment.isEnabled() && this.state != null && this.state.mode == 1;
    }

    public boolean isExpired() {
        if (this.state == null) {
            // Settings are created on demand so the time check below always has a state to read.
            this.state = new PackageSettings(this.packageName);
        }
        if (this.config == null) {
            return false;
        }
        // Elapsed seconds since lastChecked are compared with expireMinutes converted to seconds.
        // With expireMinutes 30 the limit is 1800, so a check 1801 seconds old counts as expired.
        return (System.currentTimeMillis() - this.state.lastChecked) / 1000L > this.config.expireMinutes * 60L;
    }

    public long markChecked() {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.state != null) {
            this.state.lastChecked = currentTimeMillis;
        }
        return currentTimeMillis;
    }

    public void loadState(PackageSettings packageFileState) {
        this.state = packageFileState;
        if (isPinned()) {
            try {
                // Only pinned packages have their config file parsed into metadata; on any failure
                // the stack trace is printed and metadata keeps its old value.
                this.metadata = new JSONObject(FileUtils.readString(this.configFile));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
