package com.pelrotia.tietie.login

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import common.android.kit.toast.ToastUtils
import common.mobile.core.AppUtils
import common.root.app.util.ClipboardHelper
import common.root.app.util.StatusBarHelper
import common.root.app.util.click
import common.root.app.databinding.RegisterSuccessBinding
import common.root.app.friend.FriendState
import common.root.app.friend.FriendViewModel
import common.root.app.friend.RecommendState
import common.root.app.register.InviteStateListener
import common.root.app.register.TvApplyClickListener
import common.root.app.share.QqShareManager
import common.root.app.share.WechatShareManager
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.activity.WidgetGuideActivity
import com.pelrotia.tietie.friend.ShareCodeMode
import org.json.JSONObject

class RegisterSuccessActivity : AppCompatActivity() {

    private lateinit var viewBinding: RegisterSuccessBinding
    private lateinit var vm: FriendViewModel
    private val inviteState by lazy { FriendState() }

    private val recommendState by lazy { RecommendState() }

    private var pendingText = ""

    private val pageSource = "reg_page"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = RegisterSuccessBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        StatusBarHelper.setColor(this, AppUtils.parseColor("#101823"))
        StatusBarHelper.setStyle(this, true, false)
        vm = ViewModelProvider(this).get(FriendViewModel::class.java)
        viewBinding.ivBack.setOnClickListener(::openMainActivity)
        viewBinding.llWechat.setOnClickListener(::onWechatCodeClick)
        viewBinding.llQq.setOnClickListener(::onQqCodeClick)
        viewBinding.llCopy.setOnClickListener(::onDirectCodeClick)
        viewBinding.tvContinue.setOnClickListener(::openWidgetGuide)
        viewBinding.tvApply.click(listener = TvApplyClickListener(this))
        inviteState.observeShareCode(InviteStateListener(this))
        vm.shareCodeMode.observe(this, Observer {
            onShareCodeChanged(it)
        })
    }

    /**
     * A null mode or an unknown type does nothing.
     */
    private fun onShareCodeChanged(shareCodeMode: ShareCodeMode?) {
        // 0: WeChat, 1: QQ, 2: copy to clipboard
        when (shareCodeMode?.type) {
            0 -> {
                WechatShareManager.getInstance().share(shareCodeMode)
            }
            1 -> {
                QqShareManager.getInstance().share(shareCodeMode, this)
            }
            2 -> {
                // Copies an empty string when the response or its text is null.
                ClipboardHelper.copyText(shareCodeMode?.response?.text ?: "")
                ToastUtils.show("口令已复制")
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
        startActivity(Intent(this, MainActivity::class.java))
    }

    private fun onWechatCodeClick(view: View) {
        // Channel 0 matches the WeChat branch of onShareCodeChanged. Channel 1 is QQ and channel 2
        // is copy.
        vm.selectChannel(0)
        // Tracks "acquire_code" with type "wechat" and source "reg_page". The QQ and copy handlers
        // differ only in channel and type.
        val from = pageSource
        val type = "wechat"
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

    private fun onQqCodeClick(view: View) {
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
                // Back opens MainActivity and returns true, consuming the key. This activity is
                // therefore not finished by the back press.
                startActivity(Intent(this, MainActivity::class.java))
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the share-code job that observeShareCode started in onCreate.
        inviteState.job?.cancel()
    }
}
