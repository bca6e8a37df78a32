/*
 * Mutable value type for a title row: its name, time label, right-hand text and album type, with
 * equality, hashing and text form over all four fields.
 */
package app.album.home;

import app.text.StringUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class TitleModel {

    public String name;

    public String timeStr;

    public String rightText;

    public String albumType;

    /**
     * Each argument must be non-null, and a null one throws an exception naming the parameter; the
     * public fields can still be reassigned afterwards.
     */
    public TitleModel(String name, String timeStr, String rightText, String albumType) {
        super();
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(timeStr, "timeStr");
        Intrinsics.checkNotNullParameter(rightText, "rightText");
        Intrinsics.checkNotNullParameter(albumType, "albumType");
        this.name = name;
        this.timeStr = timeStr;
        this.rightText = rightText;
        this.albumType = albumType;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TitleModel)) return false;
        TitleModel that = (TitleModel) other;
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        if (!Intrinsics.areEqual(this.timeStr, that.timeStr)) return false;
        if (!Intrinsics.areEqual(this.rightText, that.rightText)) return false;
        return Intrinsics.areEqual(this.albumType, that.albumType);
    }

    public int hashCode() {
        // Starts from name's hash times 31, mixes in timeStr and rightText, then adds albumType's
        // hash; TitleItemModel uses this value as its item id.
        int result = this.name.hashCode() * 31;
        int withTime = StringUtils2.mixStringHash(this.timeStr, result, 31);
        int withRight = StringUtils2.mixStringHash(this.rightText, withTime, 31);
        return this.albumType.hashCode() + withRight;
    }

    public String toString() {
        return StringUtils2.closeWith(StringUtils2.newBuilder("TitleModel(name=").append(this.name).append(", timeStr=").append(this.timeStr).append(", rightText=").append(this.rightText).append(", albumType="), this.albumType, ')');
    }
}
