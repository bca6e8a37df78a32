package lib.app.main.feed.share

/** The delete confirmation's button: hands the feed to the screen's DeleteCallback. */
class DeleteConfirmListener(
    private val deleteCallback: DeleteCallback?,
    private val request: ShareRequest
) : () -> Unit {
    override fun invoke() {
        deleteCallback?.onDelete(request)
    }
}
