/*
 * Serializable record of one audio feed entry with its id, audio URL and two creation times; each
 * field is marked for Gson with @Expose.
 */
package com.pelrotia.tietie.speaker

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import java.io.Serializable

@Keep
data class AudioFeed(
    @Expose
    var feedId: String = "",
    @Expose
    var audioUrl: String = "",
    @Expose
    var createAt: Long = 0,

    @Expose
    var createAtMilliSeconds: Long = 0,
) : Serializable
