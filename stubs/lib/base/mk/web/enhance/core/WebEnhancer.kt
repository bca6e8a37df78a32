// Stand-in for the MK web kit's (not served) page enhancer: holds the view laid over a web page
// (loading and time-out states) and takes the page's title-bar updates for it.
package lib.base.mk.web.enhance.core

import android.app.Activity
import android.view.View

class WebEnhancer(private val activity: Activity) {
    var enhanceView: View? = null

    fun updateTitleBar(isShowBack: Boolean, netInfo: String?, title: String?) {
        activity.title = title ?: ""
    }
}
