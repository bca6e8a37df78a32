/*
 * Gson data holder whose two fields carry @Expose, so Gson instances that map only exposed fields
 * still read and write both.
 */
package com.pelrotia.tietie.camera

import androidx.annotation.Keep

import com.google.gson.annotations.Expose

@Keep
data class LiveFeedModel(
        @Expose
        val leftSeconds: Long,
        @Expose
        val unlockDate: String
)
