/*
 * Pairs an id with an integer audit status read from JSON.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class AuditModel(
        @Expose
        val id: String,
        @Expose
        val status: Int
) {

}
