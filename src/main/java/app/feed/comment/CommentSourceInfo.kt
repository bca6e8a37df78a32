package app.feed.comment

import app.feed.CommentSource

/** The screen that a CommentViewModel serves. */
class CommentSourceInfo(val source: CommentSource)
