/*
 * Supplies the channel, the stored user ID and fixed app and version codes to the ExtraInfo base.
 */
package app.info

import app.AppPrefs
import app.hotfix.core.ExtraInfo
import app.common.context.AppContextHolder
import com.pelrotia.tietie.AppApplication

class AppInfoProvider : ExtraInfo() {

    override fun getChannel(): String {
        return (AppContextHolder.context as AppApplication).channel2
    }

    override fun getUserId(): String {
        // A missing or null preference becomes an empty string.
        return AppPrefs.getString("tie_user_id_fsiwe", "") ?: ""
    }

    override fun getAppId() = 790

    override fun getVersionCode() = 790
}
