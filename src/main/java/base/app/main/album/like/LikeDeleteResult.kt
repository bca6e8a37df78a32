package base.app.main.album.like

/** Whether the like [likeId] was deleted. */
data class LikeDeleteResult(val success: Boolean, val likeId: String)
