/*
 * Saves per-item view state as a Parcelable map in which each long key maps to a ViewState, itself
 * an int-keyed sparse array of Parcelables. Each writeToParcel emits fields that its creator reads
 * back in the same order, so writer and reader must change together. ViewState is rebuilt through
 * its constructor, which copies keys and parcelables pairwise.
 */
package com.talvetra.android.mm.cement2

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import androidx.collection.LongSparseArray

/**
 * The state of view holders.
 */
class ViewHolderState(initialCapacity: Int = 10) : LongSparseArray<ViewHolderState.ViewState>(initialCapacity), Parcelable {

    /**
     * Layout is one int count, then per entry a long key followed by the ViewState written with
     * writeParcelable, matching ViewHolderStateCreator's read loop.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val count = size()
        parcel.writeInt(count)

        for (index in 0 until count) {
            parcel.writeLong(keyAt(index))
            parcel.writeParcelable(valueAt(index), 0)
        }
    }

    override fun describeContents(): Int = 0

    class ViewState(size: Int = 10, keys: IntArray? = null, parcelables: Array<Parcelable>? = null) :
        SparseArray<Parcelable>(size), Parcelable {

        /**
         * Fills entries only when both arrays are given; both must hold at least size elements,
         * e.g. size 2 with keys [4,7] puts keys 4 and 7.
         */
        init {
            if (keys != null && parcelables != null) {
                for (index in 0 until size) {
                    put(keys[index], parcelables[index])
                }
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val count = size()
            val keys = IntArray(count)
            val values = arrayOfNulls<Parcelable>(count)
            for (index in 0 until count) {
                keys[index] = keyAt(index)
                values[index] = valueAt(index)
            }
            // The count goes first because the creator needs it to size the IntArray before
            // readIntArray.
            parcel.writeInt(count)
            parcel.writeIntArray(keys)
            parcel.writeParcelableArray(values, flags)
        }

        override fun describeContents(): Int = 0

        class ViewStateCreator : Parcelable.ClassLoaderCreator<ViewState> {

            override fun createFromParcel(source: Parcel?): ViewState? = createFromParcel(source, null)

            override fun createFromParcel(source: Parcel?, loader: ClassLoader?): ViewState? {
                if (source != null) {
                    val size = source.readInt()
                    val keys = IntArray(size)
                    source.readIntArray(keys)

                    // If the parcelable array reads back as null, the creator returns null instead
                    // of an empty ViewState.
                    val parcelables = source.readParcelableArray(loader)
                    return parcelables?.let { input -> ViewState(size, keys, input) }
                }
                return null
            }

            override fun newArray(size: Int): Array<ViewState?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR = ViewStateCreator()
        }
    }

    class ViewHolderStateCreator : Parcelable.Creator<ViewHolderState> {

        override fun createFromParcel(source: Parcel): ViewHolderState {
            val size = source.readInt()
            val viewHolderState = ViewHolderState(size)
            for (index in 0 until size) {
                // Each entry is read as a long key and then a ViewState, using ViewState's class
                // loader to resolve the nested type.
                viewHolderState.put(source.readLong(), source.readParcelable<ViewState>(ViewState::class.java.classLoader))
            }
            return viewHolderState
        }

        override fun newArray(size: Int): Array<ViewHolderState?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = ViewHolderStateCreator()
    }
}
