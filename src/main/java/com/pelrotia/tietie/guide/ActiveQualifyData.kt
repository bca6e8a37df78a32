package com.pelrotia.tietie.guide

/** What the active-qualify dialog shows: the friends upgrade offer's texts and the user's friend count. */
data class ActiveQualifyData(
    val title: String,
    val desc: String,
    val btnText: String,
    val friendNum: Int
)

/** The offer the next active-qualify dialog shows; the dialog clears it when its view goes. */
object ActiveDataCache {
    @JvmField
    var data: ActiveQualifyData? = null
}
