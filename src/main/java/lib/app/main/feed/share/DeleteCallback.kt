package lib.app.main.feed.share

/** What the screen that shows a FeedShareFragment does when its feed is to be deleted. */
fun interface DeleteCallback {
    fun onDelete(request: ShareRequest)
}
