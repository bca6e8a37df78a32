package lib.main.core.friend.cell

/** The friend-limit upgrade offer: its texts and the seconds left to take it. */
data class FriendUpgradeData(
    val title: String,
    val subtitle: String,
    val clickText: String,
    var secondsLeft: Long,
    val endText: String
)
