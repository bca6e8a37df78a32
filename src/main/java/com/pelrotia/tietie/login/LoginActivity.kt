/*
 * Login screen where the user enters a phone number, ticks the privacy agreement and continues to
 * the verification code screen. onCreate binds the views and wires the click handlers. It also
 * attaches the keyboard and panel helpers to panelRoot, keeping the returned layout listener so
 * onDestroy can detach it. The continue tap is handed to ContinueClickAction. Each time
 * LoginViewModel's phoneNumberLiveData emits, VerifyCodeActivity is started. The keyboard is
 * hidden on pause and reopened shortly after each resume.
 */
package com.pelrotia.tietie.login

import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import cn.dreamtobe.kpswitch.util.KPSwitchConditionUtils
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import cn.dreamtobe.kpswitch.widget.CommonSwitchPanelFrameLayout
import com.galravan.mdlog.MDLog
import com.pelrotia.tietie.R
import com.pelrotia.tietie.util.setAgreementText
import com.pelrotia.tietie.util.setDebouncedClickListener
import com.pelrotia.tietie.util.setupStatusBar
import core.main.app.databinding.ActivityLoginBinding
import app.tietie.shared.login.ContinueClickAction
import app.tietie.shared.login.LoginViewModel

class LoginActivity : AppCompatActivity() {
    private lateinit var viewBinding: ActivityLoginBinding
    private lateinit var vm: LoginViewModel
    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Only logs visibility changes; it is the callback passed to KeyboardUtil.attach below.
     */
    private fun onImeVisibilityChanged(isShow: Boolean) {
        MDLog.d("testIme", "isShow:$isShow")
    }

    fun hideKeyboard() {
        KPSwitchConditionUtils.hidePanelAndKeyboard(viewBinding.panelRoot)
    }

    fun showKeyboard() {
        KPSwitchConditionUtils.showKeyboard(viewBinding.panelRoot, viewBinding.etPhoneNumber)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setupStatusBar()
        vm = ViewModelProvider(this).get(LoginViewModel::class.java)

        // Taps on the background that no child consumes hide both the keyboard and the input
        // panel.
        viewBinding.root.setOnClickListener {
            hideKeyboard()
        }

        viewBinding.llNumber.setOnClickListener {
            showKeyboard()
        }

        viewBinding.ivBack.setOnClickListener {
            finish()
        }

        viewBinding.ivAgreePrivacy.setOnClickListener {
            // The selection state serves as the agreement checkbox; each tap flips it.
            viewBinding.ivAgreePrivacy.isSelected = !viewBinding.ivAgreePrivacy.isSelected
        }

        viewBinding.tvContinue.setDebouncedClickListener(onClick = ContinueClickAction(this))
        viewBinding.tvPrivacyAgreement.setAgreementText(getString(R.string.login_agreement_content))

        // keyboardListener starts null on each new instance, so this block runs at most once per
        // activity, and full-screen mode is set on the panel before the helpers are attached.
        if (keyboardListener == null) {
            MDLog.d("testIme", "isFullScreenActivity:" + CommonSwitchPanelFrameLayout.g(this) + " fitsSystemWindows:" + viewBinding.root.getFitsSystemWindows() + ' ')
            viewBinding.panelRoot.setFullScreenActivity(CommonSwitchPanelFrameLayout.g(this))
            keyboardListener = KeyboardUtil.attach(this, viewBinding.panelRoot, ::onImeVisibilityChanged)
            // Bind the input panel to the phone number field
            KPSwitchConditionUtils.attach(viewBinding.panelRoot, null, viewBinding.etPhoneNumber)
        }

        // Open the verification code screen for the entered number
        vm.phoneNumberLiveData.observe(this) {
            // The extra is read from the text field at emission time, not taken from the value the
            // LiveData emitted.
            val intent = Intent(this, VerifyCodeActivity::class.java)
            intent.putExtra("phoneNumber", viewBinding.etPhoneNumber.text.toString())
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the listener stored in onCreate; nothing is detached if it was never attached.
        keyboardListener?.let { KeyboardUtil.detach(this, it) }
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        // Posting on the field with a 100 ms delay opens the keyboard after resume has returned,
        // undoing the hide done in onPause.
        viewBinding.etPhoneNumber.postDelayed({
            showKeyboard()
        }, 100)
    }
}
