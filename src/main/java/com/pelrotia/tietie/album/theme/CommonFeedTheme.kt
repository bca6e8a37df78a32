/*
 * Writes a CommonFeedTheme to a Parcel as one int marker, and rebuilds it by discarding that int
 * and making a new instance. No other state is carried across the parcel.
 */
package com.pelrotia.tietie.album.theme

import android.os.Parcel
import android.os.Parcelable
import app.feed.item.PhotoFeedSource

class CommonFeedTheme : PhotoFeedSource(1), Parcelable {

    companion object CREATOR : Parcelable.Creator<CommonFeedTheme> {
        override fun createFromParcel(parcel: Parcel): CommonFeedTheme {
            // This read keeps the parcel position in line with the single int written by
            // writeToParcel. The value read is ignored.
            parcel.readInt()
            return CommonFeedTheme()
        }

        override fun newArray(size: Int): Array<CommonFeedTheme?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt((1))
    }
}
