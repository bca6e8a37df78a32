/*
 * Carries nine optional string fields describing a feed item through an Android Parcel, so it can
 * travel inside an Intent or Bundle. writeToParcel writes the fields in declaration order, and the
 * nested creator reads them back by position into the constructor. Any change to the fields must
 * keep those two sequences matched.
 */
package com.pelrotia.tietie.album

import android.os.Parcel
import android.os.Parcelable

data class IntentFeed(
    var source: String? = null,
    var feedId: String? = null,
    var spellProgress: String? = null,
    var action: String? = null,
    var title: String? = null,
    var imgUrl: String? = null,
    var videoCover: String? = null,
    var videoUrl: String? = null,
    var mergeType: String? = null
) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field may be null, because writeString records a null that readString later returns as
     * null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(source)
        out.writeString(feedId)
        out.writeString(spellProgress)
        out.writeString(action)
        out.writeString(title)
        out.writeString(imgUrl)
        out.writeString(videoCover)
        out.writeString(videoUrl)
        out.writeString(mergeType)
    }

    class IntentFeedCreator : Parcelable.Creator<IntentFeed> {
        override fun createFromParcel(parcel: Parcel): IntentFeed {
            // Arguments map by position to source, feedId, spellProgress, action, title, imgUrl,
            // videoCover, videoUrl and mergeType, the same order writeToParcel uses.
            return IntentFeed(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<IntentFeed?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * Android looks up a static CREATOR field when unparceling, so it must be exposed as a
         * Java field.
         */
        @JvmField
        val CREATOR = IntentFeedCreator()
    }
}
