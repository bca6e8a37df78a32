package app.event

/** Posted when a feed's comment page opens. */
class CommentPageShowEvent
