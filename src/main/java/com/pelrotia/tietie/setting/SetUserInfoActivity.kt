/*
 * Collects a nickname and an uploaded avatar, saves them, then opens a guide page or the main
 * screen. Tapping the avatar goes to gotoAvatarChoosePage, and onPathSelected uploads the chosen
 * path. The upload result lands in uploadModel and must exist before onNextClick sends anything. A
 * successful profile update or profile skip stores the user info locally and calls fetchRegGuide.
 * profileCompleteGuideLiveData then picks the next screen.
 */
package com.pelrotia.tietie.setting

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import app.clipboard.ClipboardPermissionManager
import app.common.StringUtils
import app.login.UserHelper
import app.login.UserKt
import app.setting.SetUserInfoViewModel
import app.storage.kv.getInt
import app.storage.kv.KvFacade
import app.util2.openLuaSingleTask
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.galravan.mdlog.MDLog
import com.pelrotia.tietie.base.BaseActivity
import com.pelrotia.tietie.databinding.SetUserInfoBinding
import common.toast.ToastUtil
import ui.util.view.keyboard.KeyboardUtils

import com.google.gson.Gson
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.camera.UploadModel
import com.pelrotia.tietie.util.intOrDefault
import com.pelrotia.tietie.util.setDebouncedClickListener
import com.pelrotia.tietie.util.setupStatusBar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class SetUserInfoActivity : BaseActivity() {

    lateinit var viewBinding: SetUserInfoBinding
    lateinit var viewModel: SetUserInfoViewModel
    /**
     * Stays null until an upload returns ec 0; its filename is what onNextClick sends as the
     * avatar.
     */
    var uploadModel: UploadModel? = null
    /**
     * Filled from intent extras in onCreate, so it can be null; it is written to UserKt with an
     * empty-string fallback.
     */
    var sessionId: String? = ""
    var userId: String? = ""

    /**
     * Uploads the given path; the result comes back through uploadImageLiveData.
     */
    override fun onPathSelected(path: String) {
        viewModel.uploadAvatar(path)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = SetUserInfoBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewModel = ViewModelProvider(this)[SetUserInfoViewModel::class.java]

        sessionId = intent.getStringExtra("sessionId")
        userId = intent.getStringExtra("userId")
        setupStatusBar()

        initListener()
        initEvent()
    }

    private fun initListener() {
        viewBinding.rlBtn.setDebouncedClickListener(1000L) { onNextClick() }
        viewBinding.ivHead.setOnClickListener {
            continueClick()
        }
    }

    private fun initEvent() {
        viewModel.uploadImageLiveData.observe(this) {
            // The dialog closes for any upload result, but only ec 0 replaces uploadModel and
            // redraws the head image.
            dismissProgressDialog()
            if (it.ec == 0) {
                uploadModel = it.data() as UploadModel?
                Glide.with(this)
                        .load(uploadModel?.url)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .into(viewBinding.ivHead)
            }
        }
        viewModel.profileCompleteGuideLiveData.observe(this) {
            // Reads the current regGuideLiveData value rather than the emitted one. The guide
            // opens only when lists has exactly 3 entries, titleImg is non-empty, and
            // skipThreshold and completeContent are set; otherwise MainActivity starts.
            val resp = viewModel.regGuideLiveData.value
            val list = resp?.lists

            if (resp != null && list != null && list.size.intOrDefault() == 3 && StringUtils.isNotEmpty(resp.titleImg) && resp.skipThreshold != null && resp.completeContent != null) {
                try {
                    // The isRegistered check stops a second emission from registering twice; any
                    // failure is only logged and the guide still opens.
                    if (!EventBus.getDefault().isRegistered(ClipboardPermissionManager)) {
                        EventBus.getDefault().register(ClipboardPermissionManager)
                    }
                } catch (e: Throwable) {
                    MDLog.printErrStackTrace("SetUserInfoActivity", e)
                }
                // The host gets a "test-" prefix only when the stored int equals 1; the default 0
                // keeps the plain host.
                val url = "https://" + (if (getInt("config_v2_sp_67_Intranet_environment", 0) == 1) "test-" else "") + "m.lua.example/fep/app/LuaProject/RegisterShare/v-/1.x/sources/indexMua.lua?_bid=1003743"
                // The whole guide response is serialized to JSON and handed to the page as its
                // initial data.
                val data = Gson().toJson(resp)
                openLuaSingleTask(this, url, extraInitMapStr = data)
                return@observe
            }

            MainActivity.start(this)
        }
        viewModel.updateUserInfoLiveData.observe(this) {
            if (it.ec == 0) {
                // The name is read again from the field when the response arrives, trimmed the
                // same way as in onNextClick.
                KvFacade.putGlobal("user_name", viewBinding.etName.text.trim().toString())
                UserHelper.INSTANCE.updateUserName(viewBinding.etName.text.trim().toString())
                // Without an upload, only the name is saved: the avatar, user id, session id and
                // guide fetch all sit inside this check.
                if (uploadModel != null) {
                    KvFacade.putGlobal("user_avatar", uploadModel?.url)
                    UserHelper.INSTANCE.updateUserAvatar(uploadModel?.url ?: "")
                    UserKt.setUserId(userId ?: "")
                    UserKt.setSessionId(sessionId ?: "")
                    lifecycleScope.launch(Dispatchers.IO) {
                        viewModel.fetchRegGuide()
                    }
                }
            }
        }
        viewModel.profileSkipLiveData.observe(this) {
            if (it.ec == 0) {
                // A successful response with null data stops here without saving anything.
                val data = (it.data() as ProfileSkipModel?) ?: return@observe
                KvFacade.putGlobal("user_name", data.userinfo.name)
                KvFacade.putGlobal("user_avatar", data.userinfo.avatar)
                UserKt.setUserId(userId ?: "")
                UserKt.setSessionId(sessionId ?: "")
                UserHelper.INSTANCE.updateUserAvatar(data.userinfo.avatar ?: "")
                UserHelper.INSTANCE.updateUserName(data.userinfo.name ?: "")
                lifecycleScope.launch(Dispatchers.IO) {
                    viewModel.fetchRegGuide()
                }
            }
        }
    }

    /** Saves the name and the uploaded avatar; both are needed. */
    private fun onNextClick() {
        // Trimming means a name made only of spaces counts as empty and is rejected.
        val name = viewBinding.etName.text.trim().toString()
        val avatar = uploadModel?.filename
        if (name.isEmpty()) {
            ToastUtil.show("请输入昵称", 0)
        } else if (avatar == null) {
            ToastUtil.show("请上传头像", 0)
        } else {
            viewModel.updateUserInfo(avatar, name)
        }
    }

    private fun continueClick() {
        gotoAvatarChoosePage()
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is shown on every resume and hidden in onPause, so returning from the
        // avatar picker brings it back.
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
