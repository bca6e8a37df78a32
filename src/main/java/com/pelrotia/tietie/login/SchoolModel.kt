/*
 * Describes a school by id and name, mapped by Gson under those JSON keys and passable through
 * Android Parcels or Java serialization. writeToParcel and CREATOR form a pair: the fields are
 * written and read back by position, so both must keep the same order.
 */
package com.pelrotia.tietie.login

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

 @Keep
data class SchoolModel(
    @SerializedName("id") var id: String? = null,
    @SerializedName("name") var name: String? = null
) :
    Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SchoolModel> {
            // Reads id first, then name, matching the write order; a string written as null is
            // read back as null.
            override fun createFromParcel(parcel: Parcel) =
                SchoolModel(
                    parcel.readString(),
                    parcel.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<SchoolModel?>(size)
        }

    }
}
