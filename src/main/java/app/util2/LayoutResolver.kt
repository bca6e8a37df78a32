package app.util2

import app.widget.BaseWidgetProvider
import app.widget.helper.DeviceFlags
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.FeedModel
import com.pelrotia.tietie.widget.PhotoAppWidgetSmall

/** The layout a photo widget of the given kind shows a feed in. */
object LayoutResolver {
    @JvmStatic
    fun getLayoutId(feed: FeedModel?, widgetClass: Class<out BaseWidgetProvider>): Int = when {
        widgetClass != PhotoAppWidgetSmall::class.java -> R.layout.photo_widget_medium
        DeviceFlags.isVivo() -> R.layout.photo_widget_small_vivo
        else -> R.layout.photo_widget_small
    }
}
