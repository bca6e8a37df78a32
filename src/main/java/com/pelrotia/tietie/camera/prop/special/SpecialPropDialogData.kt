/*
 * Holds the data for the special-prop dialog and carries it across Parcel boundaries. The data
 * covers the selected prop, the current, received, lucky and first-intro effects, an intro bubble,
 * a showType string and three nullable disable flags. writeToParcel writes every field in
 * declaration order. CREATOR.createFromParcel reads the same sequence back as positional
 * constructor arguments. The two must change together: adding, removing or reordering a field in
 * only one of them shifts every later read.
 */
package com.pelrotia.tietie.camera.prop.special

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.pelrotia.tietie.camera.prop.PropModel

/**
 * 特殊道具--dialog数据
 */
@Keep
data class SpecialPropDialogData(
    /**
     * 当前选中的道具id
     */
    @Expose val currentId: PropModel? = null,

    /**
     * 当前特效
     */
    @Expose val currentProp: SpecialPropModel? = null,

    /**
     * 收到的特效道具
     */
    @Expose val receive: SpecialPropModel? = null,

    /**
     * 幸运特效道具
     */
    @Expose val lucky: SpecialPropModel? = null,

    /**
     * 第一次进入框的提示
     */
    @Expose val firstIntro: SpecialPropModel? = null,

    /**
     * 首次使用引导气泡弹框内容
     */
    @Expose val introBubble: PropsBubbleData? = null,

    /**
     * 展示类型 receive 收到道具特效，clear清空 lucky 幸运星特效
     */
    @Expose var showType: String? = null,

    //禁用文本特效
    @Expose val disableText: Int? = null,
    //禁用api道具特效
    @Expose val disableProp: Int? = null,
    //禁用相册
    @Expose val disableAlbum: Int? = null,
) : Parcelable {

    /**
     * Reports no special contents, so the bitmask is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable object is framed by an Int marker. A 0 means the object is absent and
        // nothing follows. A 1 means the nested model's own writeToParcel output follows, and
        // createFromParcel checks the same marker before calling the matching CREATOR.
        if (currentId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            currentId.writeToParcel(parcel, flags)
        }

        if (currentProp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            currentProp.writeToParcel(parcel, flags)
        }

        if (receive == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            receive.writeToParcel(parcel, flags)
        }

        if (lucky == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lucky.writeToParcel(parcel, flags)
        }

        if (firstIntro == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            firstIntro.writeToParcel(parcel, flags)
        }

        if (introBubble == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            introBubble.writeToParcel(parcel, flags)
        }
        // showType gets no marker because Parcel.writeString encodes null itself and readString
        // returns it as null.
        parcel.writeString(showType)

        // A nullable Int costs one or two Ints. For example, disableText = 1 writes 1 and then 1,
        // while null writes a single 0, and the reader consumes one or two Ints to match.
        if (disableText == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(disableText)
        }
        if (disableProp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(disableProp)
        }
        if (disableAlbum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(disableAlbum)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpecialPropDialogData> =
            object : Parcelable.Creator<SpecialPropDialogData> {
                override fun createFromParcel(parcel: Parcel): SpecialPropDialogData {
                    // Kotlin evaluates arguments left to right, so each readInt takes the marker
                    // of the next field in writeToParcel's order. The argument order must
                    // therefore stay identical to the constructor's parameter order, from
                    // currentId through disableAlbum.
                    return SpecialPropDialogData(
                        if (parcel.readInt() == 0) null else PropModel.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else SpecialPropModel.CREATOR.createFromParcel(
                            parcel
                        ),
                        if (parcel.readInt() == 0) null else SpecialPropModel.CREATOR.createFromParcel(
                            parcel
                        ),
                        if (parcel.readInt() == 0) null else SpecialPropModel.CREATOR.createFromParcel(
                            parcel
                        ),
                        if (parcel.readInt() == 0) null else SpecialPropModel.CREATOR.createFromParcel(
                            parcel
                        ),
                        if (parcel.readInt() == 0) null else PropsBubbleData.CREATOR.createFromParcel(
                            parcel
                        ),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt()
                    )

                }

                override fun newArray(size: Int): Array<SpecialPropDialogData?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
