package client.project.app.model

import com.pelrotia.tietie.friend.User

/** A friend to pick on the send-photo screen; [selectState] 1 is picked. */
data class FriendSelectItem(val user: User?, var selectState: Int = 1)
