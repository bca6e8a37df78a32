/*
 * Carries one page of comments with its counters, filled by Gson and passed between Android
 * components as a Parcelable. writeToParcel and CREATOR must keep the same field order and
 * encoding.
 */
package com.pelrotia.tietie.album

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class CommentList(
    @Expose
    var list: List<Comment>? = null,

    @Expose
    var remain: Int? = null,

    @Expose
    var transmit: String? = null,

    @Expose
    var len: Int? = null,

    @Expose
    var total: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The list and each Int are preceded by a presence flag, 0 for null and 1 for set, so nulls
     * survive the round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size precedes the elements so the reader knows how many Comment records follow;
            // two comments give 1, 2, then both records, and an empty list gives 1, 0.
            dest.writeInt(list!!.size)
            for (i in list!!) {
                i.writeToParcel(dest, flags)
            }
        }
        if (remain == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(remain!!)
        }
        // No flag here, since writeString itself encodes null.
        dest.writeString(transmit)
        if (len == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(len!!)
        }
        if (total == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(total!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentList?> = object : Parcelable.Creator<CommentList?> {
            override fun createFromParcel(`in`: Parcel): CommentList? {
                // Kotlin evaluates these arguments left to right, so the reads follow the written
                // order; moving one would misalign every later field.
                return CommentList(
                    if (`in`.readInt() == 0) null else {  // list
                        val list_size = `in`.readInt()
                        val list_tmp = ArrayList<Comment>(list_size)
                        for (i in 0 until list_size) {
                            list_tmp.add(
                                Comment.CREATOR.createFromParcel(`in`)
                            )
                        }
                        list_tmp
                    },
                    if (`in`.readInt() == 0) null else {  // remain
                        `in`.readInt()
                    },
                    `in`.readString(),  // transmit
                    if (`in`.readInt() == 0) null else {  // len
                        `in`.readInt()
                    },
                    if (`in`.readInt() == 0) null else {  // total
                        `in`.readInt()
                    }
                )
            }

            override fun newArray(size: Int): Array<CommentList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
