package app.setting

import android.app.Activity
import android.content.Intent
import android.view.View
import app.util2.openLuaWithCommonParams
import com.pelrotia.tietie.setting.common.CommonSettingActivity
import com.pelrotia.tietie.setting.testself.TestSelfActivity

/** The setting screen's row taps: each opens its page from the screen it is given. */
class CommonSettingClickAction(private val activity: Activity) : (View) -> Unit {
    override fun invoke(view: View) = activity.startActivity(Intent(activity, CommonSettingActivity::class.java))
}

class TestClickAction(private val activity: Activity) : (View) -> Unit {
    override fun invoke(view: View) = activity.startActivity(Intent(activity, TestSelfActivity::class.java))
}

/** Opens the school search page with the user's school. */
class SchoolClickAction(private val activity: Activity) : (View) -> Unit {
    override fun invoke(view: View) = openLuaWithCommonParams(activity, mapOf())
}
