package app.feed

/**
 * Where a PublishBean stands in the publish chain: its file still to upload, or uploaded and the
 * feed to release. Stored by constant name (PublishBean's Parcel).
 */
enum class FeedType {
    UPLOAD_FILE,
    RELEASE
}
