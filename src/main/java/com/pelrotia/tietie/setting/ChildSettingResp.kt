/*
 * Holds one settings entry that Gson fills from JSON keys desc, key, title and value, and passes
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor share one
 * fixed layout: three strings, then a flag int and, only when the flag is 1, the value int.
 */
package com.pelrotia.tietie.setting

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ChildSettingResp(
    @Expose
    @SerializedName("desc")
    var desc: String? = null,
    @Expose
    @SerializedName("key")
    var key: String? = null,
    @Expose
    @SerializedName("title")
    var title: String? = null,
    @Expose
    @SerializedName("value")
    var value: Int? = null
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding a field means
     * changing both at the same position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // a presence flag precedes the nullable value
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    /**
     * A value of 5 writes 1 then 5, while null writes only 0, so the reader takes one int instead
     * of two.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(desc)
        parcel.writeString(key)
        parcel.writeString(title)
        val value = this.value
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChildSettingResp> {
        override fun createFromParcel(parcel: Parcel): ChildSettingResp {
            return ChildSettingResp(parcel)
        }

        override fun newArray(size: Int): Array<ChildSettingResp?> {
            return arrayOfNulls(size)
        }
    }
}
