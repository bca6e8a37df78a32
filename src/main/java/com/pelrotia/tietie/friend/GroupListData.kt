/*
 * Wraps the group summaries found under the JSON key "groups", which stays null when the key is
 * absent.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GroupListData(@SerializedName("groups") var groups: List<SimpleGroupInfo>? = null)
