/*
 * Holds the bubble size, feed id, feed image, feed time and index of an interaction tip, filled
 * from JSON by Gson through the serialized names and passed between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle the five fields in the same
 * order, because a parcel carries no field names.
 */
package com.pelrotia.tietie.album

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class InteractionTip(
    @Expose @SerializedName("bubbleSize") var bubbleSize: Int? = null,
    @Expose @SerializedName("feedId") var feedId: String? = null,
    @Expose @SerializedName("feedImage") var feedImage: String? = null,
    @Expose @SerializedName("feedTime") var feedTime: Long? = null,
    @Expose @SerializedName("index") var index: String? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable numbers are written as a presence flag followed by the value
        if (bubbleSize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bubbleSize!!)
        }
        parcel.writeString(feedId)
        parcel.writeString(feedImage)
        // feedTime uses the same scheme, so a null time writes only the 0 flag and no long.
        if (feedTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(feedTime!!)
        }
        parcel.writeString(index)
    }

    companion object CREATOR : Parcelable.Creator<InteractionTip> {
        override fun createFromParcel(parcel: Parcel): InteractionTip {
            // Reads mirror writeToParcel step for step: each flag that is read decides whether the
            // next int or long is consumed, so reordering either side shifts every later field.
            return InteractionTip(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InteractionTip?> {
            return arrayOfNulls(size)
        }
    }
}
