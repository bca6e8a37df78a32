/*
 * Holds the state of one feed publish (media file, text, audio, quoted feed, emoji and key-value
 * extras) and carries it across Android components as a Parcelable. writeToParcel and the private
 * creator form a pair that writes and reads each field in one fixed order. Nullable nested objects
 * are preceded by a 0/1 presence flag, and maps are preceded by their size. The companion's
 * CREATOR field is how the framework finds that creator. toImFeed separately turns the bean into a
 * local CommonFeedTheme that wraps a PhotoModel filled from the current user and this bean's id,
 * type and duration.
 */
package com.pelrotia.tietie.upload

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.feed.FeedType
import app.login.UserKt.getUserAvatar
import app.login.UserKt.getUserId
import app.login.UserKt.getUserName

import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.album.ReplyFeedData
import com.pelrotia.tietie.album.theme.CommonFeedTheme
import com.pelrotia.tietie.single.EmojiModel

import java.util.concurrent.TimeUnit

@Keep
class PublishBean(
    var isTerminateRetry: Boolean = false,

    var name: String = "",

    var date: Long = 0,

    var identity: String = "",

    var url: String = "",

    var cover: String = "",

    var publishInfo: CommonFeedTheme? = null,

    var from: String? =null,

    var quoteInfo: ReplyFeedData? =null,//引用的数据对象

    var emojiInfo: EmojiModel? =null,//选择的表情对象

    var replaceTime: Int =0 ,//动态更换

    var releaseState: FeedType = FeedType.UPLOAD_FILE,

    var fileType: Int = 1,

    var duration: Float = 0.0f, // 视频时长


    var filePath: String = "",

    var ids: String = "",//单人发布要引用的对应头像ids

    //服务端相关
    var releaseId: String = "", //feedId
    var predict_info: String = "",//content
    var source: String = "COMMON",//feed 来源


    var audio: String = "",//声音url
    var audioText: String = "",//声音合成后url
    var audioType: String = "",//声音类型语音合成必传

    var originParams:Map<String,String> = mutableMapOf(),//特殊信息
    var extraParams:Map<String,String> = mutableMapOf(),//额外信息
) : Parcelable {
    /**
     * Returns 0 because no field is written as a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match createFromParcel exactly. Adding, removing or reordering a
     * write without the same change in the reader shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isTerminateRetry) 1 else 0)
        dest.writeString(name)
        dest.writeLong(date)
        dest.writeString(identity)
        dest.writeString(url)
        dest.writeString(cover)
        // A 0 flag means null. Otherwise a 1 is followed by the nested object's own fields, and
        // the reader parses them only after it sees a nonzero flag.
        if (publishInfo == null) dest.writeInt(0) else {
            dest.writeInt(1)
            publishInfo!!.writeToParcel(dest, flags)
        }
        dest.writeString(from)
        dest.writeSerializable(quoteInfo)

        if (emojiInfo == null) dest.writeInt(0) else {
            dest.writeInt(1)
            emojiInfo!!.writeToParcel(dest, flags)
        }
        dest.writeInt(replaceTime)

        // Stored by enum name, so renaming a FeedType constant makes FeedType.valueOf throw on a
        // parcel written before the rename.
        dest.writeString(releaseState.name)
        dest.writeInt(fileType)
        dest.writeFloat(duration)
        dest.writeString(filePath)
        dest.writeString(ids)
        dest.writeString(releaseId)
        dest.writeString(predict_info)
        dest.writeString(source)

        dest.writeString(audio)
        dest.writeString(audioText)
        dest.writeString(audioType)

        // Each map is written as its entry count followed by alternating key and value strings,
        // and the reader loops that many times.
        dest.writeInt(originParams.size)
        for ((key, value) in originParams) {
            dest.writeString(key)
            dest.writeString(value)
        }

        dest.writeInt(extraParams.size)
        for ((key, value) in extraParams) {
            dest.writeString(key)
            dest.writeString(value)
        }

    }



    private class PublishBeanCreator : Parcelable.Creator<PublishBean> {
        override fun createFromParcel(source: Parcel): PublishBean {
            // The non-nullable String properties are read back with !!, while the nullable from is
            // not.
            val isTerminateRetry = source.readInt() != 0
            val name = source.readString()!!
            val date = source.readLong()
            val identity = source.readString()!!
            val url = source.readString()!!
            val cover = source.readString()!!
            val publishInfo = if (source.readInt() == 0) null else CommonFeedTheme.CREATOR.createFromParcel(source)
            val from = source.readString()
            // Read back through Java serialization, so ReplyFeedData must stay serializable, and
            // the cast yields null when null was written.
            val quoteInfo = source.readSerializable() as ReplyFeedData?
            val emojiInfo = if (source.readInt() == 0) null else EmojiModel.CREATOR.createFromParcel(source)

            val replaceTime = source.readInt()

            val releaseState = FeedType.valueOf(source.readString()!!)
            val fileType = source.readInt()
            val duration = source.readFloat()
            val filePath = source.readString()!!

            val ids = source.readString()!!
            val releaseId = source.readString()!!
            val predict_info = source.readString()!!
            // Named source2 because source is the Parcel parameter in this scope.
            val source2 = source.readString()!!

            val audio = source.readString()!!
            val audioText = source.readString()!!
            val audioType = source.readString()!!


            val originParamLength = source.readInt()
            val originParams = mutableMapOf<String, String>(
            )

            for (i in 0 until originParamLength) {
                val key = source.readString()!!
                val value = source.readString()!!
                originParams[key] = value
            }

            val extraParamLength = source.readInt()
            val extraParams = mutableMapOf<String, String>(
            )

            for (i in 0 until extraParamLength) {
                val key = source.readString()!!
                val value = source.readString()!!
                extraParams[key] = value
            }
            return PublishBean(
                isTerminateRetry = isTerminateRetry,
                name = name,
                date = date,
                identity = identity,
                url = url,
                cover = cover,
                publishInfo = publishInfo,
                from = from,
                quoteInfo = quoteInfo,
                emojiInfo = emojiInfo,
                replaceTime = replaceTime,
                releaseState = releaseState,
                fileType = fileType,
                duration = duration,
                filePath = filePath,
                ids = ids,
                releaseId = releaseId,
                predict_info = predict_info,
                source = source2,
                audio = audio,
                audioText = audioText,
                audioType = audioType,
                originParams = originParams,
                extraParams = extraParams

            )
        }

        override fun newArray(size: Int): Array<PublishBean?> {
            return arrayOfNulls(size)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublishBean> = PublishBeanCreator()
    }

    /**
     * Formats a timestamp in seconds relative to now. Under 60 s gives 刚刚, 60 s up to an hour
     * gives whole minutes plus one, and an hour or more gives whole hours plus one; for example,
     * diff 120 gives 3分钟前 and diff 3700 gives 2小时前. A createAt later than now gives a negative
     * diff, which also yields 刚刚.
     */
    private fun convertTime(createAt: Long): String {
        val diff = System.currentTimeMillis() / 1000 - createAt
        return if (diff >= 3600) {
            "${TimeUnit.SECONDS.toHours(diff) + 1}小时前"
        } else if (diff < 60) {
            "刚刚"
        } else {
            "${TimeUnit.SECONDS.toMinutes(diff) + 1}分钟" + "前"
        }
    }
    //转换Im消息
    fun toImFeed(): CommonFeedTheme {
        val imgUrl = ""
        val duration:Float = this.duration
        val photoModel = PhotoModel()
        photoModel.isLocalFeed = true
        photoModel.owner = getUserId()
        photoModel.userName = getUserName()
        photoModel.userAvatar = getUserAvatar()

        photoModel.id = this.releaseId
        photoModel.fileId = this.releaseId
        // A fileType of 1 maps to type 1, and any other value becomes 2.
        photoModel.type = if (this.fileType == 1) 1 else 2

        photoModel.img = imgUrl
        photoModel.imgSmall = imgUrl
        photoModel.video = imgUrl

        photoModel.duration = duration
        // createAt is in seconds, matching convertTime. Because it is set to now, convertTime sees
        // a diff near zero and returns 刚刚.
        photoModel.createAt = System.currentTimeMillis() / 1000
        photoModel.timeDesc = convertTime(photoModel.createAt ?: 0L)
        val imFeed = CommonFeedTheme().apply {
            source = photoModel
        }
        return imFeed
    }
}
