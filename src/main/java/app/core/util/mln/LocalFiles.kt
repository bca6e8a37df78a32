package app.core.util.mln

import app.lua.download.Response
import java.io.File
import java.net.URI

/**
 * The script file a url names inside the project directory a response found: the url's last
 * path segment, "index.lua" when it names none. Null when the response holds no directory.
 */
fun localFileOf(response: Response?, uri: URI): File? {
    val dir = response?.path ?: return null
    val name = uri.path?.substringAfterLast('/')?.takeIf { it.endsWith(".lua") } ?: "index.lua"
    return File(dir, name)
}
