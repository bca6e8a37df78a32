/*
 * Gson model holding a nullable list of strings under JSON key list.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep

import com.google.gson.annotations.Expose

@Keep
data class NotifyPullResponse2(@Expose var list: MutableList<String>? = null)
