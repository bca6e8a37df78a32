package app.feature.core.visible

/**
 * One choice of the who-can-see sheet: a friend, "all friends" or the school. Each shows
 * [selectedIcon] while chosen and [unselectedIcon] otherwise; [canComplete] false (the school
 * not yet set) keeps the sheet from confirming it and [toast] tells why.
 */
class FriendItem(
    var isSelected: Boolean,
    val id: String,
    val name: String,
    val selectedIcon: String,
    val unselectedIcon: String,
    val toast: String = "",
    val canComplete: Boolean = true
)
