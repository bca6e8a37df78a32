/*
 * Holds a video's url, add time and local path, and converts them to and from a Parcel so they can
 * be passed between Android components. writeToParcel and createFromParcel must use the same field
 * order. Each method first lets PatchProxy supply a patched result before running its own body.
 */
package com.pelrotia.tietie.album.download

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
data class VideoFileData(
    @Expose var url: String? = "",
    @Expose var addTime: Long? = 0,
    @Expose var path: String? = ""
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = PatchProxy.proxy(
        arrayOf(out, flags), this, changeQuickRedirect, false, 613,
        arrayOf(Parcel::class.java, Int::class.java),
        Void.TYPE
    ).isSupported.let {
        if (it) return@let
        out.writeString(url)
        // A nullable Long has no direct Parcel form, so a presence flag is written first. Null
        // writes only 0, while 1500L writes 1 and then 1500L. createFromParcel reads that flag to
        // decide whether a long follows.
        addTime.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(it)
            }
        }
        out.writeString(path)
    }

    companion object CREATOR : Parcelable.Creator<VideoFileData> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun createFromParcel(parcel: Parcel): VideoFileData {
            val proxy = PatchProxy.proxy(
                arrayOf(parcel), this, changeQuickRedirect, false, 614,
                arrayOf(Parcel::class.java),
                VideoFileData::class.java
            )
            return if (proxy.isSupported) {
                proxy.result as VideoFileData
            } else VideoFileData(
                parcel.readString(),
                parcel.readInt().let {
                    if (it == 0) null else (parcel.readLong())
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VideoFileData?> {
            val proxy = PatchProxy.proxy(
                arrayOf(size), this, changeQuickRedirect, false, 615,
                arrayOf(Int::class.java),
                Array<Any>::class.java
            )
            return if (proxy.isSupported) {
                // Without a patch, this returns an array of the requested size filled with nulls,
                // as Parcelable.Creator expects.
                proxy.result as Array<VideoFileData?>
            } else arrayOfNulls(size)
        }
    }
}
