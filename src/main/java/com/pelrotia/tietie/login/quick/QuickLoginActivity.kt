/*
 * Runs a one-tap phone login screen for a number and a source passed in by intent. Tapping login
 * checks the network and the agreement toggle, shows the loading dialog and asks AuthManager for a
 * token. onAuthResult sends a successful token to LoginViewModel.login. The view model's
 * loginResult and apiError LiveData then reach onLoginResult or onLoginError. Every failure path
 * dismisses the dialog, finishes this screen and opens LoginActivity. The source value chooses the
 * agreement text, the auth description and the operator agreement link, and it is also sent as a
 * login parameter.
 */
package com.pelrotia.tietie.login.quick

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.auth.token.TokenResult
import app.common.view.screen.ActivityUtils
import app.log.upload.MulogHelper
import app.stats.event.EventParams
import app.tietie.shared.login.LoginViewModel
import app.util2.EventTracker
import app.util2.RiskReporter
import common.client.app.config.url.AppUrlConfig
import common.client.app.web.WebViewLauncher
import common.toast.ToastUtil
import com.galravan.authlib.AuthManager
import com.google.gson.Gson
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.pelrotia.tietie.databinding.QuickLoginBinding
import app.util2.NetworkUtils
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.R
import com.pelrotia.tietie.login.LoginActivity
import com.pelrotia.tietie.login.LoginModel
import com.pelrotia.tietie.setting.SetUserInfoActivity
import com.pelrotia.tietie.util.LoadingDialog
import com.pelrotia.tietie.util.setLinkSpan
import com.pelrotia.tietie.util.setupStatusBar
import org.json.JSONObject

class QuickLoginActivity : AppCompatActivity() {

    private lateinit var viewBinding: QuickLoginBinding

    private lateinit var viewModel: LoginViewModel

    /**
     * Read once in onCreate. It is empty when the extra is missing, so the when blocks below fall
     * to their else branches.
     */
    private var source = ""
    private var phoneNumber = ""

    /**
     * Built on first access, so the isShowing checks in the result callbacks may be the first
     * thing to create it.
     */
    val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this@QuickLoginActivity, "登录中")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = QuickLoginBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setupStatusBar()

        source = intent.getStringExtra("source") ?: ""
        phoneNumber = intent.getStringExtra("phoneNumber") ?: ""

        // Scoped to this activity, so the same LoginViewModel and its LiveData outlive
        // configuration changes.
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)

        initObserver()
        initView()
    }

    private fun initObserver() {
        viewModel.loginResult.observe(this) { onLoginResult(this@QuickLoginActivity, it) }
        viewModel.apiError.observe(this) { onLoginError(this@QuickLoginActivity, it) }
    }

    private fun initView() {
        viewBinding.ivBack.setOnClickListener { onBackClick(it) }
        viewBinding.tvNumber.text = "+86  $phoneNumber"
        viewBinding.tvPhoneNumberLogin.setOnClickListener { onPhoneLoginClick(it) }
        viewBinding.ivAgreePrivacy.setOnClickListener { onAgreeToggleClick(it) }
        viewBinding.tvLogin.setOnClickListener { onQuickLoginClick(it) }

        // Three known source values pick an operator agreement title, and any other value gives an
        // empty string. That empty string selects the generic agreement text below.
        var agreementServiceString = when (source) {
            "10000" -> "《天翼数字生活账号认证服务与隐私服务协议》"
            "10011" -> "《联通统一认证服务条款》"
            "10086" -> "《中国移动认证服务条款》"
            else -> ""
        }
        // With no operator title the text is the generic resource plus a trailing space. Otherwise
        // the quick-login resource has "与", the operator title and a space appended.
        val agreementContent = if (agreementServiceString.isEmpty()) {
            StringBuilder(
                getString(R.string.login_agreement_content)
            ).append(" ").toString()
        } else {
            // 添加 一键登录协议内容
            StringBuilder(getString(R.string.quick_login_agreement_content)).append("与${agreementServiceString} ")
                .toString()
        }

        // 依次为协议文本中的每个《》添加点击链接
        val privacyAgreementView = viewBinding.tvPrivacyAgreement
        val builder = SpannableStringBuilder(agreementContent)
        // Each search starts at the end of the previous title, so links are assigned in order:
        // user agreement, then privacy, then operator agreement. For "A《X》B《Y》", firstStart is 1
        // and firstEnd is 3+1=4, so secondStart is 5 and secondEnd is 8.
        val firstStart = agreementContent.indexOf("《")
        val firstEnd = agreementContent.indexOf("》") + 1
        builder.setLinkSpan(firstStart, firstEnd) { WebViewLauncher.launch(this, AppUrlConfig.get().userAgreementUrl()) }
        val secondStart = agreementContent.indexOf("《", firstEnd)
        val secondEnd = agreementContent.indexOf("》", firstEnd) + 1
        builder.setLinkSpan(secondStart, secondEnd) { WebViewLauncher.launch(this, AppUrlConfig.get().privacyUrl()) }
        // The third link covers the next title after secondEnd, and the operator branch above
        // appends that title. The link opens the operator agreement URL for the current source.
        builder.setLinkSpan(
            agreementContent.indexOf("《", secondEnd),
            agreementContent.indexOf("》", secondEnd) + 1
        ) { WebViewLauncher.launch(this, AppUrlConfig.get().operatorAgreementUrl(source)) }
        // ClickableSpans only react to taps when the TextView has a LinkMovementMethod. The
        // transparent highlight hides the tap background.
        privacyAgreementView.movementMethod = LinkMovementMethod.getInstance()
        privacyAgreementView.highlightColor = ActivityUtils.getColor(R.color.transparent)
        privacyAgreementView.text = builder

        viewBinding.tvAuthDes.text =
            when (source) {
                "10000" -> "认证服务由电信统一认证服务"
                "10011" -> "认证服务由联通统一认证服务"
                "10086" -> "认证服务由移动统一认证服务"
                else -> ""
            }
    }

    /**
     * 返回 按钮点击事件
     */
    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * 手机号登录按钮点击事件
     */
    private fun onPhoneLoginClick(view: View) {
        // Finishing before starting LoginActivity means back from the manual login screen does not
        // return here.
        finish()
        startActivity(Intent(this@QuickLoginActivity, LoginActivity::class.java))
    }

    /**
     * 同意协议 切换按钮点击事件
     */
    private fun onAgreeToggleClick(view: View) {
        // The selected state is the only record of agreement, and onQuickLoginClick checks it
        // before any auth call.
        viewBinding.ivAgreePrivacy.isSelected = !viewBinding.ivAgreePrivacy.isSelected
    }

    /**
     * 快捷登录 按钮点击事件
     */
    private fun onQuickLoginClick(view: View) {
        // 网络不可用
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.show("网络不可用", 0)
            return
        }

        // 没有同意隐私协议
        if (viewBinding.ivAgreePrivacy.isSelected.not()) {
            ToastUtil.show("请勾选同意用户协议", 0)
            return
        }

        // 显示 正在登录 弹窗
        loadingDialog.show()

        // If loginAuth throws, the same fallback as an auth failure runs: dismiss the dialog,
        // close this screen and open LoginActivity.
        try {
            AuthManager.getInstance().loginAuth {
                onAuthResult(this@QuickLoginActivity, it)
            }
        } catch (e: Exception) {
            // The isFinishing check avoids dismissing a dialog whose window is already being torn
            // down.
            if (loadingDialog.isShowing && !isFinishing) loadingDialog.dismiss()
            finish()
            startActivity(Intent(this@QuickLoginActivity, LoginActivity::class.java))
        }
    }

    /**
     * 授权结果回调
     */
    private fun onAuthResult(
        activity: QuickLoginActivity,
        login: TokenResult
    ) {
        // 一键登录授权成功
        if (login.isSuccess) {
            // The token and source are always sent. access_code is added only when it is
            // non-empty.
            val loginParams = mutableMapOf<String, String>().also { paramsMap ->
                paramsMap["token"] = login.token
                paramsMap["source"] = source

                if (TextUtils.isEmpty(login.accessCode).not())
                    paramsMap["access_code"] = login.accessCode
            }
            viewModel.clearSendState()
            viewModel.login(loginParams)
        }
        // 一键登录授权失败
        else {
            // The failed TokenResult is reported before the fallback, so the stats see the token
            // result as the SDK returned it.
            statOneKeyLoginError(login)

            if (activity.loadingDialog.isShowing && !activity.isFinishing) {
                activity.loadingDialog.dismiss()
            }

            finish()
            startActivity(
                Intent(this@QuickLoginActivity, LoginActivity::class.java)
            )
        }
    }

    /**
     * 一键登录成功之后回调
     */
    private fun onLoginResult(
        activity: QuickLoginActivity,
        model: LoginModel?
    ) {
        // The dialog is dismissed for every result, including null. A null model then returns
        // early, leaving the user on this screen.
        if (activity.loadingDialog.isShowing && !activity.isFinishing) {
            activity.loadingDialog.dismiss()
        }

        if (model == null) {
            return
        }

        // A null or empty name or avatar counts as an incomplete profile and leads to
        // SetUserInfoActivity. Null session or user ids are passed as empty strings. This screen
        // is not finished on either branch.
        if (TextUtils.isEmpty(model.userinfo?.name) || TextUtils.isEmpty(model.userinfo?.avatar)) {
            // 去完善个人资料页
            RiskReporter.reportRisk("register")

            startActivity(
                Intent(this@QuickLoginActivity, SetUserInfoActivity::class.java)
                    .putExtra("sessionId", model.sessionid ?: "")
                    .putExtra("userId", model.userid ?: "")
            )
        } else {
            // 去主页
            RiskReporter.reportRisk("login")

            MainActivity.start(activity)
        }
    }

    /**
     * 一键登录失败之后回调
     */
    private fun onLoginError(
        activity: QuickLoginActivity,
        o: Any?
    ) {
        // Any error from the view model, whatever its type, takes the user to manual login.
        if (activity.loadingDialog.isShowing && !activity.isFinishing) {
            activity.loadingDialog.dismiss()
        }

        finish()
        startActivity(
            Intent(this@QuickLoginActivity, LoginActivity::class.java)
        )
    }


    /**
     * 一键登录失败统计
     */
    private fun statOneKeyLoginError(login: TokenResult) {
        // The whole TokenResult is serialized with Gson as the event payload, and commit() sends
        // it after the levels are set.
        MulogHelper.getBusinessWithRealtime("tietie-basic").apply {
            secondLevel = "loginError"
            thirdLevel = "autoLoginError"

            addParams(
                EventParams.ofJson(
                    Gson().toJson(login)
                )
            )
        }.commit()

        val statMap = mapOf(
            "一键登录失败" to "token 为空"
        )
        // runCatching swallows any exception from the GrowingIO or EventTracker calls, so a stats
        // failure cannot interrupt the fallback to LoginActivity.
        runCatching {
            if (statMap.isNotEmpty()) {
                val jsonObject = JSONObject()
                for ((key, value) in statMap) {
                    jsonObject.put(key, value)
                }
                AbstractGrowingIO.getInstance().track("autoLoginError", jsonObject)
            } else {
                AbstractGrowingIO.getInstance().track("autoLoginError")
            }
            EventTracker.instance.track("autoLoginError", statMap, false)
        }
    }
}
