/*
 * Walks the sign-in screens as a user would. A phone number and privacy consent on LoginActivity
 * lead to VerifyCodeActivity. The code the ApiServer stored for that phone then signs in a new
 * user, who is sent to SetUserInfoActivity. There an avatar is picked and uploaded and a name is
 * saved before MainActivity starts. The server's store is checked for the session's user id, name,
 * avatar URL and uploaded file. A second test enters a wrong code and expects the server's refusal
 * text as a toast.
 */
package com.pelrotia.tietie.login

import android.app.Activity
import android.content.Intent
import android.content.pm.Signature
import android.net.Uri
import android.view.View
import android.widget.EditText
import app.di.RetrofitUtil
import app.login.UserKt
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.R
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.setting.SetUserInfoActivity
import com.pelrotia.tietie.util.lastClickTime
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Phone + code sign-in through the screens, then the new user's profile setup, against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInFlowTest {
    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = ApiServer.start()
        RetrofitUtil.updateClient()
        // The app's package info is given one signature, so code that reads the package signatures
        // finds one.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().packageName).signatures = arrayOf(Signature("0102"))
    }

    private fun nextStarted(): Intent {
        var next: Intent? = null
        // Polls until a started intent with an explicit component appears. Intents without a
        // component are consumed and skipped along the way.
        Screens.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component != null }?.also { next = it } != null }
        // If no matching intent was seen during the wait, next stays null and the test fails here.
        return next ?: throw AssertionError("no screen started")
    }

    private fun click(activity: Activity, id: Int) {
        // The click guard is reset before every tap, so taps made close together are not dropped.
        lastClickTime = 0L
        activity.findViewById<View>(id).performClick()
    }

    @Test
    fun newNumberSignsInAndSetsItsProfile() {
        val phone = "13900000007"
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.etPhoneNumber).setText(phone)
        // The privacy box must be ticked before continue moves on.
        click(login, R.id.ivAgreePrivacy)
        click(login, R.id.tvContinue)
        val toCode = nextStarted()
        assertEquals(VerifyCodeActivity::class.java.name, toCode.component!!.className)

        val verify = Robolectric.buildActivity(VerifyCodeActivity::class.java, toCode).setup().get()
        // The real code is read from the server's store of sent codes for this phone.
        verify.findViewById<EditText>(R.id.etVerifyCode).setText(server.store.codes[phone])
        click(verify, R.id.tvContinue)
        val toProfile = nextStarted()
        // a new user has no name or avatar yet, so the profile screen comes next
        assertEquals(SetUserInfoActivity::class.java.name, toProfile.component!!.className)
        val userId = server.store.phones[phone]
        assertEquals(userId, UserKt.getUserId())
        // The profile screen receives the new user's id as an extra, and it must match the id the
        // server gave the phone.
        assertEquals(userId, toProfile.getStringExtra("userId"))

        val profile = Robolectric.buildActivity(SetUserInfoActivity::class.java, toProfile).setup().get()
        click(profile, R.id.ivHead)
        // Tapping the head starts an activity for result, and the shadow hands that request back
        // here.
        val pick = shadowOf(profile).nextStartedActivityForResult
        val image = File(profile.cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // A three-byte file is returned as the picked image. Its upload sets uploadModel, which
        // the next line waits for.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        Screens.idleUntil { profile.uploadModel != null }
        profile.viewBinding.etName.setText("小贴")
        click(profile, R.id.rlBtn)
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        val user = server.store.users[userId]!!
        assertEquals("小贴", user["name"])
        assertEquals(profile.uploadModel!!.url, user["avatar"])
        // The avatar URL must end with the key of a file the server actually stored.
        assertNotNull(server.store.files.keys.find { (user["avatar"] as String).endsWith(it) })
    }

    @Test
    fun wrongCodeShowsTheServersRefusal() {
        val phone = "13900000008"
        val verify = Robolectric.buildActivity(VerifyCodeActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), VerifyCodeActivity::class.java).putExtra("phoneNumber", phone)).setup().get()
        verify.findViewById<EditText>(R.id.etVerifyCode).setText("000000")
        click(verify, R.id.tvContinue)
        // The toast is checked only after the loading dialog closes, which happens once the server
        // has answered.
        Screens.idleUntil { !verify.loadingDialog.isShowing }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
    }
}
