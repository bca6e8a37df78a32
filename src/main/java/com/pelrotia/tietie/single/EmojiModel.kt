/*
 * Carries one emoji entry that Gson maps from JSON and Android passes between components as a
 * Parcelable. writeToParcel writes three strings, then a presence flag and the optional QuickFeed.
 * CREATOR reads these back in the same order and hands the nested feed to QuickFeed.CREATOR, so
 * both classes must keep their write and read orders matched.
 */
package com.pelrotia.tietie.single

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class EmojiModel(
    @Expose
    var emojiId: String? = null,
    @Expose
    var emojiImg: String? = null,
    @Expose
    var token: String? = null,
    @Expose
    var quickFeed: QuickFeed? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(emojiId)
        parcel.writeString(emojiImg)
        parcel.writeString(token)
        // Writes 1 and then the feed's own fields, or only 0 when quickFeed is null;
        // createFromParcel checks this flag before parsing a feed.
        quickFeed?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EmojiModel> {
        override fun createFromParcel(parcel: Parcel): EmojiModel {
            // The arguments are read by position, in the same order writeToParcel wrote them.
            return EmojiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else QuickFeed.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<EmojiModel?> {
            return arrayOfNulls(size)
        }
    }
}
