/*
 * Holds a fixed reference to a list of holiday albums and delegates equality, hashing and text
 * form to that list's contents.
 */
package app.album.home;

import app.text.StringUtils2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HolidaysModel {

    public final List<AlbumModel> list;

    public HolidaysModel(List<AlbumModel> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.list = list;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HolidaysModel)) return false;
        HolidaysModel that = (HolidaysModel) other;
        // Two models are equal when their lists hold equal AlbumModels in the same order,
        // following List.equals.
        return Intrinsics.areEqual(this.list, that.list);
    }

    public int hashCode() {
        return this.list.hashCode();
    }

    public String toString() {
        return StringUtils2.closeWith(StringUtils2.newBuilder("HolidaysModel(list="), this.list, ')');
    }
}
