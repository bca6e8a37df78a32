/*
 * Describes a settings group that Gson fills from JSON, with its child entries, and passes between
 * components as a Parcelable. The children are written inline through each ChildSettingResp's
 * writeToParcel and read back through ChildSettingResp.createFromParcel, so each child's layout
 * sits inside this one. After the children block come icon, key, rightArrow and title, in that
 * order.
 */
package com.pelrotia.tietie.setting

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@Keep
data class ParentSettingResp(
    @Expose
    @SerializedName("children")
    var children: List<ChildSettingResp>? = null,
    @Expose
    @SerializedName("icon")
    var icon: String? = null,
    @Expose
    @SerializedName("key")
    var key: String? = null,
    @Expose
    @SerializedName("rightArrow")
    var rightArrow: String? = null,
    @Expose
    @SerializedName("title")
    var title: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        // a presence flag precedes the list size and its items
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val list = ArrayList<ChildSettingResp>(size)
            for (i in 0 until size) {
                // Each child consumes exactly the ints and strings its own writeToParcel produced,
                // which leaves the parcel at the start of the next child or of icon.
                list.add(ChildSettingResp.createFromParcel(parcel))
            }
            list
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {

    }

    /**
     * Mirrors the Parcel constructor: flag, size, each child, then the four strings in the same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val children = this.children
        if (children == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(children.size)
            for (child in children) {
                child.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(icon)
        parcel.writeString(key)
        parcel.writeString(rightArrow)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParentSettingResp> {
        override fun createFromParcel(parcel: Parcel): ParentSettingResp {
            return ParentSettingResp(parcel)
        }

        override fun newArray(size: Int): Array<ParentSettingResp?> {
            return arrayOfNulls(size)
        }
    }
}
