/*
 * Makes MLNFeedTheme, a FeedSource built with type 3 and a null second argument, Parcelable. The
 * only thing written is the int 1, and reading it back always yields a new default instance.
 */
package com.pelrotia.tietie.album.theme

import android.os.Parcel
import android.os.Parcelable
import app.feed.item.FeedSource
import app.album.item.source.MlnFeedSource

class MLNFeedTheme : FeedSource<MlnFeedSource>(3, null), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MLNFeedTheme> {
        override fun createFromParcel(parcel: Parcel): MLNFeedTheme {
            // This discards the marker from writeToParcel so that any data after it in the parcel
            // is read from the right position.
            parcel.readInt()
            return MLNFeedTheme()
        }

        override fun newArray(size: Int): Array<MLNFeedTheme?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
