/*
 * Holds one camera prop read from JSON and passes it between Android components as a Parcelable.
 * Query methods turn raw integer and string fields into booleans: most toggles treat 2 as on, type
 * strings mark empty, place, overturn and pet props, and the friend lock compares
 * getFriendCount(0) with friendNumLimit. writeToParcel and CREATOR must list fields in the same
 * order, with a 0/1 presence int before each nullable number or nested object.
 */
package com.pelrotia.tietie.camera.prop

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.camera.prop.PropType
import app.login.UserKt.getFriendCount
import app.util2.unboxIntOrDefault
import com.google.gson.annotations.Expose

@Keep
data class PropModel(

    @Expose
    var isDefaultTakeProp : Boolean = false, //用于标识是否默认选中道具

    @Expose
    var isSelect : Boolean = false, //用于标记是否为选中状态

    @Expose
    var category: String = PropType.GENERAL.type, //道具分类

    @Expose
    var type: String = "place", //道具类型

    @Expose
    var zipUrl: String? = null, //道具模型及资源下载包

    @Expose
    var duration :Float? = null, //视频拍摄时长,如果是视频拍摄时, 需要用到此时长

    @Expose
    var imageUrl: String? = null,   //道具展示图片地址

    @Expose
    var tips: String? = "选择朋友的贴贴，立马合拍～",   //道具提示

    @Expose
    var id: String? = null, //这个道具的唯一值

    @Expose
    var name: String? = null, //道具名称

    @Expose
    var isDbClick: Int = 1, //1. 不允许双击, 2. 允许双击

    @Expose
    var isZoom: Int = 1, //1. 不允许双指缩放, 2. 允许双指缩放

    @Expose
    var isCorridor: Int = 1, //1. 不显示道路动画, 2. 显示道路动画

    @Expose
    var isAr: Int = 0, //0: 默认,1: 支持 AR

    @Expose
    var friendNumLimit: Int? = null, //能打开这个道具所需的好友数, 好友数大于等于它时可用

    @Expose
    var friendNumText: String? = null, //friendNumLimit 的文案, 例如道具无法使用的弹窗

    @Expose
    var recommendText: String? = null, //推荐道具的推荐语

    @Expose
    var activityTransfer: String? = null, //活动带来的道具参数

    @Expose
    var showBubble: Int? = null, //是否显示泡泡
    @Expose
    var locked: Int? = null, //道具是否锁住
    @Expose
    var buttonText: String? = null, //按钮文案
    @Expose
    var buttonGoto: String? = null, //点击按钮跳转

    @Expose
    var pet: PetPropStatus? = null,

    @Expose
    var hasInPropList: Int = 0, //用于标记此道具是否存在于道具列表中

) : Parcelable {

    /**
     * isDbClick, isZoom and isCorridor share one encoding: only 2 means allowed, so 1, 0 or any
     * other value reads as off.
     */
    fun allowDoubleClick(): Boolean {
        return isDbClick == 2
    }

    /**
     * allowVideo and forceBack are exact opposites, both driven by isOverTurn, so an overturn prop
     * never allows video and always forces back.
     */
    fun allowVideo(): Boolean {
        return !isOverTurn()
    }

    fun allowZoom(): Boolean {
        return isZoom == 2
    }

    fun forceBack(): Boolean {
        return isOverTurn()
    }

    fun isEmptyProp(): Boolean {
        return type == "empty"
    }

    /**
     * Empty and place props never lock. Otherwise a prop locks when getFriendCount(0) is below the
     * unboxed friendNumLimit and that limit is not -1; e.g. type pet, limit 5: count 3 gives
     * locked, count 5 gives unlocked, and limit -1 never locks.
     */
    fun isLock(): Boolean {
        return type != "empty" &&
                type != "place" &&
                getFriendCount(0) < friendNumLimit.unboxIntOrDefault() &&
                friendNumLimit.unboxIntOrDefault() != -1
    }

    /**
     * Depends only on the locked field, not on friend count; null or any value but 1 means
     * unlocked.
     */
    fun isMagicLock(): Boolean {
        return locked == 1
    }

    fun isMagicProp(): Boolean {
        return category == PropType.MAGIC.type
    }

    fun isOverTurn(): Boolean {
        return "overturn" == type
    }

    fun isPetProp(): Boolean {
        return type == "pet"
    }

    fun showCorridor(): Boolean {
        return isCorridor == 2
    }

    /**
     * Unlike the 2-based toggles, isAr counts only 1 as enabled.
     */
    fun isArEnabled(): Boolean {
        return isAr == 1
    }


    // region Parcelable
    override fun describeContents() = 0

    /**
     * The write order here is the wire format: CREATOR reads by position, so any added, removed or
     * reordered write without a matching read shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isDefaultTakeProp) 1 else 0)
        parcel.writeInt(if (isSelect) 1 else 0)
        parcel.writeString(category)
        parcel.writeString(type)
        parcel.writeString(zipUrl)
        // A nullable number becomes a 0/1 presence int, followed by the value only when present; a
        // null duration writes just 0.
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(duration!!)
        }
        parcel.writeString(imageUrl)
        parcel.writeString(tips)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(isDbClick)
        parcel.writeInt(isZoom)
        parcel.writeInt(isCorridor)
        parcel.writeInt(isAr)
        if (friendNumLimit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(friendNumLimit!!)
        }
        parcel.writeString(friendNumText)
        parcel.writeString(recommendText)
        parcel.writeString(activityTransfer)
        if (showBubble == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(showBubble!!)
        }
        if (locked == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(locked!!)
        }
        parcel.writeString(buttonText)
        parcel.writeString(buttonGoto)
        // PetPropStatus writes inline into the same parcel, so its CREATOR must consume exactly
        // what it wrote before hasInPropList is read.
        if (pet == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pet!!.writeToParcel(parcel, flags)
        }
        parcel.writeInt(hasInPropList)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PropModel> {
            // Reads follow constructor parameter order, matching writeToParcel; category and type
            // are asserted non-null because their fields are non-null Strings.
            override fun createFromParcel(parcel: Parcel) = PropModel(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) PetPropStatus.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<PropModel>(size)
        }
    }
    // endregion
}
