/*
 * Describes a quick feed item attached to an EmojiModel: a nullable type code plus image, video,
 * id, token and duration strings. It is mapped from JSON by Gson and parcelled inside EmojiModel.
 * writeToParcel and CREATOR.createFromParcel must walk the fields in the same order, because a
 * Parcel holds no field names.
 */
package com.pelrotia.tietie.single

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class QuickFeed(
    @Expose
    var type: Int? = null,
    @Expose
    var img: String? = null,
    @Expose
    var imgSmall: String? = null,
    @Expose
    var video: String? = null,
    @Expose
    var imgId: String? = null,
    @Expose
    var token: String? = null,
    @Expose
    var duration: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeInt cannot store null, so a 1 or 0 flag comes first; type = 3 writes 1 and 3, and
        // type = null writes only 0.
        type?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        // writeString accepts null, so these six strings need no flag.
        parcel.writeString(img)
        parcel.writeString(imgSmall)
        parcel.writeString(video)
        parcel.writeString(imgId)
        parcel.writeString(token)
        parcel.writeString(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuickFeed> {
        override fun createFromParcel(parcel: Parcel): QuickFeed {
            // Named arguments are evaluated in the order written here, so the flag for type is
            // read before its value and the strings follow in write order.
            return QuickFeed(
                type = if (parcel.readInt() == 0) null else parcel.readInt(),
                img = parcel.readString(),
                imgSmall = parcel.readString(),
                video = parcel.readString(),
                imgId = parcel.readString(),
                token = parcel.readString(),
                duration = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<QuickFeed?> {
            return arrayOfNulls(size)
        }
    }
}
