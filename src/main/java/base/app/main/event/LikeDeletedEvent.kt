package base.app.main.event

/** Posted when a like was deleted, for the screens that show likes. */
class LikeDeletedEvent
