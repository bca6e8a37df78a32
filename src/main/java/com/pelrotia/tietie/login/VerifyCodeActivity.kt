/*
 * Verification-code step of phone login: shows the number passed in the launching intent, runs a
 * 60-second resend countdown and coordinates the soft keyboard with the input panel. The login
 * result and API errors arrive through LoginViewModel LiveData and close the loading dialog. A
 * result with both a name and an avatar leads to MainActivity, and any other result leads to
 * SetUserInfoActivity. The keyboard listener attached in onCreate is kept in a field so that
 * onDestroy can detach it.
 */
package com.pelrotia.tietie.login

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewTreeObserver
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.tietie.shared.databinding.ActivityVerifyCodeBinding
import app.tietie.shared.login.ContinueClickAction
import app.tietie.shared.login.LoginViewModel
import app.net.ApiError
import app.util2.RiskReporter
import cn.dreamtobe.kpswitch.util.KPSwitchConditionUtils
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import cn.dreamtobe.kpswitch.widget.CommonSwitchPanelFrameLayout
import com.galravan.mdlog.MDLog
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.setting.SetUserInfoActivity
import com.pelrotia.tietie.util.loadingDialog as createLoadingDialog
import com.pelrotia.tietie.util.setDebouncedClickListener
import com.pelrotia.tietie.util.setupStatusBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VerifyCodeActivity : AppCompatActivity() {

    private lateinit var viewBinding: ActivityVerifyCodeBinding
    private lateinit var viewModel: LoginViewModel
    /**
     * Holds the running countdown so a new countdown can cancel the old one.
     */
    private var countDownJob: Job? = null
    /**
     * Created on first access; this class only dismisses it, in onLoginResult and onApiError.
     */
    val loadingDialog: AlertDialog by lazy { createLoadingDialog("登录中") }

    /**
     * Empty when the intent carries no "phoneNumber" extra; it is still shown in the prompt and
     * sent with resend requests.
     */
    private var phoneNumber: String = ""
    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private val countDownSeconds = 60

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityVerifyCodeBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setupStatusBar()

        phoneNumber = intent.getStringExtra("phoneNumber") ?: ""

        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)

        viewBinding.tvSendCodeText.text = "验证码已发送\n至+86 $phoneNumber"

        viewBinding.root.setOnClickListener { hideKeyboard() }

        viewBinding.llNumber.setOnClickListener { showKeyboard() }

        viewBinding.ivBack.setOnClickListener {
            finish()
        }
        // Resend clears the previous send state before asking for a new code, then restarts the
        // countdown so the button is disabled again.
        viewBinding.tvSend.setOnClickListener {
            viewModel.clearSendState()
            viewModel.sendVerifyCode(phoneNumber)
            startCountDown()
        }

        // ContinueClickAction receives this activity and is attached with a 1000 ms interval.
        viewBinding.tvContinue.setDebouncedClickListener(1000L, ContinueClickAction(this))

        viewModel.loginResult.observe(this) { result ->
            onLoginResult(result)
        }

        viewModel.apiError.observe(this) { error ->
            onApiError(error)
        }

        startCountDown()

        if (keyboardListener == null) {
            MDLog.d("testIme", "isFullScreenActivity:${CommonSwitchPanelFrameLayout.g(this)} fitsSystemWindows:${viewBinding.root.fitsSystemWindows} ")
            viewBinding.panelRoot.setFullScreenActivity(
                CommonSwitchPanelFrameLayout.g(
                    this
                )
            )
            // The returned listener is kept so that onDestroy can pass the same instance to
            // detach.
            keyboardListener = KeyboardUtil.attach(this, viewBinding.panelRoot, ::onKeyboardVisibilityChanged)
            KPSwitchConditionUtils.attach(viewBinding.panelRoot, null, viewBinding.etVerifyCode)
        }
    }

    private fun onKeyboardVisibilityChanged(isShow: Boolean) {
        MDLog.d("testIme", "isShow:${isShow}")
    }

    private fun hideKeyboard() {
        KPSwitchConditionUtils.hidePanelAndKeyboard(viewBinding.panelRoot)
    }

    private fun showKeyboard() {
        KPSwitchConditionUtils.showKeyboard(viewBinding.panelRoot, viewBinding.etVerifyCode)
    }

    private fun resetResendButton() {
        viewBinding.tvSend.text = "重新发送"
        viewBinding.tvSend.isEnabled = true
    }

    // Shows the remaining seconds on the resend button, then re-enables it.
    private fun startCountDown() {
        countDownJob?.cancel()

        // The loop sleeps off the main thread, and each label update switches to Main because
        // views may only be touched there.
        countDownJob = GlobalScope.launch(Dispatchers.IO) {
            (countDownSeconds downTo 0).forEach { second ->
                withContext(Dispatchers.Main) {
                    // Counts 60, 59, … 0, which is 61 ticks of one second each, so the button
                    // re-enables about 61 seconds after it starts.
                    viewBinding.tvSend.text = second.toString()
                    viewBinding.tvSend.isEnabled = false
                }
                delay(1000)
            }

            withContext(Dispatchers.Main) {
                resetResendButton()
            }
        }
    }

    /**
     * The dialog is dismissed before the null check, so an empty result still ends the loading
     * state.
     */
    private fun onLoginResult(loginModel:  LoginModel?){
        if (loadingDialog?.isShowing == true) {
            loadingDialog.dismiss()
        }

        if (loginModel == null){
            return
        }
        KeyboardUtil.hideKeyboard(viewBinding.etVerifyCode)
        // TextUtils.isEmpty treats null as empty, so a missing userinfo, name or avatar sends the
        // user to profile setup.
        if (!TextUtils.isEmpty(loginModel.userinfo?.name) && !TextUtils.isEmpty( loginModel.userinfo?.avatar)){
            RiskReporter.reportRisk("login")
            MainActivity.start(this)
        }else{
            val intent = Intent(this, SetUserInfoActivity::class.java)
            // Missing session or user ids are passed as empty strings rather than omitted.
            intent.putExtra("sessionId", loginModel.sessionid ?: "")
            intent.putExtra("userId", loginModel.userid ?: "")
            startActivity(intent)
            RiskReporter.reportRisk("register")
        }
    }

    /**
     * The error is not shown here; this only closes the loading dialog.
     */
    private fun onApiError(error:  ApiError?){
        if (loadingDialog?.isShowing == true) {
            loadingDialog.dismiss()
        }
    }


    override fun onDestroy() {
        super.onDestroy()

        keyboardListener?.let {
            KeyboardUtil.detach(this, it)
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides both the keyboard and the panel while the screen is not in the foreground.
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is opened 100 ms later, after the screen has resumed, rather than inside
        // onResume itself.
        viewBinding.etVerifyCode.postDelayed({
            showKeyboard()
        }, 100)
    }
}
