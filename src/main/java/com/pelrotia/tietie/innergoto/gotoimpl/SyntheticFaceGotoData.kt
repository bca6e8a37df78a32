/*
 * Carries four strings between Android components through a Parcel, so writeToParcel and the
 * creator must use the same field order.
 */
package com.pelrotia.tietie.innergoto.gotoimpl

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Keeps the class and its members from being removed or renamed by code shrinking.
 */
@Keep
data class SyntheticFaceGotoData(
    val feedId: String,
    val orgImg: String,
    val orgImgUrl: String,
    val fillInfo: String
) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(feedId)
        dest.writeString(orgImg)
        dest.writeString(orgImgUrl)
        dest.writeString(fillInfo)
    }

    private class FaceGotoDataCreator : Parcelable.Creator<SyntheticFaceGotoData> {
        override fun createFromParcel(parcel: Parcel): SyntheticFaceGotoData {
            return SyntheticFaceGotoData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(i: Int): Array<SyntheticFaceGotoData?> {
            return arrayOfNulls(i)
        }
    }
    companion object {
        /**
         * Exposes CREATOR as a static field, the name Android looks up to rebuild Parcelables.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SyntheticFaceGotoData> = FaceGotoDataCreator()
    }
}
