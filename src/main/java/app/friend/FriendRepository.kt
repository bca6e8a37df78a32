/*
 * Wraps the friend API calls, building a FriendApi client through RetrofitUtil on each call and
 * mostly returning what data() yields. Accepting a recommendation shows the server message as a
 * toast on the main thread. The refusals call data() but return the whole response or a success
 * flag. The share code is kept in an instance field after the first fetch, so later calls reuse
 * it.
 */
package app.friend

import app.di.RetrofitUtil
import common.toast.ToastUtil
import com.pelrotia.tietie.api.ApiResponse
import com.pelrotia.tietie.friend.ShareCodeResponseV2
import com.pelrotia.tietie.friend.UserResultModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FriendRepository {
    private var shareCode: ShareCodeResponseV2? = null

    suspend fun getFriends(from:String?) =RetrofitUtil.create(FriendApi::class.java).fetchFriends(from)
            .data();

    suspend fun acceptRecommend(
        userId: String,
        source:String,
        meta:String?,
        remark: String?,
        userTypeSafe: String
    ): ApiResponse<Any> {
        val ret = RetrofitUtil.create(FriendApi::class.java)
            .acceptRecommend(userId, source, meta, remark, userTypeSafe)
        // The toast needs the main dispatcher, and it shows errmsg whatever the errcode is.
        withContext(Dispatchers.Main) {
            ToastUtil.show(ret.errmsg, 0)
        }
        return ret
    }

    suspend fun refuseRecommend(
        userId: String,
        type: String,
        extra: String?,
        notifyType: String
    ): ApiResponse<Any> {
        val ret = RetrofitUtil.create(FriendApi::class.java)
            .refuseRecommend(userId, type, extra, notifyType)
        // The unwrapped value is ignored, and the caller gets the full response.
        ret.data()
        return ret
    }


    suspend fun refuseRequest(
        userId: String,
        nickname: String,
        source: String,
        userType: String
    ): UserResultModel {
        val ret = RetrofitUtil.create(FriendApi::class.java)
            .refuseFriend(userId, nickname, source, userType)
        ret.data()
        // Success means errcode 0; for example, errcode 1 gives a model holding false for this
        // userId.
        return UserResultModel(ret.errcode == 0, userId)
    }

    suspend fun notifyPull() = RetrofitUtil.create(FriendApi::class.java).pullNotify().data()

    suspend fun notifyShow(assetType: String) {
        RetrofitUtil.create(FriendApi::class.java).markNotifyLooked(assetType).data()
    }

    suspend fun acceptRequest(
        userId: String,
        nickname: String,
        source: String,
        meta:String?
    ) = RetrofitUtil.create(FriendApi::class.java).acceptFriend(userId, nickname, source, meta).data()

    suspend fun getRecommendList(type: Int, recommendListReason :String?)= RetrofitUtil.create(FriendApi::class.java).fetchRecommendList(type, recommendListReason).data();

    // The share code is fetched once and then served from the cache
    suspend fun getShareCodeV2() =
        (shareCode ?: RetrofitUtil.create(FriendApi::class.java).fetchShareCode().data().apply {
            // The cache lives per repository instance and is never cleared, so a null result leads
            // to another fetch on the next call.
            shareCode = this
        })
}
