package app.sharecode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.share.ShareInfo
import com.pelrotia.tietie.setting.ShareContent

/**
 * The register-share guide's state: its texts and the shares still to send (one flag per text,
 * true until its share went out), the shares sent, and how many let the user go on.
 */
class ShareViewModel : ViewModel() {
    var titleImg = ""
    var skipThreshold: Int? = -1
    var completeContent = ""
    var contents: ArrayList<ShareContent>? = null
    val checkedItems = MutableLiveData(arrayOf(true, true, true))
    val shareCount = MutableLiveData(0)
    /** The text whose share button was tapped last, and the channel its share went to. */
    var curClickItem: Int? = null
    var shareInfo: ShareInfo? = null
    /** A pasted share code is handled once. */
    var isHandled = false
}
