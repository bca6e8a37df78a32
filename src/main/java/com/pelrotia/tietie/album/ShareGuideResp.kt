/*
 * Holds the invite link, background image address and type strings parsed by Gson, and carries
 * them between Android components as a Parcelable.
 */
package com.pelrotia.tietie.album

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ShareGuideResp(
    @Expose
    @SerializedName("inviteUrl")
    var inviteUrl: String? = null,

    @Expose
    @SerializedName("bgUrl")
    var bgUrl: String? = null,
    @Expose
    @SerializedName("type")
    var type: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(inviteUrl)
        out.writeString(bgUrl)
        out.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareGuideResp> = object : Parcelable.Creator<ShareGuideResp> {
            override fun createFromParcel(parcel: Parcel): ShareGuideResp {
                // Reads the three strings in the same order writeToParcel wrote them, so
                // reordering either side would put bgUrl's value into inviteUrl.
                return ShareGuideResp(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<ShareGuideResp?> {
                return arrayOfNulls(size)
            }

        }
    }
}
