/*
 * Gson model for the current user's own profile within a group; each field is nullable and
 * defaults to null, so a JSON key that is absent or null leaves the matching property null.
 */
package com.pelrotia.tietie.chat.group

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from stripping or renaming the class, which Gson needs to reach the
 * properties by reflection.
 */
@Keep
data class SelfInfo(@SerializedName("avatar") var avatar: String? = null,
                    @SerializedName("groupRole") var groupRole: String? = null,
                    @SerializedName("groupSetting") var groupSetting: GroupSetting? = null,
                    @SerializedName("joinTime") var joinTime: Long? = null,
                    @SerializedName("name") var name: String? = null,
                    @SerializedName("show") var show: Int? = null,
                    @SerializedName("userId") var userId: String? = null) {}
