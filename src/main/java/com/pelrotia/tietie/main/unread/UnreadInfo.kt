package com.pelrotia.tietie.main.unread

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.pelrotia.tietie.main.FriendInteract

/** What the main screens show as unread: invitations, friends' new photos, interactions (also on school feeds). */
@Keep
data class UnreadInfo(
    @Expose var friendInvite: FriendInvite? = null,
    @Expose var friendPublish: FriendPublish? = null,
    @Expose var friendInteract: FriendInteract? = null,
    @Expose var schoolInteract: SchoolInteract? = null
)
