/*
 * Holds a cached friend list that Gson reads and writes under the JSON key "list".
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FriendCacheModel(@SerializedName("list") var list: List<FriendModel>? = null)
