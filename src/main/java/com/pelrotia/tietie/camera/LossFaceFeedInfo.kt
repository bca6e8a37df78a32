/*
 * Holds one feed entry's five text fields and an optional merge-progress record, and moves them
 * across Android Parcels. Every method except describeContents first calls PatchProxy.proxy with
 * the shared changeQuickRedirect. When the returned result reports isSupported, that result is
 * returned and the built-in logic is skipped; writeToParcel simply returns. writeToParcel and
 * CREATOR.createFromParcel must agree on field order, so any new field needs matching edits in
 * both.
 */
package com.pelrotia.tietie.camera

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@Keep
data class LossFaceFeedInfo(
    val feedid: String,
    val title: String,
    val imgId: String,
    val feedImg: String,
    val propDetail: String,
    val mergeProcess: MergeProcessInfo?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // If the proxy reports it handled the write, none of the fields below are written by this
        // method.
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    parcel, flags
                ), this, changeQuickRedirect, false, 2243,
                arrayOf<Class<*>>(Parcel::class.java, Int::class.javaPrimitiveType!!), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Strings are written in declaration order, and createFromParcel reads them back in
        // exactly this order.
        parcel.writeString(feedid)
        parcel.writeString(title)
        parcel.writeString(imgId)
        parcel.writeString(feedImg)
        parcel.writeString(propDetail)
        // A 0/1 marker comes before the nested record so the reader knows whether
        // MergeProcessInfo's two ints follow. Without it, a null mergeProcess could not be told
        // apart from whatever data comes next.
        if (mergeProcess == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            mergeProcess.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls(
                0
            ), this, changeQuickRedirect, false, 2240,
            arrayOfNulls(
                0
            ), String::class.java
        )
        return if (result.isSupported) {
            result.result as String
        } else "LossFaceFeedInfo(feedid=" + feedid + ", title=" + title + ", imgId=" + imgId + ", feedImg=" + feedImg + ", propDetail=" + propDetail + ", mergeProcess=" + mergeProcess + ')'
    }

    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(
                other
            ), this, changeQuickRedirect, false, 2242,
            arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is LossFaceFeedInfo) {
            return false
        }
        if (feedid != other.feedid) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (imgId != other.imgId) {
            return false
        }
        if (feedImg != other.feedImg) {
            return false
        }
        if (propDetail != other.propDetail) {
            return false
        }
        // MergeProcessInfo compares by total and now, so two entries with equal progress counts
        // match even when they hold different MergeProcessInfo objects.
        return if (mergeProcess != other.mergeProcess) {
            false
        } else true
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls(
                0
            ), this, changeQuickRedirect, false, 2241,
            arrayOfNulls(
                0
            ), Int::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Int
        }
        // Fields are combined with a multiplier of 31 in Int arithmetic, so overflow wraps
        // silently; a null mergeProcess contributes 0.
        var result1 = feedid.hashCode()
        result1 = result1 * 31 + title.hashCode()
        result1 = result1 * 31 + imgId.hashCode()
        result1 = result1 * 31 + feedImg.hashCode()
        result1 = result1 * 31 + propDetail.hashCode()
        result1 = result1 * 31 + (mergeProcess?.hashCode() ?: 0)
        return result1
    }

    companion object CREATOR : Parcelable.Creator<LossFaceFeedInfo> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        override fun createFromParcel(parcel: Parcel): LossFaceFeedInfo? {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(
                    parcel
                ), this, changeQuickRedirect, false, 2244,
                arrayOf<Class<*>>(Parcel::class.java), LossFaceFeedInfo::class.java
            )
            // Each readString() result is asserted non-null, so a parcel holding a null string in
            // any of these five slots throws NullPointerException.
            return if (result.isSupported) {
                result.result as LossFaceFeedInfo
            } else LossFaceFeedInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                when (parcel.readInt()) {
                    // Only 0 means absent; any other marker, not just 1, makes the nested record
                    // be read from the current parcel position.
                    0 -> null
                    else -> MergeProcessInfo.CREATOR.createFromParcel(parcel)
                }
            )
        }

        /**
         * The Parcelable framework calls this to get an array of nulls of the requested size when
         * unparcelling arrays.
         */
        override fun newArray(size: Int): Array<LossFaceFeedInfo?> {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(
                    size
                ), this, changeQuickRedirect, false, 2245,
                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), Array<Any>::class.java
            )
            return if (result.isSupported) {
                result.result as Array<LossFaceFeedInfo?>
            } else arrayOfNulls(size)
        }
    }
}
