/*
 * Describes one download by URL, target directory name, file name, an extra string and whether to
 * use external storage. equals and hashCode cover all five fields, while getKey hashes every field
 * except extra into the key that groups listeners.
 */
package download;

import app.util.FileNameUtil;
import app.text.StringUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadModel {
    public String url;
    public String dirName;
    public String fileName;
    public String extra;
    public boolean externalDir;

    public DownloadModel() {
        // Mask 31 sets all five bits, so every field takes its default: empty strings and false.
        this(null, null, null, null, false, 31);
    }

    public DownloadModel(String url, String dirName, String fileName, String extra, boolean externalDir) {
        // Each check throws if its argument is null, so this constructor never stores a null
        // field.
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(dirName, "dirName");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(extra, "extra");
        this.url = url;
        this.dirName = dirName;
        this.fileName = fileName;
        this.extra = extra;
        this.externalDir = externalDir;
    }

    /**
     * Each set bit in mask replaces the matching argument with its default. Bit 1 is url and bit 16
     * is externalDir; for example, 3 defaults url and dirName.
     */
    public DownloadModel(String url, String dirName, String fileName, String extra, boolean externalDir, int mask) {
        this((mask & 1) != 0 ? "" : url, (mask & 2) != 0 ? "" : dirName, (mask & 4) != 0 ? "" : fileName, (mask & 8) != 0 ? "" : extra, (mask & 16) != 0 ? false : externalDir);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadModel)) {
            return false;
        }
        DownloadModel other = (DownloadModel) obj;
        return Intrinsics.areEqual(this.url, other.url) && Intrinsics.areEqual(this.dirName, other.dirName) && Intrinsics.areEqual(this.fileName, other.fileName) && Intrinsics.areEqual(this.extra, other.extra) && this.externalDir == other.externalDir;
    }

    public final String getKey() {
        // Concatenation writes externalDir as true or false text; because extra is left out,
        // models that differ only in extra share a key.
        String key = FileNameUtil.getMD5(this.url + this.dirName + this.fileName + this.externalDir);
        Intrinsics.checkNotNullExpressionValue(key, "getMD5(\"${url}${dirName}${fileName}${externalDir}\")");
        return key;
    }

    @Override
    public int hashCode() {
        // The hash depends on every field, so a model must not change while it sits in a
        // hash-based set such as the download manager's pending set.
        int hash = this.url.hashCode() * 31;
        int dirHash = StringUtils2.mixHash(this.dirName, hash, 31);
        int fileHash = StringUtils2.mixHash(this.fileName, dirHash, 31);
        int extraHash = StringUtils2.mixHash(this.extra, fileHash, 31);
        int external = this.externalDir ? 1 : 0;
        // Adds 1 when externalDir is true and 0 otherwise.
        return extraHash + (external != 0 ? 1 : external);
    }

    @Override
    public String toString() {
        StringBuilder sb = StringUtils2.builder("DownloadModel(url=");
        sb.append(this.url);
        sb.append(", dirName=");
        sb.append(this.dirName);
        sb.append(", fileName=");
        sb.append(this.fileName);
        sb.append(", extra=");
        sb.append(this.extra);
        sb.append(", externalDir=");
        return StringUtils2.appendAndBuild(sb, this.externalDir, ')');
    }

}
