package core.app.main.memory.friend

import com.pelrotia.tietie.innergoto.gotoimpl.MemoryFriendData

/** A picked friend's id, for the comma-joined ids of the pick event. */
object FriendIdFormatter : (MemoryFriendData) -> CharSequence {
    override fun invoke(data: MemoryFriendData): CharSequence = data.userId
}
