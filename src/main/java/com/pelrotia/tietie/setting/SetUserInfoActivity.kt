package com.pelrotia.tietie.setting

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import c.a.a.a.IoDispatchers
import app.common.StringUtils
import c.a.h.b.b.SharedPrefsWriter
import c.c.a.c_2
import c.c.a.p.x.c.k_2
import c.c.a.t.g_2
import c.t.a.b1.BaseActivity
import c.t.a.b1.DebouncedClickListener
import c.t.a.b1.SetUserInfoViewModel
import c.t.a.d1.EventBusRegistrar
import c.t.a.n0.UserInfoCache
import c.t.a.n0.SchoolInfo
import c.t.a.n1.KeyboardUtils
import c.t.a.p.AppConfig
import c.t.a.s.SetUserInfoBinding

import com.google.gson.Gson
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.camera.UploadModel
import com.pelrotia.tietie.util.gotoLuaPage
import com.pelrotia.tietie.util.intOrDefault
import com.pelrotia.tietie.util.setDebouncedClickListener
import com.pelrotia.tietie.util.setupStatusBar
import com.xiaomi.push.bq

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class SetUserInfoActivity : BaseActivity() {

    lateinit var viewBinding: SetUserInfoBinding
    lateinit var viewModel: SetUserInfoViewModel
    var uploadModel: UploadModel? = null
    var sessionId: String? = ""
    var userId: String? = ""

    override fun onPathSelected(path: String) {
        viewModel.uploadAvatar(path)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = SetUserInfoBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewModel = ViewModelProvider(this)[SetUserInfoViewModel::class.java]

        // getStringExtra returns null when the extra is absent, which replaces the "" default.
        // Null is turned into "" when saved.
        sessionId = intent.getStringExtra("sessionId")
        userId = intent.getStringExtra("userId")
        setupStatusBar(this)

        initListener()
        initEvent()
    }

    private fun initListener() {
        viewBinding.rlBtn.setDebouncedClickListener(1000L, DebouncedClickListener(this))
        viewBinding.ivHead.setOnClickListener {
            continueClick()
        }
    }

    private fun initEvent() {
        viewModel.uploadImageLiveData.observe(this) {
            // The dialog closes whether or not the upload succeeded.
            dismissProgressDialog()
            if (it.ec == 0) {
                uploadModel = it.data() as UploadModel?
                c_2.c(this).h(this)
                        .q(uploadModel?.url)
                        .C_2(g_2.B(k_2()))
                        .K(viewBinding.ivHead)
            }
        }
        viewModel.profileCompleteGuideLiveData.observe(this) {
            // Reads the current value of regGuideLiveData rather than the value this observer
            // received, so the guide depends on an earlier fetchRegGuide result.
            val resp = viewModel.regGuideLiveData.value
            val list = resp?.lists

            // The share page opens only when the response has exactly three list items, a
            // non-empty titleImg, and both skipThreshold and completeContent set. Otherwise
            // MainActivity starts.
            if (resp != null && list != null && list.size.intOrDefault() == 3 && StringUtils.isNotEmpty(resp.titleImg) && resp.skipThreshold != null && resp.completeContent != null) {
                try {
                    // EventBus throws if the same subscriber registers twice, so registration is
                    // checked first.
                    if (!EventBus.getDefault().isRegistered(EventBusRegistrar)) {
                        EventBus.getDefault().register(EventBusRegistrar)
                    }
                } catch (e: Throwable) {
                    bq.A(e)
                }
                val url = "https://" + AppConfig.urlPrefix + "m.lua.example/fep/app/LuaProject/RegisterShare/v-/1.x/sources/indexMua.lua?_bid=1003743"
                val data = Gson().toJson(resp)
                gotoLuaPage(this, url, data = data)
                return@observe
            }

            MainActivity.start(this)
        }
        viewModel.updateUserInfoLiveData.observe(this) {
            if (it.ec == 0) {
                SharedPrefsWriter.putString("user_name", viewBinding.etName.text.trim().toString())
                UserInfoCache.setName(viewBinding.etName.text.trim().toString())
                // The avatar, user and session ids are saved and the guide is fetched only after
                // an avatar upload has succeeded. The name is saved either way.
                if (uploadModel != null) {
                    SharedPrefsWriter.putString("user_avatar", uploadModel?.url)
                    UserInfoCache.setAvatar(uploadModel?.url ?: "")
                    SchoolInfo.setUserId(userId ?: "")
                    SchoolInfo.setSessionId(sessionId ?: "")
                    // The fetch runs on the IO dispatcher and is cancelled if the activity is
                    // destroyed first.
                    lifecycleScope.launch(IoDispatchers.io()) {
                        viewModel.fetchRegGuide()
                    }
                }
            }
        }
        viewModel.profileSkipLiveData.observe(this) {
            if (it.ec == 0) {
                // A null payload ends the handler without saving anything.
                val data = (it.data() as ProfileSkipModel?) ?: return@observe
                SharedPrefsWriter.putString("user_name", data.userinfo.name)
                SharedPrefsWriter.putString("user_avatar", data.userinfo.avatar)
                SchoolInfo.setUserId(userId ?: "")
                SchoolInfo.setSessionId(sessionId ?: "")
                UserInfoCache.setAvatar(data.userinfo.avatar ?: "")
                UserInfoCache.setName(data.userinfo.name ?: "")
                lifecycleScope.launch(IoDispatchers.io()) {
                    viewModel.fetchRegGuide()
                }
            }
        }
    }

    private fun continueClick() {
        gotoAvatarChoosePage()
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is shown on every resume and hidden on every pause.
        KeyboardUtils.showKeyboard(viewBinding.etName, this)
        viewBinding.etName.requestFocus()
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideKeyboard(viewBinding.etName, this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // 禁用返回键
    override fun onBackPressed() {}

}
