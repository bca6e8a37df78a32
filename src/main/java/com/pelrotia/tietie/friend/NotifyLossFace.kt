/*
 * Gson model of one notification about a feed, with final video URL and cover, compared by
 * notification id alone.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class NotifyLossFace(
    @Expose
    var notifyId: String? = null,
    @Expose
    var feedId: String? = null,
    @Expose
    var finalVideoUrl:String?=null,
    @Expose
    var finalVideoCover:String?=null
) {
    // Identity is the notification id only
    override fun equals(other: Any?): Boolean {
        if (other !is NotifyLossFace) return false
        return notifyId == other.notifyId
    }

    /**
     * A null id hashes to 0, which matches equals, where any two instances with null ids are
     * equal.
     */
    override fun hashCode(): Int {
        return notifyId?.hashCode() ?: 0
    }
}
