/*
 * Top-level settings response: it wraps ParentSettingResp groups, each holding ChildSettingResp
 * entries. Parceling one instance walks the whole tree through each type's writeToParcel, and
 * reading it back walks it through each type's createFromParcel.
 */
package com.pelrotia.tietie.setting

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@Keep
data class SettingListResp(
    @Expose
    @SerializedName("generalSettings")
    var generalSettings: List<ParentSettingResp>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        // a presence flag precedes the list size and its items
        if (parcel.readInt() == 0) null else {
            // The size is taken from the parcel. One group with two children appears as 1, 1, then
            // that group's 1, 2, two child records and its four strings.
            val size = parcel.readInt()
            val list = ArrayList<ParentSettingResp>(size)
            for (i in 0 until size) {
                list.add(ParentSettingResp.createFromParcel(parcel))
            }
            list
        }
    ) {
    }

    /**
     * Nothing is written after the list block, so the reader stops once the last group has been
     * read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val generalSettings = this.generalSettings
        if (generalSettings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(generalSettings.size)
            for (setting in generalSettings) {
                setting.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SettingListResp> {
        override fun createFromParcel(parcel: Parcel): SettingListResp {
            return SettingListResp(parcel)
        }

        override fun newArray(size: Int): Array<SettingListResp?> {
            return arrayOfNulls(size)
        }
    }
}
