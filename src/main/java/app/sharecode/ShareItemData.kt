package app.sharecode

/** One share text of the guide: "No.1".., the text, whether it is still to send, and what shows once sent. */
data class ShareItemData(
    val showIndex: String,
    val content: String,
    var checked: Boolean = true,
    val completeContent: String = ""
)
