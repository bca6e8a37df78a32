/*
 * Holds the home index data that Gson reads from JSON, one property per key. Only tipsText,
 * friendsCount and uploadAlbumFriendMin have no default. Every other property falls back to null,
 * or to zero for uploadAlbumTimeLimit and newFeedInteract. Nested objects, some defined in the
 * setting and upload packages, carry the guide, audio, school, invite, IM and prop settings.
 */
package com.pelrotia.tietie.camera

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelrotia.tietie.setting.RegGuideResp
import com.pelrotia.tietie.upload.PublishUpgradeResp
import com.pelrotia.tietie.upload.SpeakerGuide

/**
 * Keep stops shrinking from renaming or removing this class, so Gson's reflective lookup still
 * finds it. The property speakerGuide is read from the key audioGuide. The last four properties
 * are var, so callers can replace them after parsing.
 */
@Keep
data class HomeIndexModel(
    @Expose val tipsText: String,
    @Expose val friendsCount: Int,
    @Expose val uploadAlbumFriendMin: Int,
    @Expose val uploadAlbumTimeLimit: Long = 0L,
    @Expose val newFeedInteract: Int = 0,
    @Expose val liveFeedModel: LiveFeedModel? = null,
    @SerializedName("friendsUpgrade")
    val friendsUpgrade: FriendUpgradeResp? = null,
    @SerializedName("friendShareGuide")
    val friendShareGuide: RegGuideResp? = null,
    @SerializedName("friendsUpgradePop")
    val friendsUpgradePop: PublishUpgradeResp? = null,
    @SerializedName("audioGuide")
    val speakerGuide: SpeakerGuide? = null,
    @SerializedName("audioConfig")
    val audioConfig: AudioConfig? = null,
    @SerializedName("school")
    val school: SchoolModel? = null,
    @SerializedName("widgetGuideExp")
    val widgetGuideExp: Int? = null,
    @SerializedName("audioUnread")
    val audioUnread: Int? = null,
    @SerializedName("schoolRewardPop")
    val schoolRewardPop: SchoolRewardPop? = null,
    @SerializedName("schoolGuidePop")
    val schoolGuidePop: SchoolGuidePop? = null,
    @SerializedName("inviteConfig")
    val inviteConfig: InviteConfig? = null,
    @SerializedName("hitPublishWord")
    val hitPublishWord: Int? = null,
    @SerializedName("pullInfo")
    var pullInfo: PullInfo? = null,
    @SerializedName("imConfig")
    var imConfig: ImConfig? = null,
    @SerializedName("propConfig")
    var propConfig: PropConfig? = null,
    @SerializedName("background")
    var background: String? = null,

    )
