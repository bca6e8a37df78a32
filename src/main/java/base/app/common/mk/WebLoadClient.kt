package base.app.common.mk

import android.webkit.WebView
import android.webkit.WebViewClient
import com.pelrotia.tietie.mk.MKWebActivity

/** Client of MKWebActivity's page: the loading dialog shown before the load goes once the page has loaded. */
class WebLoadClient(private val activity: MKWebActivity) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        MKWebActivity.getLoadingDialogOf(activity).dismissIfShowing()
    }
}
