package com.pelrotia.tietie.main.unread

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

/** Unread info: the newest interactions on the user's school feeds (eventTime orders updates). */
@Keep
data class SchoolInteract(
    @Expose var eventTime: Int = 0,
    @Expose var count: Int = 0,
    @Expose var clickGoto: String? = null,
    @Expose var icon: String? = null,
    @Expose var title: String? = null
)
