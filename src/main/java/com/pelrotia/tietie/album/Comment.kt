/*
 * Holds one comment with its author and the user it replies to, and packs it into a Parcel in a
 * fixed field order that createFromParcel reads back in the same order. The nullable createTime
 * and the two users are each preceded by an int flag, 0 for null and 1 for present.
 */
package com.pelrotia.tietie.album

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.pelrotia.tietie.login.UserModel

@Keep
data class Comment(
        @Expose var content: String? = null,  // 评论内容
        @Expose var avatarGoto: String? = null, // 头像
        @Expose var timeDesc: String? = null, // 发布时间
        @Expose var createTime: Long? = null, // 评论时间戳
        @Expose var commentId: String? = null,
        @Expose var user: UserModel? = null,  // 发评论的用户
        @Expose var replyUser: UserModel? = null, //  回复的用户
        @Expose var canReply: String? = null //  谁可以回复该评论
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes must stay in exactly the order createFromParcel reads them, so a new field has to go
     * in at the same place in both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(content)
            writeString(avatarGoto)
            writeString(timeDesc)
            // Copied to a local so the smart cast to Long holds for writeLong, since a var
            // property can't be smart-cast.
            val time = createTime
            if (time == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(time)
            }
            writeString(commentId)
            if (user == null) {
                writeInt(0)
            } else {
                writeInt(1)
                user?.writeToParcel(this, flags)
            }
            if (replyUser == null) {
                writeInt(0)
            } else {
                writeInt(1)
                replyUser?.writeToParcel(this, flags)
            }
            writeString(canReply)
        }
    }

    companion object CREATOR : Parcelable.Creator<Comment> {
        override fun createFromParcel(parcel: Parcel): Comment {
            return parcel.run {
                // Arguments are evaluated left to right, so each readInt flag is read just before
                // the value it guards. A 0 flag means no value follows; for example, a null
                // createTime writes only 0 and reads back as null.
                Comment(readString(), readString(), readString(),
                        if (readInt() == 0) null else readLong(), readString(),
                        if (readInt() == 0) null else UserModel.CREATOR.createFromParcel(this),
                        if (readInt() == 0) null else UserModel.CREATOR.createFromParcel(this),
                        readString())
            }
        }

        override fun newArray(size: Int): Array<Comment?> {
            return arrayOfNulls(size)
        }
    }
}
