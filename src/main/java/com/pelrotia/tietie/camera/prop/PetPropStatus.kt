/*
 * Describes a pet prop's status: its state, tip text and colour, prop id, transmit value, time and
 * whether the remove button shows. Gson handles the exposed fields, and Parcelable lets it pass
 * between Android components. canUse gates on petState alone.
 */
package com.pelrotia.tietie.camera.prop

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class PetPropStatus(
    @Expose
    var petState: String = "",
    @Expose
    var petTip: String? = "",//提示
    @Expose
    var tipColor: String? = "",//提示颜色
    @Expose
    var propId: String? = "",//道具id
    @Expose
    var transmit: String? = "",
    @Expose
    var time: Int? = null,
    @Expose
    var showRemove: Int? = null,//是否显示拔出按钮


    ) : Parcelable {

    fun canUse(): Boolean {
        // Returns false for an empty state or "pet_none"; any other value, such as "idle", returns
        // true.
        return petState.isNotEmpty() && petState != "pet_none"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(petState)
        parcel.writeString(petTip)
        parcel.writeString(tipColor)
        parcel.writeString(propId)
        parcel.writeString(transmit)
        // Each nullable Int is written as a flag (0 for null, 1 for present) and then the value,
        // so createFromParcel can restore null.
        if (time == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)

            parcel.writeInt(time!!)
        }
        if (showRemove == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(showRemove!!)
        }


    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PetPropStatus> {
        override fun createFromParcel(parcel: Parcel): PetPropStatus {
            // Reads the fields in the same order writeToParcel wrote them; the first string is
            // asserted non-null because petState is a non-null String.
            return PetPropStatus(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                run {
                    // A 0 flag means time was null and no value follows.
                    val flag = parcel.readInt()
                    if (flag == 0) null else parcel.readInt()
                }, run {
                    val flag = parcel.readInt()
                    if (flag == 0) null else parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<PetPropStatus?> {
            return arrayOfNulls(size)
        }
    }
}
