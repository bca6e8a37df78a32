/*
 * Gson-mapped total plus a RealMojiLikeResp list, keyed by the Kotlin field names.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class LikeMiniResp(
    @Expose var total: Int? = null,
    @Expose var list: List<RealMojiLikeResp>? = null
)
