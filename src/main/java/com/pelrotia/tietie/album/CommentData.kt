/*
 * Holds one comment's fields as nullable strings plus the poster's UserModel, each marked @Expose
 * for Gson, with @Keep guarding the class against shrinking.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.pelrotia.tietie.login.UserModel

@Keep
data class CommentData(
    @Expose
    var owner: String? = null,
    @Expose
    var type: String? = null,
    @Expose
    var content: String? = null,
    @Expose
    var userInfo: UserModel? = null,
    @Expose
    var icon: String? = null,
    @Expose
    var createAt: String? = null
)
