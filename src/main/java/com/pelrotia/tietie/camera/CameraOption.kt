/*
 * Holds the settings a camera screen is configured with, staged in the nested Builder and fixed
 * into a CameraOption when build() is called. Each CameraOption property is copied from the
 * Builder once, during construction, so later Builder changes do not reach an option already
 * built. Parceling goes through the Builder, which writes a single marker int; unparceling reads
 * that int and starts a fresh Builder, so a parcelled option comes back with Builder defaults and
 * no listeners. Nested Parcelable holders carry the emoji, quote and mask data for specific
 * capture modes.
 */
package com.pelrotia.tietie.camera

import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.camera.action.CameraViewModel
import app.storage.kv.DataStoreStorageKt
import com.google.gson.annotations.Expose
import com.pelrotia.tietie.album.ReplyFeedData
import com.pelrotia.tietie.camera.prop.special.SpecialPropDialogData
import com.pelrotia.tietie.single.EmojiModel
import com.pelrotia.tietie.upload.PublishResult

/**
 * 拍照功能参数
 */
@Keep
class CameraOption(val builder: Builder) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CameraOption> {
            override fun createFromParcel(parcel: Parcel): CameraOption {
                // Reads the Builder's marker int and wraps a default Builder, so none of the
                // sender's settings are restored.
                return CameraOption(Builder.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<CameraOption?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 拍摄动作回调
     */
    var mListener: CameraActionListener? = builder.mListener

    /**
     * 权限回调
     */
    var permissionListener: PermissionCallback? = builder.permissionListener

    /**
     * 拍摄界面左右的边距
     */
    val leftRightMargin: Int = builder.leftRightMargin

    /**
     * 拍摄界面顶部距离的距离
     */
    var topMargin : Int? = builder.topMargin

    /**
     * 拍摄界面圆角的角度
     */
    val cornerRadius: Int = builder.cornerRadius

    /**
     * 拍摄界面边框颜色
     */
    val borderColor: Int = builder.borderColor

    /**
     * 拍摄界面边框的宽度
     */
    val borderWidth: Int = builder.borderWidth

    /**
     * Starts at 1 but is overwritten from builder.takeType in the init block below, which runs
     * after every property initializer because it follows them in the class body; the same holds
     * for the other fields assigned there.
     */
    var takeType: Int = 1// 拍摄界面类型 1 默认
    var realMoji: RealMojiBusiness? = builder.realMoji//是否传表情业务需要的参数
    /**
     * Holds the same map reference as the Builder rather than a copy.
     */
    val extraParams: Map<String, String> = builder.extraParams
    var hasProp: Boolean = builder.hasProp //是否有道具
    var canRecordVideo: Boolean = builder.canRecordVideo//是否能拍摄短视频
    val canSave = builder.canSave
    val canChangeZoom = builder.canChangeZoom
    val canDoodle = builder.canDoodle
    val canSwitch = builder.canSwitch
    val forceFrontCamera = builder.forceFrontCamera
    val forceBackCamera = builder.forceBackCamera
    val canStrogeDirection = builder.canStrogeDirection
    var vFeedTopMargin : Int? = builder.vFeedTopMargin
    var maskBusi: MaskBusiness? = builder.maskBusi
    var hasAlbum: Boolean = builder.hasAlbum// 拍摄界面是否有相册字样
    var hasAudio: Boolean = builder.hasAudio// 拍摄界面是否有音乐选择
    var hasSyncPublish: Boolean = builder.hasSyncPublish// 拍摄界面时候显示分享
    var hasShowWidgetGuide: Boolean = builder.hasShowWidgetGuide//历史预览页的贴纸引导

    /**
     * Lambdas like this one live only in memory; writeToParcel does not write them, so they are
     * lost after parceling.
     */
    var showTextSticker: (() -> Unit)? = builder.showTextSticker //拍摄页入口显示文字，区别于统一调用
    var showInputText : (() -> Unit) ? = builder.showInputText//统一文字的调用
    var canShowPetProp =  true//道具页面是否显示宠物道具 默认true
    var showReminder: Boolean = builder.showReminder
    var specialProp: SpecialPropDialogData? = builder.specialProp
    var isShowInputTextFg: (()-> Boolean)? = builder.isShowInputTextFg
    var hasApplyLuckySpecialProp =  true//相机是否应用幸运拍摄

    var canUseGeneralProp = true//是否可以通用道具 默认true
    var canUseMagicProp = true//是否可以使用魔法道具 默认true
    var isIgnoreMagicRecommend = builder.isIgnoreMagicRecommend//是否屏蔽魔法推荐
    var isShowPropTab = true//相机是否显示道具
    var cropSource = 1


    /**
     * Only the Builder's single int reaches the parcel, so values set on this option, such as
     * mListener or takeType, are not carried across.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        builder.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Copies the Builder values for the fields declared above with literal defaults. Without this
     * step, takeType would stay 1 and the prop flags would stay true whatever the Builder held.
     */
    init {
        takeType =builder.takeType
        hasApplyLuckySpecialProp = builder.hasApplyLuckySpecialProp
        canUseMagicProp = builder.canUseMagicProp
        canUseGeneralProp = builder.canUseGeneralProp
        isShowPropTab = builder.isShowPropTab
        cropSource = builder.cropSource
        canShowPetProp = builder.canShowPetProp
    }

    /**
     * Mutable staging object for CameraOption; each default here becomes the option's value unless
     * changed before build(). hasBg is kept here, but no CameraOption property reads it.
     */
    @Keep
    class Builder() : Parcelable {
        var canSave: Boolean = true
        var canChangeZoom: Boolean = true
        var canDoodle: Boolean = true
        var canSwitch: Boolean = true
        var forceFrontCamera: Boolean = false
        var forceBackCamera: Boolean = false
        var canStrogeDirection: Boolean = true
        var leftRightMargin: Int = 0x0
        var topMargin: Int =0x0
        var cornerRadius: Int = 0x0
        var borderColor: Int = Color.BLACK
        var borderWidth: Int = 0x0
        var mListener: CameraActionListener? = null
        var permissionListener: PermissionCallback? = null
        var realMoji: RealMojiBusiness? = null
        var extraParams: Map<String,String> = mutableMapOf()
        var hasProp: Boolean = true
        var hasBg: Boolean = true//拍摄界面是否有背景
        var canRecordVideo: Boolean = true
        var vFeedTopMargin : Int? = null
        var maskBusi: MaskBusiness? = null
        /**
         * Evaluated once per Builder instance. The album label is shown only when the stored int
         * for this key, read with 1 passed as the fallback, equals 1; a stored 0 hides it.
         */
        var hasAlbum: Boolean = DataStoreStorageKt.getInt("config_v2_sp_36_album_switch", 1) == 1 //后台开关 1 显示
        var hasAudio: Boolean = false
        var hasSyncPublish: Boolean = false// 拍摄界面是否显示分享同步
        var hasShowWidgetGuide: Boolean = true //历史预览页的贴纸引导
        var takeType: Int = 1
        var showTextSticker: (() -> Unit)? = null
        var showInputText : (() -> Unit) ? = null
        var showReminder: Boolean = false
        var specialProp: SpecialPropDialogData? = null
        var isShowInputTextFg: (()-> Boolean)? = null
        var hasApplyLuckySpecialProp =  true
        var canUseGeneralProp = true//是否可以通用道具
        var canUseMagicProp = true//是否可以使用魔法道具
        var isIgnoreMagicRecommend = false//是否屏蔽魔法推荐
        var isShowPropTab = true//是否显示道具tab
        var cropSource = 1
        var canShowPetProp =  true//道具页面是否显示宠物道具 默认true

        /**
         * Each call makes a new CameraOption snapshot of the current values, so one Builder can be
         * changed and built again without affecting earlier options.
         */
        fun build(): CameraOption {
            return CameraOption(this)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the constant 1 as a placeholder. The CREATOR reads exactly one int back, which
         * keeps the parcel position aligned for anything written after it.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Builder> {
                override fun createFromParcel(parcel: Parcel): Builder {
                    parcel.readInt()
                    return Builder()
                }

                override fun newArray(size: Int): Array<Builder?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * A null Bundle, or any cameraType other than "mask", leaves maskBusi unchanged. For
         * "mask", a missing maskId gives a MaskBusiness with a null id. Call this before build(),
         * because the option copies maskBusi at construction.
         */
        fun  parseExtraParams(arguments: Bundle?){
            arguments?.let {
                val type = it.getString("cameraType")
                if (type == "mask") {
                    maskBusi = MaskBusiness(it.getString("maskId"))
                }

            }
        }


    }

    /**
     * Callbacks the camera screen calls. publishMedia reports its outcome through callback rather
     * than a return value, with a PublishResult that may be null.
     */
    interface CameraActionListener {
        fun publishMedia(
            path: String,
            type: Int,
            extraParams: Map<String, String>,
            uploadParams: Map<String, String>,
            callback: (success: Boolean, result: PublishResult?) -> Unit
        )

        fun saveMedia(
            path: String,
            type: Int,
            extraParams: Map<String, String>,
            params: Map<String, String>
        )

        fun handleAction(action: CameraViewModel)
    }

    /**
     * Receives the permission outcome as two flags: one for all requested permissions, and one for
     * camera plus audio.
     */
    interface PermissionCallback {
        fun onPermissionResult(isAll: Boolean, cameraAndAudio: Boolean)
    }

    @Keep
    class RealMojiBusiness(
        @Expose val mojiModel: EmojiModel,
        @Expose var feedId: String?
    ) : Parcelable {
        /**
         * The EmojiModel is written first and feedId after it. createFromParcel reads them in the
         * same order, so any change must keep both sides matched.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            mojiModel.writeToParcel(dest, flags)
            dest.writeString(feedId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RealMojiBusiness> {
                override fun createFromParcel(parcel: Parcel): RealMojiBusiness {
                    return RealMojiBusiness(
                        EmojiModel.CREATOR.createFromParcel(parcel),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<RealMojiBusiness?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Keep
    class QuoteBusiness(
        @Expose val picPath: String,
        @Expose val feedId: String,
        @Expose val replyInfo : ReplyFeedData? = null
    ) : Parcelable {
        /**
         * replyInfo goes through writeSerializable, so ReplyFeedData must be Serializable. A null
         * value is written and read back as null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(picPath)
            dest.writeString(feedId)
            dest.writeSerializable(replyInfo)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<QuoteBusiness> {
                override fun createFromParcel(parcel: Parcel): QuoteBusiness {
                    // writeToParcel always writes the two strings from non-null properties, so the
                    // !! assertions hold for parcels it produced. A parcel holding a null in
                    // either position would throw NullPointerException.
                    return QuoteBusiness(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readSerializable() as ReplyFeedData?
                    )
                }

                override fun newArray(size: Int): Array<QuoteBusiness?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Keep
    class MaskBusiness(
        @Expose var maskId: String?
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The id is the only field. It is written as a possibly null string and read back with
         * readString, which returns null for a null entry.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(maskId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MaskBusiness> {
                override fun createFromParcel(parcel: Parcel): MaskBusiness {
                    return MaskBusiness(parcel.readString())
                }

                override fun newArray(size: Int): Array<MaskBusiness?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

}
