/*
 * Carries a pair of progress counters, total and now, as the nested record that LossFaceFeedInfo
 * optionally embeds in its parcel. writeToParcel, toString, hashCode and both CREATOR methods
 * first consult PatchProxy.proxy with the class's static changeQuickRedirect, and return its
 * result when isSupported is true. equals goes straight to field comparison. The parcel layout is
 * two ints, total then now, with no presence marker of its own, because the enclosing record
 * writes that flag.
 */
package com.pelrotia.tietie.camera

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@Keep
data class MergeProcessInfo(val total: Int, val now: Int) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    parcel, flags
                ), this, changeQuickRedirect, false, 2366,
                arrayOf<Class<*>>(Parcel::class.java, Int::class.javaPrimitiveType!!), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // No relation between total and now is checked; whatever ints are stored are written
        // unchanged.
        parcel.writeInt(total)
        parcel.writeInt(now)
    }

    override fun describeContents(): Int {
        return 0
    }


    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls(
                0
            ), this, changeQuickRedirect, false, 2364,
            arrayOfNulls(
                0
            ), String::class.java
        )
        return if (result.isSupported) {
            result.result as String
        } else "MergeProcessInfo(total=" + total + ", now=" + now + ')'
    }

    /**
     * Two records are equal only when both counters match: (3,1) equals another (3,1) but not
     * (3,2).
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MergeProcessInfo) {
            return false
        }
        if (total != other.total) {
            return false
        }
        return if (now != other.now) {
            false
        } else true
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls(
                0
            ), this, changeQuickRedirect, false, 2365,
            arrayOfNulls(
                0
            ), Int::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Int
        }
        // Int.hashCode() returns the value itself, so total=2 and now=5 hash to 2*31+5 = 67.
        var result1 = total.hashCode()
        result1 = result1 * 31 + now.hashCode()
        return result1
    }

    companion object CREATOR : Parcelable.Creator<MergeProcessInfo> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        override fun createFromParcel(parcel: Parcel): MergeProcessInfo? {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(
                    parcel
                ), this, changeQuickRedirect, false, 2367,
                arrayOf<Class<*>>(Parcel::class.java), MergeProcessInfo::class.java
            )
            // The two ints are read in the same order writeToParcel wrote them. Reversing the
            // order on either side would silently swap total and now.
            return if (result.isSupported) {
                result.result as MergeProcessInfo
            } else MergeProcessInfo(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        /**
         * Returns the proxy's array when it is supported; otherwise it allocates an array of nulls
         * of the requested size.
         */
        override fun newArray(size: Int): Array<MergeProcessInfo?> {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(
                    size
                ), this, changeQuickRedirect, false, 2368,
                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), Array<Any>::class.java
            )
            return if (result.isSupported) {
                result.result as Array<MergeProcessInfo?>
            } else arrayOfNulls(size)
        }
    }
}
