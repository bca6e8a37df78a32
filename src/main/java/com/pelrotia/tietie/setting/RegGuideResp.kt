/*
 * Carries a list of ShareContent items, an optional skipThreshold, a title image string and
 * completion text, all filled by Gson and passed as a Parcelable. writeToParcel and the Parcel
 * constructor share a fixed layout: list flag, size and items, then threshold flag and value, then
 * titleImg and completeContent.
 */
package com.pelrotia.tietie.setting

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@Keep
data class RegGuideResp(
    @Expose
    @SerializedName("lists")
    var lists: ArrayList<ShareContent>? = null,
    @Expose
    @SerializedName("skipThreshold")
    var skipThreshold: Int? = null,
    @Expose
    @SerializedName("titleImg")
    var titleImg: String? = null,
    @Expose
    @SerializedName("completeContent")
    var completeContent: String? = null
): Parcelable{
    constructor(parcel: Parcel) : this(
        // nullable values are preceded by a presence flag
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val list = ArrayList<ShareContent>(size)
            for (i in 0 until size) {
                list.add(ShareContent.createFromParcel(parcel))
            }
            list
        },
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    ) {

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val lists = this.lists
        if (lists == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lists.size)
            for (content in lists) {
                content.writeToParcel(parcel, flags)
            }
        }
        // A null threshold writes only 0, and a threshold of 3 writes 1 then 3, which matches the
        // flag check in the constructor.
        val skipThreshold = this.skipThreshold
        if (skipThreshold == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(skipThreshold)
        }
        parcel.writeString(titleImg)
        parcel.writeString(completeContent)
    }

    companion object CREATOR : Parcelable.Creator<RegGuideResp> {
        override fun createFromParcel(parcel: Parcel): RegGuideResp {
            return RegGuideResp(parcel)
        }

        override fun newArray(size: Int): Array<RegGuideResp?> {
            return arrayOfNulls(size)
        }
    }
}
