package lib.app.core.util

/** Whether a feed's comment page (CommentFragment) is open on screen. */
object CommentStateUtils {
    @JvmStatic
    var openCmt = false

    @JvmStatic
    fun isOpenCmt() = openCmt
}
