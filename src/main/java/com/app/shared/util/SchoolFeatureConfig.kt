package com.app.shared.util

/** Feature state of the feed pages: the feed whose comment draft the comment input keeps. */
object SchoolFeatureConfig {
    /** The draft of the comment input: the feed it was last opened for. */
    val commentDraft = CommentDraft()

    fun updateCommentDraft(feedId: String) {
        commentDraft.feedId = feedId
    }

    class CommentDraft(var feedId: String = "")
}
