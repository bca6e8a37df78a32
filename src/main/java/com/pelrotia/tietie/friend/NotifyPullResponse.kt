package com.pelrotia.tietie.friend

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 通知集合
 */
@Keep
data class NotifyPullResponse(

        /**
         * 邀请
         */
        @Expose
        @SerializedName("notify_new_invite")
        var notifyNewInvite: MutableList<NotifyModel>? = null,

        /**
         * 接受
         */
        @Expose
        @SerializedName("notify_new_accept")
        var notifyNewAccept: MutableList<NotifyModel>? = null,

        /**
         * 推荐
         */
        @Expose
        @SerializedName("notify_recommend_invite")
        var notifyRecommendInvite: MutableList<NotifyModel>? = null,

        /**
         * 联系人邀请
         */
        @Expose
        @SerializedName("notify_contact_invite")
        var notifyContactInvite: MutableList<NotifyModel>? = null,

        /**
         * 群邀请通知
         */
        @SerializedName("notify_group_invite")
        var notifyGroupInvite: MutableList<NotifyModel>? = null,

        @SerializedName("notify_loss_face")
        var notifyLossFace: MutableList<NotifyLossFace>? = null
)
