/*
 * Wraps a list of group session ids, which is empty by default.
 */
package com.pelrotia.tietie.session.sessionbean

import androidx.annotation.Keep

@Keep
data class GroupSessionList (
    @Keep var idList: List<String> = ArrayList()
)
