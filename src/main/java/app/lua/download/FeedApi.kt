package app.lua.download

/** A notice to the downloader's loop. */
sealed class FeedApi {
    /** Download the task's project, or join the download of the same key. */
    class Submit(val task: Request) : FeedApi()
}
