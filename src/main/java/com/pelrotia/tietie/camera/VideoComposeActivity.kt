package com.pelrotia.tietie.camera

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding

import app.base.BaseBindingActivity
import app.ui.binding.AvatarListBinding
import app.login.UserKt.getUserAvatar
import app.media.compose.ComposeChain
import app.media.compose.ComposeInterceptor
import app.media.compose.ComposeTask
import app.album.memory.EmptyMemoryHelper
import app.album.memory.EmptyMemoryHolder
import app.mls.bridge.BridgeEvent
import app.video.compose.interceptor.BgMusicInterceptor
import app.video.compose.interceptor.LayoutPicInterceptor
import app.video.compose.interceptor.OutVideoInterceptor
import app.video.compose.interceptor.UploadInterceptor
import app.video.compose.interceptor.VideoFrameInterceptor
import app.video.compose.interceptor.WallpaperAssignInterceptor

import common.toast.ToastUtil

import com.galravan.mdlog.MDLog
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.login.UserModel
import com.pelrotia.tietie.memory.play.PlayMemoryActivity
import com.pelrotia.tietie.util.LoadingDialog

import java.text.SimpleDateFormat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

class VideoComposeActivity : BaseBindingActivity() {

    val timeFormat = SimpleDateFormat("HH:mm")
    val dayFormat = SimpleDateFormat("dd")

    private var composeJob: Job? = null
    private var loadingDialog: LoadingDialog? = null

    private var selectData: ArrayList<PhotoModel>? = null

    /**
     * Disables the exit animation, matching the zero transition applied when the screen opens in
     * init.
     */
    override fun finish() {
        super.finish()

        overridePendingTransition(0, 0)
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        overridePendingTransition(0, 0)

        // Only an empty list ends the screen here; a missing extra leaves selectData null and
        // composition still starts with null photos.
        selectData = intent.getSerializableExtra("select_pics") as ArrayList<PhotoModel>?
        if (selectData?.isEmpty() == true) {
            ToastUtil.show("请选择照片", Toast.LENGTH_SHORT)
            finish()
            return
        }

        loadingDialog = LoadingDialog(this, "正在生成回忆", false)

        //初始化头像列表
        val avatarList = ArrayList<String>()
        val selectedUser = intent.getParcelableArrayListExtra<UserModel>("user_infos")
        val desc: String
        if (selectedUser != null) {
            avatarList.addAll(selectedUser.map { it.avatar.orEmpty() })
            // An empty but non-null user list falls to the default text.
            desc = when {
                selectedUser.size == 1 -> "${selectedUser[0].realName}和我的贴贴日常"
                selectedUser.size > 1 -> "朋友和我的贴贴日常"
                else -> "我的贴贴日常"
            }

        } else {
            desc = "我的贴贴日常"
        }
        // The current user's avatar always goes last, after any friends.
        avatarList.add(getUserAvatar().orEmpty())


        (binding as AvatarListBinding).run {
            avatarList.banScroll = true
            avatarList.setAvatars(avatarList.toList())

            //配置描述文字
            countText.text = desc

            //适配尺寸
            bottomLayout.layoutParams = bottomLayout.layoutParams.apply {
                width = UIUtils.getScreenWidth()
                // Fixed 750:1100 ratio from screen width, e.g. 1080 px wide gives 1584 px high.
                height = (UIUtils.getScreenWidth() * 1100f / 750).toInt()
            }
            (actionLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                leftMargin = (UIUtils.getScreenWidth() * 28.5f / 375).toInt()
                // About 18.09% of that height, e.g. 1584 × 0.1809091 ≈ 286 px for a 1080 px
                // screen.
                bottomMargin = (UIUtils.getScreenWidth() * 1100f / 750 * 0.1809091f).toInt()
            }
            // Square side scaled from a 375-wide layout, e.g. 1080 × 60 / 375 = 172 px.
            val buttonWidth: Int = (UIUtils.getScreenWidth() * 60f / 375).toInt()
            actionLayout.run {
                layoutParams = layoutParams.apply {
                    width = buttonWidth
                    height = buttonWidth
                }
            }
            startCompose()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // GlobalScope is not tied to this activity, so the job must be cancelled here by hand.
        composeJob?.cancel()
    }

    override fun onPause() {
        super.onPause()

        // The screen is kept awake only while this activity is in the foreground.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun createBinding(): ViewBinding {
        return AvatarListBinding.inflate(layoutInflater)
    }

    /**
     * Back is swallowed so composing cannot be abandoned; only completion or the failure dialog
     * closes the screen.
     */
    override fun onBackPressed() {
        //屏蔽
    }

    private fun startCompose() {
        setLoadingVisible(true)
        // Each retry assigns a new job here and shows the loading dialog again.
        composeJob = GlobalScope.launch(Dispatchers.IO) {
            try {
                val inters = listOf<ComposeInterceptor>(
                    BgMusicInterceptor(),
                    WallpaperAssignInterceptor(),
                    VideoFrameInterceptor(),
                    LayoutPicInterceptor(),
                    OutVideoInterceptor(),
                    UploadInterceptor()
                )
                val task = ComposeTask(this@VideoComposeActivity).also {
                    // The "ids" extra (the friends' ids) is sent with the memory, or empty when absent.
                    it.description = intent.getStringExtra("ids") ?: ""
                    it.photos = selectData
                }
                if (inters.size <= 0) {
                    throw AssertionError()
                }
                // Interceptor 0 is called directly, so the chain starts at index 1 for the next
                // one.
                val remoteOut = inters[0].intercept(ComposeChain(1, inters, task))
                withContext(Dispatchers.Main) {
                    setLoadingVisible(false)

                    // Without a video, the screen just closes: no events are posted and no
                    // playback starts.
                    if (remoteOut.video != null) {
                        EventBus.getDefault().post(EmptyMemoryHelper())
                        EventBus.getDefault().post(EmptyMemoryHolder())
                        BridgeEvent.sendEvent("CREAT_MEMORY_SUC")
                        BridgeEvent.sendEvent("PUBLISH_SUCCESS_MEMORY")
                        PlayMemoryActivity.start(this@VideoComposeActivity, remoteOut.video?.url.orEmpty(), remoteOut.outputPath.orEmpty())
                    }

                    finish()
                }
            } catch (e: Throwable) {
                MDLog.printErrStackTrace("Videocompose", e)
                withContext(Dispatchers.Main) {
                    setLoadingVisible(false)
                    AlertDialog.Builder(this@VideoComposeActivity)
                        .setTitle("提示")
                        .setMessage("视频合成失败，是否重试")
                        .setCancelable(false)
                        .setPositiveButton("确定") { di, i ->
                            startCompose()
                        }
                        .setNegativeButton("取消") { di, i ->
                            finish()
                        }
                        .show()
                }
            }
        }
    }

    private fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            loadingDialog?.show()
        } else {
            loadingDialog?.dismiss()
        }
    }

    companion object {

        fun start(context: Context, selectData: ArrayList<PhotoModel>,  user: ArrayList<UserModel>?, ids: String) {
            val intent = Intent(context, VideoComposeActivity::class.java)
            intent.putExtra("select_pics", selectData)
            intent.putParcelableArrayListExtra("user_infos", user)
            intent.putExtra("ids", ids)
            context.startActivity(intent)
        }
    }
}
