/*
 * Mutable value type for one album: its name, counts, a time label, a type string and its photos,
 * with Kotlin-style equality, hashing, text form and a copy helper. Equality and hashing cover all
 * six fields, and the list is compared by content. Every field is public and reassignable, so the
 * hash changes whenever any field does.
 */
package app.album.home;

import app.text.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumModel {

    public String name;

    public int totalCount;

    public String timeStr;

    public String albumType;

    public int remain;

    public List<LocalPhotoModel> list;

    /**
     * Rejects a null name, timeStr, albumType or list with an exception naming that parameter;
     * totalCount and remain are not checked.
     */
    public AlbumModel(String name, int totalCount, String timeStr, String albumType, int remain, List<LocalPhotoModel> list) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(timeStr, "timeStr");
        Intrinsics.checkNotNullParameter(albumType, "albumType");
        Intrinsics.checkNotNullParameter(list, "list");
        this.name = name;
        this.totalCount = totalCount;
        this.timeStr = timeStr;
        this.albumType = albumType;
        this.remain = remain;
        this.list = list;
    }

    /**
     * Copies the list into a fresh ArrayList, so adding or removing photos on the copy leaves this
     * album's list untouched; the photo objects themselves are shared.
     */
    public final AlbumModel copy() {
        List<LocalPhotoModel> newList = new ArrayList<>();
        newList.addAll(this.list);
        return new AlbumModel(this.name, this.totalCount, this.timeStr, this.albumType, this.remain, newList);
    }

    // Default-argument constructor: each set bit of mask replaces its argument with the default.
    public AlbumModel(String name, int totalCount, String timeStr, String albumType, int remain, List list, int mask) {
        // Example: mask 6 sets bits 2 and 4, so totalCount becomes 0 and timeStr becomes the empty
        // string, while remain is kept as given because bit 0x10 is clear.
        this(name, (mask & 2) != 0 ? 0 : totalCount, (mask & 4) != 0 ? "" : null, albumType, (mask & 0x10) != 0 ? 0 : remain, list);
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AlbumModel)) return false;
        AlbumModel that = (AlbumModel) other;
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        if (this.totalCount != (that.totalCount)) return false;
        if (!Intrinsics.areEqual(this.timeStr, that.timeStr)) return false;
        if (!Intrinsics.areEqual(this.albumType, that.albumType)) return false;
        if (this.remain != (that.remain)) return false;
        return Intrinsics.areEqual(this.list, that.list);
    }

    public int hashCode() {
        // Combines the fields in declaration order, starting from name's hash times 31 and adding
        // the list's hash last.
        int result = this.name.hashCode() * 31;
        int withCount = StringUtils2.mixIntHash(this.totalCount, result, 31);
        int withTime = StringUtils2.mixStringHash(this.timeStr, withCount, 31);
        int withType = StringUtils2.mixStringHash(this.albumType, withTime, 31);
        int withRemain = StringUtils2.mixIntHash(this.remain, withType, 31);
        return this.list.hashCode() + withRemain;
    }

    public String toString() {
        return StringUtils2.closeWith(StringUtils2.newBuilder("AlbumModel(name=").append(this.name).append(", totalCount=").append(this.totalCount).append(", timeStr=").append(this.timeStr).append(", albumType=").append(this.albumType).append(", remain=").append(this.remain).append(", list="), this.list, ')');
    }
}
