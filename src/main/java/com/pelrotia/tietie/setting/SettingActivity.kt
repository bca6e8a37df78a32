/*
 * Settings screen that shows the signed-in user's avatar, name and school, and sends each row's
 * tap to a dialog, a web page or another activity. onCreate binds the layout, gets
 * SettingViewModel, syncs user info when a session exists, wires clicks and observers, and
 * registers with EventBus, which onDestroy undoes. Changing the avatar is a chain: onPathSelected
 * uploads the file, onAvatarUploaded keeps the returned url and asks the view model to set the
 * avatar, and onAvatarUpdated stores and draws that url. The school name lives in key-value
 * storage under "user_school_name": a bridge event writes it and showSchool reads it.
 */
package com.pelrotia.tietie.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.pelrotia.tietie.base.BaseActivity
import app.setting.CommonSettingClickAction
import app.setting.SchoolClickAction
import app.setting.SettingViewModel
import app.setting.TestClickAction
import common.client.app.config.url.AppUrlConfig as Config
import app.login.UserKt
import app.util2.StatusBarUtils
import app.util2.EventTracker
import common.client.app.web.WebViewLauncher
import com.pelrotia.tietie.databinding.SettingBinding
import app.di.ApiException
import app.mls.bridge.BridgeEvent
import com.bumptech.glide.Glide
import app.storage.kv.KvFacade
import app.storage.kv.getInt
import app.storage.kv.getString
import app.storage.kv.put
import app.common.StringUtils
import app.common.view.screen.ActivityUtils as ResUtils
import com.galravan.mdlog.MDLog
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.R
import com.pelrotia.tietie.api.ApiResponse
import com.pelrotia.tietie.camera.UploadModel
import com.pelrotia.tietie.common.CommonPicDialog
import com.pelrotia.tietie.common.CommonTextDialog
import com.pelrotia.tietie.guide.node.BatteryOptimizationDialog
import com.pelrotia.tietie.guide.node.WidgetGuideDialog
import com.talvetra.push.MoPushManager
import com.pelrotia.tietie.setting.bridge.LuaAvatarUploadActivity
import com.pelrotia.tietie.util.LoadingDialog
import app.util2.showDialog
import com.pelrotia.tietie.util.setDebouncedClickListener
import com.pelrotia.tietie.util.isBatteryOptimizationIgnored
import app.util2.stringOrDefault
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingActivity : BaseActivity() {

    /**
     * Assigned first thing in onCreate; every show method and click wiring reads it, so none of
     * them may run before the inflate below.
     */
    lateinit var viewBinding: SettingBinding

    /**
     * Carries the uploaded image url from onAvatarUploaded to onAvatarUpdated, because the update
     * response itself is read only for its ec code.
     */
    var avatarUrl: String = ""
    /**
     * Created once in onCreate and only ever reached through safe calls, so handlers run even if
     * it is null.
     */
    var loadingDialog: LoadingDialog? = null

    lateinit var viewModel: SettingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = SettingBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Scoped to this activity through ViewModelProvider, so the same instance survives
        // configuration changes.
        viewModel = ViewModelProvider(this).get(SettingViewModel::class.java)

        StatusBarUtils.setStatusBarColor(this, ResUtils.getColor(R.color.bg))
        StatusBarUtils.setStatusBarMode(this, true, false)
        StatusBarUtils.setNavigationBarColor(this, ResUtils.getColor(R.color.bg))

        loadingDialog = LoadingDialog(this, "修改中")

        // Sync runs only with a session; its outcome reaches the screen through userInfoUpdated,
        // observed below, which calls onDataRefresh.
        if (UserKt.hasSession()) {
            viewModel.launchRequest(true) { viewModel.syncUserInfo() }
        }

        initClickAction()
        initViewModelObserver()

        // Registered last in onCreate and unregistered in onDestroy, so onMlnEvent is delivered
        // only while the activity exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it updates views. Each event is logged, but only
     * "SCHOOL_UPDATE_COMPLETE" is acted on; a missing or non-String schoolName becomes null
     * through the safe cast and passes through stringOrDefault before being stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMlnEvent(event: BridgeEvent) {
        MDLog.i("MLNEvent", event.name)
        if (event.name == "SCHOOL_UPDATE_COMPLETE") {
            val schoolName = event.eventMsg?.get("schoolName") as? String
            put("user_school_name", schoolName.stringOrDefault())
            showSchool()
        }
    }

    /**
     * The school and common-setting rows use debounced listeners with action objects; the other
     * rows use plain listeners that hand this activity to the companion functions.
     */
    private fun initClickAction() {
        viewBinding.layoutSchool.setDebouncedClickListener(onClick = SchoolClickAction(this))

        viewBinding.viewBack.setOnClickListener { onBackClick(this, it) }
        viewBinding.viewAvatar.setOnClickListener { onAvatarClick(this, it) }
        viewBinding.viewAvatarIcon.setOnClickListener { onAvatarIconClick(this, it) }
        viewBinding.layoutName.setOnClickListener { onUpdateInfoClick(this, it) }
        viewBinding.layoutWidget.setOnClickListener { onWidgetGuideClick(this, it) }
        viewBinding.layoutAgreement.setOnClickListener { onUserAgreementClick(this, it) }
        viewBinding.layoutPrivacy.setOnClickListener { onPrivacyClick(this, it) }
        viewBinding.layoutCancel.setOnClickListener { onCancelAccountClick(this, it) }
        viewBinding.layoutLogout.setOnClickListener { onLogoutClick(this, it) }
        viewBinding.layoutAdvise.setOnClickListener { onAdviseClick(this, it) }
        viewBinding.layoutWidgetUpdate.setOnClickListener { onBatteryOptimizationClick(this, it) }
        viewBinding.flCommonSetting.setDebouncedClickListener(onClick = CommonSettingClickAction(
            this))
        // The test row is shown and wired only when the stored int is 1; an absent key reads as 0,
        // so the row keeps its layout visibility.
        if (getInt("config_v2_sp_47_test_self_enable", 0) == 1) {
            viewBinding.layoutTest.visibility = View.VISIBLE
            viewBinding.layoutTest.setDebouncedClickListener(onClick = TestClickAction(this))
        }
    }

    /**
     * Each stream maps to one handler; observers are bound to this activity's lifecycle, so they
     * stop when it is destroyed.
     */
    private fun initViewModelObserver() {
        viewModel.userInfoUpdated().observe(this) { onDataRefresh() }
        viewModel.uploadResult.observe(this, this::onAvatarUploaded)
        viewModel.updateAvatarResult.observe(this, this::onAvatarUpdated)
        viewModel.avatarChanged.observe(this, this::onAvatarChanged)
        viewModel.logoutResult.observe(this, this::onLogoutResponse)
        viewModel.loadingState.observe(this, this::onLoadingStateChanged)
    }

    private fun onDataRefresh() {
        showAvatar()
        showName()
        showSchool()
    }

    /**
     * Called with a picked image path; the isShowing check keeps a second show call off a dialog
     * already on screen before the upload starts.
     */
    override fun onPathSelected(path: String) {
        if (loadingDialog?.isShowing != true) {
            loadingDialog?.show()
        }
        viewModel.uploadAvatar(path)
    }

    /**
     * The dialog is dismissed whatever the result. On ec 0 with non-null data, the url is kept for
     * display and the filename is sent to updateAvatar with an empty second argument; on any other
     * code or null data the chain stops here.
     */
    private fun onAvatarUploaded(model: ApiResponse<UploadModel>) {
        loadingDialog?.dismissIfShowing()
        if (model.ec == 0) {
            (model.data() as UploadModel?)?.let {
                avatarUrl = it.url
                viewModel.updateAvatar(it.filename, "")
            }
        }
    }

    /**
     * Only ec 0 saves avatarUrl under the global "user_avatar" key and loads it; any other code
     * leaves the shown avatar as it was.
     */
    private fun onAvatarUpdated(response: ApiResponse<Any>) {
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
        if (response.ec == 0) {
            KvFacade.putGlobal("user_avatar", avatarUrl)
            Glide.with(this).load(avatarUrl).into(viewBinding.viewAvatar)
        }
    }

    /**
     * Unlike onAvatarUpdated, this path has no result code to check: any emitted url is saved and
     * drawn.
     */
    private fun onAvatarChanged(url: String) {
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
        KvFacade.putGlobal("user_avatar", url)
        Glide.with(this).load(url).into(viewBinding.viewAvatar)
    }

    /**
     * Both logout and account cancellation end here. The user id is read before UserKt.logout() is
     * called and is then used to unregister push; the screen then goes to MainActivity.
     */
    private fun onLogoutResponse(response: ApiResponse<Any>) {
        if (response.ec == 0) {
            val momoid = UserKt.getUserId()
            UserKt.logout()
            MoPushManager.getInstance().unRegister(momoid)
            MainActivity.start(this)
        }
    }

    /**
     * The exception itself is not read; any error emitted only closes the loading dialog.
     */
    private fun onLoadingStateChanged(state: ApiException) {
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Refreshes the profile views on every return, for example from the avatar or info screens.
     * The battery row is hidden once optimization is already ignored, and the page view is tracked
     * on each resume.
     */
    override fun onResume() {
        super.onResume()
        showAvatar()
        showName()
        viewBinding.tvVersion.text = "2.0.1.1"

        if (isBatteryOptimizationIgnored(this)) {
            viewBinding.layoutWidgetUpdate.visibility = View.GONE
        } else {
            viewBinding.layoutWidgetUpdate.visibility = View.VISIBLE
        }
        showSchool()

        EventTracker.track("setting_page", emptyMap())
    }

    private fun showName() {
        viewBinding.tvName.text = UserKt.getUserName()
    }

    /**
     * An empty or absent name (default "") shows placeholder text in the 40 colour; otherwise the
     * name shows in the 80 colour.
     */
    private fun showSchool() {
        val schoolName = getString("user_school_name", "")
        if (StringUtils.isEmpty(schoolName)) {
            viewBinding.tvSchool.text = "请填写你的学校"
            viewBinding.tvSchool.setTextColor(getColor(R.color.color_40_ffffff))
        } else {
            viewBinding.tvSchool.text = schoolName
            viewBinding.tvSchool.setTextColor(getColor(R.color.color_80_ffffff))
        }
    }

    private fun showAvatar() {
        Glide.with(this).load(UserKt.getUserAvatar()).into(viewBinding.viewAvatar)
    }

    /**
     * Handlers take the activity as an argument; none of them reads the clicked view.
     */
    companion object {
        private fun onBackClick(activity: SettingActivity, view: View) {
            activity.finish()
        }

        private fun onAvatarClick(activity: SettingActivity, view: View) {
            // The avatar and the avatar icon both open the same upload screen.
            activity.startActivity(Intent(activity, LuaAvatarUploadActivity::class.java))
        }

        private fun onAvatarIconClick(activity: SettingActivity, view: View) {
            activity.startActivity(Intent(activity, LuaAvatarUploadActivity::class.java))
        }

        private fun onUpdateInfoClick(activity: SettingActivity, view: View) {
            activity.startActivity(Intent(activity, UpdateInfoActivity::class.java))
        }

        private fun onWidgetGuideClick(activity: SettingActivity, view: View) {
            WidgetGuideDialog.show(activity.supportFragmentManager, "setting_page")
        }

        private fun onUserAgreementClick(activity: SettingActivity, view: View) {
            val url = Config.get().userAgreementUrl()
            WebViewLauncher.launch(activity, url)
        }

        private fun onPrivacyClick(activity: SettingActivity, view: View) {
            val url = Config.get().privacyUrl()
            WebViewLauncher.launch(activity, url)
        }

        /**
         * Confirming calls the same viewModel.logout as onLogoutClick, so its result is handled by
         * onLogoutResponse.
         */
        private fun onCancelAccountClick(activity: SettingActivity, view: View) {
            CommonTextDialog().apply {
                title = "注销账号"
                content = "1. 账号注销后，所有信息将被永久删除，你的朋友无法再与你取得联系；\n\n" + "2. 我们将在7日内处理你的注销申请，期间如果重新登录贴贴，该申请会被撤销；\n\n" + "3. 注销账号是不可恢复的操作，成功注销后所有的账号信息将会被删除且无法找回。"
                confirmText = "确认注销"
                cancelText = "取消"
                confirmCallback = { activity.viewModel.logout() } }.showDialog(activity.supportFragmentManager, "cancel")
        }

        private fun onLogoutClick(activity: SettingActivity, view: View) {
            CommonPicDialog().apply {
                title = "退出登录"
                content = "确认要退出登录吗？"
                confirmText = "确认"
                cancelText = "取消"
                showIcon = false
                // This dialog also shows under the tag "cancel", the same tag as the cancellation
                // dialog.
                onConfirmListener = { activity.viewModel.logout() } }.showDialog(activity.supportFragmentManager, "cancel")
        }

        private fun onAdviseClick(activity: SettingActivity, view: View) {
            activity.startActivity(Intent(activity, AdviseActivity::class.java))
        }

        private fun onBatteryOptimizationClick(activity: SettingActivity, view: View) {
            // Opens the battery dialog with the "SET" argument; onResume hides this row again once
            // optimization is ignored.
            BatteryOptimizationDialog(activity.supportFragmentManager, "SET").showBatteryDialog()
        }
    }
}
