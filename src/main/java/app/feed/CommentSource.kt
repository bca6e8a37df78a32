package app.feed

/**
 * The screen a comment list is opened from; [source] is sent as the pageSource of its requests.
 */
enum class CommentSource(val source: String) {
    ALBUM("albumFeedDetail"),
    PERSONAL("profileFeedDetail"),
    SINGLE("singleFeedDetail")
}
