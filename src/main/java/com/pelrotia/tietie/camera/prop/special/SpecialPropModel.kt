/*
 * Holds one special prop card as nullable strings, each marked with @Expose for Gson, and makes it
 * Parcelable by hand. writeToParcel writes the eleven fields in constructor order, and CREATOR
 * reads them back by position in that same order, so both lists must change together.
 */
package com.pelrotia.tietie.camera.prop.special

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class SpecialPropModel(
    @Expose var propId: String? = null,
    @Expose var showTransfer: String? = null,
    @Expose var type: String? = null,
    @Expose var title: String? = null,
    @Expose var icon: String? = null,
    @Expose var text: String? = null,
    @Expose var clickText: String? = null,
    @Expose var afterClickText: String? = null,
    @Expose var clickGoto: String? = null,
    @Expose var effectSvga: String? = null,
    @Expose val remoteId: String? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpecialPropModel> = object : Parcelable.Creator<SpecialPropModel> {
            override fun createFromParcel(parcel: Parcel): SpecialPropModel {
                // Arguments are positional: each readString takes the next string written, so
                // reordering one side only would silently swap values between fields. A null that
                // was written reads back as null.
                return SpecialPropModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<SpecialPropModel>(size)
        }
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(propId)
        dest.writeString(showTransfer)
        dest.writeString(type)
        dest.writeString(title)
        dest.writeString(icon)
        dest.writeString(text)
        dest.writeString(clickText)
        dest.writeString(afterClickText)
        dest.writeString(clickGoto)
        dest.writeString(effectSvga)
        dest.writeString(remoteId)
    }

}
