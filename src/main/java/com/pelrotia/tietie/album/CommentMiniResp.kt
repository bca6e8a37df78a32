/*
 * Holds a comment preview parsed by Gson: a total count and Comment entries.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class CommentMiniResp(
    @Expose
    var total: Int? = null,
    @Expose
    var list: List<Comment>? = null
)
