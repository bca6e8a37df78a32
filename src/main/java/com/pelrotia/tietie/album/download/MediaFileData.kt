/*
 * Parcelable, Gson-exposed record of a media url, its add time and a local path, written and read
 * field by field in the same fixed order.
 */
package com.pelrotia.tietie.album.download

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class MediaFileData(@Expose var url: String? = "",
                         @Expose var addTime: Long? = 0,
                         @Expose var path: String? = "") : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        // a presence flag precedes the nullable addTime
        val addTime = addTime
        if (addTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(addTime)
        }
        out.writeString(path)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the JVM gets the static CREATOR field that Android's Parcelable lookup
     * needs.
     */
    companion object CREATOR : Parcelable.Creator<MediaFileData> {
        override fun createFromParcel(parcel: Parcel): MediaFileData {
            return MediaFileData(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<MediaFileData?> {
            return arrayOfNulls(size)
        }
    }
}
