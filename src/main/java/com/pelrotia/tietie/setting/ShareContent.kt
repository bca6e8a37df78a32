/*
 * Holds one content string from Gson and parcels it as a single string, which is all the Parcel
 * constructor reads back. RegGuideResp writes and reads these items inline within its own list.
 */
package com.pelrotia.tietie.setting

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ShareContent(@Expose
                        @SerializedName("content")
                        var content: String? = null)
    : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel writeString accepts null, so a missing content string comes back as null from
        // readString.
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShareContent> {
        override fun createFromParcel(parcel: Parcel): ShareContent {
            return ShareContent(parcel)
        }

        override fun newArray(size: Int): Array<ShareContent?> {
            return arrayOfNulls(size)
        }
    }
}
