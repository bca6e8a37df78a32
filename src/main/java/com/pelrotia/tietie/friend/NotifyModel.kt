/*
 * Gson model of a friend notification with its user, its recommended friends and its log map;
 * equals and hashCode compare only notifyId, while copy and toString still use all fields.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelrotia.tietie.login.UserModel

@Keep
data class NotifyModel(
    @Expose
    var isClear: Boolean = false,

    @Expose
    var source: String? = null,
    @Expose
    var type: String? = null,
    @Expose
    @SerializedName("remoteid")
    var remoteId: String? = null,
    @Expose
    var userInfo: UserModel? = null,

    @Expose
    var notifyId: String? = null,

    @Expose
    var recommendText: String? = null,
    @Expose
    var recommendFriends: List<RecommendFriend>? = null,
    @Expose
    var recommenderUserInfo: UserModel? = null,
    @Expose
    var logMap: HashMap<String, String>? = null,
    @Expose
    var subTitle: String? = null
) {
    // Identity is the notification id only
    override fun equals(other: Any?): Boolean {
        if (other !is NotifyModel) return false
        return notifyId == other.notifyId
    }

    /**
     * Matches equals: it hashes only notifyId, so a set keeps one model per id, and all models
     * with a null id share hash 0.
     */
    override fun hashCode(): Int {
        return notifyId?.hashCode() ?: 0
    }
}
