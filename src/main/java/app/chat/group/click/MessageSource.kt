package app.chat.group.click

/**
 * Where group info came from: the local cache, or the server.
 */
enum class MessageSource {
    LOCAL,
    NET
}
