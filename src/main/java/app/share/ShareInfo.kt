package app.share

/** A share channel: its icon, its label and its type key ("wechat", "qq", "copy"...). */
data class ShareInfo(val icon: String, val name: String, val type: String)
