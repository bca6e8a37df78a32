package app.event

/** Posted when a feed's comment page closes. */
class CommentDestroyEvent
