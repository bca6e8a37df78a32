/*
 * Reports whether a call succeeded, with a user id that defaults to "invalid_userid".
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class UserResultModel(
        @Expose
        var isSuccess: Boolean = false,
        @Expose
        var userid: String = "invalid_userid"
)
