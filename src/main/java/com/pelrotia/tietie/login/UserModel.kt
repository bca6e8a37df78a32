/*
 * Models a user profile with an optional school, mapped by Gson and passable through Parcels or
 * Java serialization. updataRemark keeps the display name in step with the remark. writeToParcel
 * and CREATOR share a fixed layout: six strings in constructor order, then an int flag, then the
 * school's own fields when the flag is 1.
 */
package com.pelrotia.tietie.login

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class UserModel(
    @Expose var userId: String? = null,
    @Expose var name: String? = null,
    @Expose var realName: String? = null,
    @Expose var remark: String? = null,
    @Expose var avatar: String? = null,
    @Expose var updateTime: String? = null,
    @SerializedName("school") var school: SchoolModel? = null,
) : Parcelable, Serializable {

    // An empty remark falls back to the real name for display
    fun updataRemark(r: String) {
        this.remark = r
        if (r.isEmpty()) {
            // realName is nullable, so name can become null here.
            this.name = this.realName
        } else {
            this.name = r
        }

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(name)
        parcel.writeString(realName)
        parcel.writeString(remark)
        parcel.writeString(avatar)
        parcel.writeString(updateTime)
        // The flag lets CREATOR tell a missing school from one whose fields follow; with no
        // school, only a 0 follows the six strings.
        if (school == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The school is written inline rather than as a nested Parcelable, so CREATOR reads it
            // with SchoolModel.CREATOR right after the flag.
            school!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserModel> {
            // Arguments are evaluated left to right, so the reads follow the write order, and the
            // flag is read just before any school fields.
            override fun createFromParcel(parcel: Parcel) = UserModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else SchoolModel.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<UserModel?>(size)
        }
    }

}
