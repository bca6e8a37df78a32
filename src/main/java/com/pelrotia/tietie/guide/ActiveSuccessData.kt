package com.pelrotia.tietie.guide

/** What the active-success dialog shows: its texts, the friends' avatars and the free invite and upgrade places. */
data class ActiveSuccessData(
    val title: String,
    val desc: String,
    val canUpgrade: Int,
    val canInvite: Int,
    val friends: List<String?>,
    val friendsCnt: Int
)
