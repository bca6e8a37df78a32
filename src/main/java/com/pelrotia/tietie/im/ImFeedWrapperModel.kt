/*
 * Mutable data holder that pairs a remoteid and its UserModel with a list of PhotoModel entries,
 * nextPageParams and remain. Every field is nullable, defaults to null and is marked @Expose for
 * Gson.
 */
package com.pelrotia.tietie.im

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.login.UserModel

@Keep
data class ImFeedWrapperModel(
        @Expose var remoteid: String? = null,
        @Expose var remoteUserInfo: UserModel? = null,
        @Expose var userid: String? = null,
        @Expose var list: MutableList<PhotoModel>? = null,
        @Expose var nextPageParams: String? = null,
        @Expose var remain: Int? = null
)
