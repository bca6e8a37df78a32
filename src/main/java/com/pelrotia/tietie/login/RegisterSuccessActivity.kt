/*
 * This is the screen shown after registration: it offers sharing your code by WeChat, QQ or copy,
 * continuing to the widget guide, and applying a friend's code. Each channel button calls
 * selectChannel with 0, 1 or 2 and logs an acquire_code event. The view model then posts a
 * ShareCodeMode, which onShareCodeChanged shares or copies. parseCodeAction runs once on create
 * and again on each apply tap. Only the create-time run is kept and cancelled in onPause. Back
 * opens MainActivity instead of finishing.
 */
package com.pelrotia.tietie.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import app.clipboard.parseCodeAction
import app.friend.FriendViewModel
import app.util2.ClipboardUtils
import app.util2.ShareHelper
import app.util2.StatusBarUtils
import app.util2.setThrottledClickListener
import common.toast.ToastUtil
import com.pelrotia.tietie.databinding.RegisterSuccessBinding
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.activity.WidgetGuideActivity
import com.pelrotia.tietie.friend.ShareCodeMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

class RegisterSuccessActivity : AppCompatActivity() {

    private lateinit var viewBinding: RegisterSuccessBinding
    private lateinit var vm: FriendViewModel
    /** Reads a friend's share code from the clipboard and offers the friend request. */
    private var inviteJob: Job? = null

    private var pendingText = ""

    /**
     * This is the source property sent with the acquire_code event by all three channel buttons.
     */
    private val pageSource = "reg_page"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = RegisterSuccessBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        StatusBarUtils.setColor(this, Color.parseColor("#101823"))
        StatusBarUtils.setStatusBarStyle(this, true, false)
        // The model is scoped to this activity through ViewModelProvider, so it outlives
        // configuration changes.
        vm = ViewModelProvider(this).get(FriendViewModel::class.java)
        viewBinding.ivBack.setOnClickListener(::openMainActivity)
        viewBinding.llWechat.setOnClickListener(::onWechatCodeClick)
        viewBinding.llQq.setOnClickListener(::onQqCodeClick)
        viewBinding.llCopy.setOnClickListener(::onDirectCodeClick)
        viewBinding.tvContinue.setOnClickListener(::openWidgetGuide)
        // Throttling stops rapid taps from launching several parses. These jobs are not stored, so
        // onPause does not cancel them; they end with lifecycleScope.
        viewBinding.tvApply.setThrottledClickListener { lifecycleScope.launch { parseCodeAction() } }
        // It is stored so onPause can cancel it. It starts only in onCreate, so returning from the
        // background does not run it again.
        inviteJob = lifecycleScope.launch { parseCodeAction() }
        // The observer is bound to this activity's lifecycle and receives each ShareCodeMode the
        // view model posts.
        vm.shareCodeMode.observe(this, Observer {
            onShareCodeChanged(it)
        })
    }

    private fun onShareCodeChanged(shareCodeMode: ShareCodeMode?) {
        // 0: WeChat, 1: QQ, 2: copy to clipboard
        when (shareCodeMode?.type) {
            0 -> {
                ShareHelper.INSTANCE.shareByCode(shareCodeMode, this)
            }
            1 -> {
                ShareHelper.INSTANCE.shareByCode(shareCodeMode, this)
            }
            2 -> {
                // If the response or its text is null, an empty string is copied and the toast
                // still shows.
                ClipboardUtils.copyText(shareCodeMode?.response?.text ?: "")
                ToastUtil.show("口令已复制")
            }
        }
    }

    private fun openWidgetGuide(view: View) {
        val intent = Intent(this, WidgetGuideActivity::class.java)
        // The extra tells WidgetGuideActivity that it was opened from registration.
        intent.putExtra("from", "from_register")
        startActivity(intent)
    }

    private fun openMainActivity(view: View) {
        // This activity is not finished, so it stays on the back stack under MainActivity.
        startActivity(Intent(this, MainActivity::class.java))
    }

    private fun onWechatCodeClick(view: View) {
        vm.selectChannel(0)
        val from = pageSource
        val type = "wechat"
        var isFilled = false
        // Both values are non-empty constants, so both checks pass and the event carries
        // {"type":"wechat","source":"reg_page"}.
        val trackObj = JSONObject()
        if (type.isNotEmpty()) {
            isFilled = true
            trackObj.put("type", type)
        }
        if (from.isNotEmpty()) {
            isFilled = true
            trackObj.put("source", from)
        }
        if (isFilled) {
            AbstractGrowingIO.getInstance().track("acquire_code", trackObj)
        } else {
            AbstractGrowingIO.getInstance().track("acquire_code")
        }
    }

    private fun onQqCodeClick(view: View) {
        // This follows the WeChat handler, sending {"type":"qq","source":"reg_page"}.
        vm.selectChannel(1)
        val from = pageSource
        val type = "qq"
        var isFilled = false
        val trackObj = JSONObject()
        if (type.isNotEmpty()) {
            isFilled = true
            trackObj.put("type", type)
        }
        if (from.isNotEmpty()) {
            isFilled = true
            trackObj.put("source", from)
        }
        if (isFilled) {
            AbstractGrowingIO.getInstance().track("acquire_code", trackObj)
        } else {
            AbstractGrowingIO.getInstance().track("acquire_code")
        }
    }

    private fun onDirectCodeClick(view: View) {
        // This follows the WeChat handler, sending {"type":"direct","source":"reg_page"}.
        vm.selectChannel(2)
        val from = pageSource
        val type = "direct"
        var isFilled = false
        val trackObj = JSONObject()
        if (type.isNotEmpty()) {
            isFilled = true
            trackObj.put("type", type)
        }
        if (from.isNotEmpty()) {
            isFilled = true
            trackObj.put("source", from)
        }
        if (isFilled) {
            AbstractGrowingIO.getInstance().track("acquire_code", trackObj)
        } else {
            AbstractGrowingIO.getInstance().track("acquire_code")
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {

            //keyCode是返回时 keyCodeBACK
            KeyEvent.KEYCODE_BACK -> {
                // Returning true consumes the key, so the default back action never finishes this
                // activity.
                startActivity(Intent(this, MainActivity::class.java))
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onPause() {
        super.onPause()
        // This cancels only the parse started in onCreate; apply-tap parses keep running.
        inviteJob?.cancel()
    }
}
