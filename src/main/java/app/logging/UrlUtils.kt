package app.logging

import android.net.Uri

object UrlUtils {
    /** The url with the page's experiment group ("ab") added to its query. */
    @JvmStatic
    fun appendAb(url: String, ab: String): String = Uri.parse(url).buildUpon().appendQueryParameter("ab", ab).build().toString()
}
