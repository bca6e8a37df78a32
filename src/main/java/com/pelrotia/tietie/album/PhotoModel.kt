/*
 * A feed item that Gson maps to and from JSON and that extends BaseFeedSource, holding media,
 * author, prop, live and sharing fields. Fields marked @Expose take part only when Gson is built
 * to exclude unannotated fields; activity lacks @Expose, so such a Gson skips it. The helper
 * methods classify the item from the numeric type, the isAlbum flag and the relation string.
 * updataRemark keeps userName in step with remark and realName.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.pelrotia.tietie.base.BaseFeedSource

@Keep
data class PhotoModel(
    @Expose
    var isLocalFeed: Boolean = false,

    @Expose
    var isSelectFeed: Boolean = false,

    /**
     * 作者
     */
    @Expose
    var owner: String? = null,

    /**
     * 用户头像跳转
     */
    @Expose
    var avatarGoto: String? = null,

    /**
     * 图片
     */
    @Expose
    var fileId: String? = null,

    @Expose
    var img: String? = null,

    @Expose
    var imgSmall: String? = null,

    @Expose
    var imgId: String? = null,

    @Expose
    var date: String? = null,

    @Expose
    var timeDesc: String? = null,

    @Expose
    var userName: String? = null,

    @Expose
    var remark: String? = null,

    @Expose
    var realName: String? = null,

    @Expose
    var userAvatar: String? = null,

    /**
     * 1为图片 2为视频 3为音频
     */
    @Expose
    var type: Int? = null,
    /**
     * 视频链接
     */
    @Expose
    var video: String? = null,
    /**
     * 时长
     */
    @Expose
    var duration: Float? = null,

    @Expose
    var likeStatus: Int = 0,

    @Expose
    var publishFinished: Boolean = false,

    @Expose
    var isSelect:Boolean = false,

    var activity:ActivityResp? = null,

    /**
     * 直播
     */
    @Expose
    var isLiveFeed:Int = -1,
    @Expose
    var liveFeedStatus:Int = -1,
    @Expose
    var inCompleteTime:Int = -1,
    @Expose
    var emojiImg:EmojiImgData? = null,
    @Expose
    var replyFeed:ReplyFeedData? = null,
    @Expose
    var canSeeAvatars:List<String>? = null,
    @Expose
    var canSeeCnt:Int? = null,
    @Expose
    var receiveName:String? = null,
    @Expose
    var propId:String? = null,
    @Expose
    var propOffline:Int? = null,
    @Expose
    var propFinish:Int? = null,
    @Expose
    var propShareUrl:ShareProp? = null,  // 动态分享页
    @Expose
    var propDetail:String? = null,
    @Expose
    var propDesc:String? = null,  // 道具描述
    @Expose
    var propBtnColor:String? = null,
    @Expose
    var propAttend:Int? = null,
    @Expose
    var sameStyleOn:Int? = null,
    @Expose
    var gifOn:Int? = null,
    @Expose
    var audio:String? = null,
    @Expose
    var relation:String? = null,
    @Expose
    var isAlbum:Int? = null,
    @Expose
    var visible:Int? = null,
    @Expose
    var recommendType:String? = null,
    @Expose
    var moreOperation:List<Operation>? = null,
    @Expose
    var publicShare:PublicShare? = null, // 公开动态分享策略
    @Expose
    var shareImGroup:ShareImGroupModel? = null,
    @Expose
    var activityPropConfig:ActivityPropConfig? = null,
    @Expose
    var rightIcon:RightIcon? = null,
    @Expose
    var remind:Remind? = null,
    @Expose
    var remindClear:Int? = null,
    @Expose
    var propGoto:PropGoto? = null,
    @Expose
    var pet:Pet? = null,
):BaseFeedSource() {
    // A null type gives false here and in isAudio and isImage; per the type field's comment, 2 is
    // video, 3 audio and 1 image.
    fun isVideo():Boolean{
        return type!=null && type == 2
    }
    fun isAudio():Boolean{
        return type!=null && type == 3
    }

    fun isImage():Boolean{
        return type!=null && type == 1
    }


    // Loading is judged only by img: null or an empty string counts as loading, whatever the media
    // type.
    fun isLoading():Boolean{
        return img.isNullOrEmpty()
    }

    // Only an isAlbum of exactly 1 counts; null, 0 or any other value gives false.
    fun isAlbumFeed(): Boolean {
        return isAlbum != null && isAlbum == 1
    }

    // Relation matching is exact and case-sensitive, so null or any other string makes isFriend,
    // isSelf and isNone all false.
    fun isFriend(): Boolean {
        return relation == "friend"
    }

    fun isSelf(): Boolean {
        return relation == "self"
    }

    fun isNone(): Boolean {
        return relation == "none"
    }

    /**
     * An empty remark falls back to the real name.
     */
    fun updataRemark(r: String) {
        // The new remark is stored even when empty, so later reads of remark see the raw value.
        remark = r
        // For example, updataRemark("") sets userName to realName (possibly null), while
        // updataRemark("abc") sets userName to "abc".
        if(remark.isNullOrEmpty()){
            userName = realName
        }else{
            userName = remark
        }
    }
}
