/*
 * Holds a prop bubble's texts, icons and goto link, filled by Gson from the keys named in
 * @SerializedName. It is Parcelable, so it can travel in Bundles and Intents. @Keep stops
 * shrinking from renaming or removing the class and its fields, which Gson's reflective mapping
 * relies on. All eight fields are nullable strings that default to null.
 */
package com.pelrotia.tietie.camera.prop.special

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * <pre>
 *structs->type string->type	道具类型
 *structs->text string->text	道具文字
 *structs->showTransfer string->showTransfer	展示转让
 *structs->iconRight string->iconRight	右边图标
 *structs->icon string->icon	道具图标
 *structs->clickText string->clickText	点击跳转文案
 *structs->clickGoto string->clickGoto	点击跳转连接
 *structs->title string->title	道具标题
</pre>
 */
@Keep
data class PropsBubbleData(
        @SerializedName("clickGoto")
        var clickGoto: String? = null,

        @SerializedName("clickText")
        var clickText: String? = null,

        @SerializedName("icon")
        var icon: String? = null,

        @SerializedName("iconRight")
        var iconRight: String? = null,

        @SerializedName("showTransfer")
        var showTransfer: String? = null,

        @SerializedName("text")
        var text: String? = null,

        @SerializedName("title")
        var title: String? = null,

        @SerializedName("type")
        var type: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order, and createFromParcel reads them back in that same
     * order. Reordering either side, or adding a field on one side only, shifts values into the
     * wrong properties. Null strings round-trip unchanged.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(clickGoto)
        dest.writeString(clickText)
        dest.writeString(icon)
        dest.writeString(iconRight)
        dest.writeString(showTransfer)
        dest.writeString(text)
        dest.writeString(title)
        dest.writeString(type)
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which is the field
     * Android looks up to rebuild Parcelables.
     */
    companion object CREATOR : Parcelable.Creator<PropsBubbleData> {

        override fun createFromParcel(parcel: Parcel): PropsBubbleData {
            // The positional reads fill clickGoto, clickText, icon, iconRight, showTransfer, text,
            // title and type, in that order.
            return PropsBubbleData(
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PropsBubbleData?> {
            // Returns an array of the requested size with every slot null, as the Creator contract
            // expects.
            return arrayOfNulls(size)
        }
    }
}
