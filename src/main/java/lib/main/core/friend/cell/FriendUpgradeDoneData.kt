package lib.main.core.friend.cell

/** The friend-limit upgrade once taken. */
data class FriendUpgradeDoneData(val title: String, val subtitle: String, val clickText: String)
