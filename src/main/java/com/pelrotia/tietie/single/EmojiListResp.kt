/*
 * Gson-mapped response: a nullable show time and EmojiModel list, plus two description strings
 * that default to empty.
 */
package com.pelrotia.tietie.single

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class EmojiListResp(
    @Expose
    var showTime: String? = null,
    @Expose
    var list: List<EmojiModel>? = null,
    @Expose
    var listDesc: String = "",
    @Expose
    var captureDesc: String = "",
)
