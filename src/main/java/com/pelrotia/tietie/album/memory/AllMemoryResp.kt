/*
 * Gson-parsed response holding a nullable memory list and an integer more value.
 */
package com.pelrotia.tietie.album.memory

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class AllMemoryResp(
    @Expose
    var list: List<MemoryModel>? = null,

    @Expose
    var more: Int = 0
) {
}
