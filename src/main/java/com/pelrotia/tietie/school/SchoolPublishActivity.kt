/*
 * Runs a full-screen camera inside a draggable bottom sheet for publishing to the school feed.
 * init reads the launch extras, builds a CameraOption, and adds a SingleCameraFragment to
 * flContainer. A second container, flExtraFrame, holds at most one overlay at a time, either a
 * text editor or a text input fragment. Each new overlay replaces the previous one, and the back
 * key removes it first. The companion's static helpers take the activity as a parameter. They open
 * those overlays, publish a captured file through viewModel, and launch the screen. When showType
 * is "contribute", the camera is built without album, video recording or widget guide, and with
 * sync publish enabled.
 */
package com.pelrotia.tietie.school

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.base.BaseBottomSheetActivity
import app.camera.action.CameraViewModel
import app.camera.action.CameraViewModel2
import app.camera.action.FragmentTransactions
import app.home.logging.EntryPoint
import app.home.logging.LogEvent
import app.home.logging.MainLogData
import app.home.logging.MainLogger
import app.school.publish.ActivityFinishAction
import app.school.publish.ActivityResetAction
import app.school.publish.ExtraFrameClearAction
import app.school.publish.InputTextFragmentCheck
import app.school.publish.PublishClickAction
import app.school.publish.SchoolCameraCallback
import app.storage.kv.getBoolean
import common.toast.ToastUtil
import app.ui.binding.BottomDragBinding2
import app.util2.EventTracker
import app.util2.StatusBarUtils
import app.util2.setThrottledClickListenerDefault
import app.util2.stringOrDefault
import app.util2.unboxIntOrDefault
import com.google.gson.Gson
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R
import com.pelrotia.tietie.camera.CameraOption
import com.pelrotia.tietie.camera.SingleCameraFragment
import com.pelrotia.tietie.camera.prop.special.SpecialPropDialogData
import com.pelrotia.tietie.camera.view.EditTextFragment
import com.pelrotia.tietie.camera.view.InputTextFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import org.json.JSONObject

class SchoolPublishActivity : BaseBottomSheetActivity<BottomDragBinding2>() {

    /**
     * Overlay helpers check this so fragment transactions are skipped unless the activity is at
     * least RESUMED.
     */
    private val resumed get() = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    @JvmField var publishState: CameraViewModel? = null
    /**
     * lateinit: it is assigned in onPreInit, and publishContent would throw
     * UninitializedPropertyAccessException if reached before that.
     */
    lateinit var viewModel: CameraViewModel2
    @JvmField var cameraFragment: SingleCameraFragment? = null
    private var specialProp: SpecialPropDialogData? = null
    private var source = ""
    private var showType = ""
    private val isContribute
        get() = showType == "contribute"

    /**
     * 在额外容器中显示文本编辑Fragment
     */
    fun showEditTextFragment() {
        // Opens the text editor overlay: shows bottomFrame, replaces any current flExtraFrame
        // fragment with a new EditTextFragment, and removes it again when the editor finishes.
        if (!resumed) {
            return
        }
        (binding as BottomDragBinding2).bottomFrame.visibility = View.VISIBLE
        // runCatching swallows any exception from the fragment transactions, so a failed add
        // leaves the activity running.
        kotlin.runCatching {
            //移除之前的Fg
            supportFragmentManager.findFragmentById(R.id.flExtraFrame)?.let {
                FragmentTransactions.removeFragment(this, it)
            }
            // 关闭时移除编辑Fragment并隐藏额外容器
            val closeAction: () -> Unit = {
                supportFragmentManager.findFragmentById(R.id.flExtraFrame)?.let {
                    FragmentTransactions.removeFragment(this, it)
                }
                (binding as BottomDragBinding2).bottomFrame.visibility = View.GONE
            }
            EditTextFragment().apply {
                onFinish = closeAction
                // publishState is handed over as it stands, so the editor receives null unless
                // publishState was set beforehand.
                viewModel = publishState
            }.also {
                FragmentTransactions.addFragment(this, it, R.id.flExtraFrame)
            }
        }
    }

    /**
     * 初始化数据和启动相机
     */
    override fun init() {
        // 解析Intent传递的参数
        source = intent.getStringExtra("source").stringOrDefault()
        showType = intent.getStringExtra("showType").stringOrDefault()
        // An empty extra skips parsing, and malformed JSON leaves specialProp null instead of
        // crashing.
        intent.getStringExtra("specialPropJson").stringOrDefault().let {
            if (it.isNotEmpty()) {
                specialProp = try {
                    Gson().fromJson(it, SpecialPropDialogData::class.java)
                } catch (e: Exception) {
                    null
                }
            }
        }
        // 初始化埋点数据
        MainLogger.INSTANCE.replaceData(MainLogData(EntryPoint.SCHOOL.value, null, 2))

        // 初始化相机配置选项
        CameraOption.Builder().apply {
            // 设置裁剪源
            cropSource = 2
            // 不显示提醒
            showReminder = false
            // 设置拍摄类型
            takeType = 1
            // 设置左右边距
            leftRightMargin = UIUtils.getPixels(10f)
            // 设置圆角半径
            cornerRadius = UIUtils.getPixels(15f)
            // 设置顶部边距为0
            topMargin = UIUtils.getPixels(0f)
            // 设置相机回调监听器
            mListener = SchoolCameraCallback(this@SchoolPublishActivity)
            // 设置额外参数
            extraParams = extraParams.toMutableMap().apply {
                // Qualified with the activity label so the activity's source and specialProp
                // fields are read rather than same-named members of the enclosing receivers.
                this["pageSource"] = this@SchoolPublishActivity.source
                // Contribute mode is sent as "1" or "0", and the same flag drives the four boolean
                // options that follow.
                this["contribute"] = if (isContribute) "1" else "0"
            }
            // 设置是否同步发布
            hasSyncPublish = isContribute
            // 设置是否有相册功能
            hasAlbum = !isContribute
            // 设置是否可以录制视频
            canRecordVideo = !isContribute
            // 设置是否显示小部件引导
            hasShowWidgetGuide = !isContribute
            // 设置文本贴纸回调
            showTextSticker = ActivityFinishAction(this@SchoolPublishActivity)
            // 设置输入文本回调
            showInputText = ActivityResetAction(this@SchoolPublishActivity)
            // 设置输入文本Fragment回调
            isShowInputTextFg = InputTextFragmentCheck(this@SchoolPublishActivity)
            // 设置特殊道具
            specialProp = this@SchoolPublishActivity.specialProp
            // 设置是否应用幸运特殊道具
            hasApplyLuckySpecialProp = false
            // 设置是否可以使用魔法道具
            canUseMagicProp = false
            // 设置是否忽略魔法推荐
            isIgnoreMagicRecommend = true
            // 设置是否显示道具标签
            isShowPropTab = false
            // 设置是否显示宠物道具
            canShowPetProp = false
        }.build().let { cameraOption ->
            // 计算相机区域可用高度
            val h = UIUtils.getScreenHeight() - StatusBarUtils.getStatusBarHeight(this) - UIUtils.getPixels(69f)
            // 相机区域实际需要的高度
            val h2 = UIUtils.getPixels(204f) +
                    UIUtils.getPixels(35f) + UIUtils.getScreenWidth() + cameraOption.topMargin.unboxIntOrDefault()
            // 如果可用高度大于实际需要高度，则调整底部边距
            if (h > h2) {
                val topFrame = (binding as BottomDragBinding2).topFrame
                topFrame.layoutParams = (topFrame.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    bottomMargin = h - h2
                }
            }
            // 创建并添加相机Fragment
            SingleCameraFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("option", cameraOption)
                }
                // The fragment is kept in cameraFragment so onBackPressed can reach its icon4
                // view.
                cameraFragment = this
            }.also {
                FragmentTransactions.addFragment(this, it, R.id.flContainer)
            }
        }
        // 设置关闭按钮点击事件
        (binding as BottomDragBinding2).closeButton.setThrottledClickListenerDefault(onClick = PublishClickAction(this))
    }

    /**
     * 初始化后的操作，这里为空
     */
    override fun onPostInit() {}

    /**
     * 预初始化，准备view model
     */
    override fun onPreInit() {
        // 创建并获取CameraViewModel2实例
        viewModel = ViewModelProvider(this).get(CameraViewModel2::class.java)
    }

    /**
     * 处理返回按键事件
     */
    override fun onBackPressed() {
        // 查找额外的Fragment
        supportFragmentManager.findFragmentById(R.id.flExtraFrame)?.let {
            // 如果额外的Fragment存在，移除它
            FragmentTransactions.removeFragment(this, it)
            // Returning here means one back press only dismisses the overlay; the sheet and camera
            // are untouched.
            return
        }
        // 根据相机模式和状态，决定关闭拖动布局或相机操作
        if (publishState?.cameraSize?.value == 0) {
            closeDragLayout()
        } else {
            cameraFragment?.apply {
                if (this.viewBinding.icon4.visibility == View.VISIBLE) {
                    this.viewBinding.icon4.callOnClick()
                }
            }
        }
    }

    /**
     * 视图销毁时的操作，清除事件数据
     */
    override fun onDestroy() {
        super.onDestroy()
        // Cleared after super.onDestroy so logging data from this screen does not carry over to
        // the next one.
        MainLogger.eventData.clear()
    }

    /**
     * 页面恢复时的操作，上报相机显示事件
     */
    override fun onResume() {
        super.onResume()
        // Exposure tracking runs on every resume, and any exception is swallowed so reporting
        // never blocks the screen.
        kotlin.runCatching {
            val params = MainLogger.INSTANCE.buildParams(LogEvent.CAMERA_SHOW, false)
            if (params.isNotEmpty())
                JSONObject().apply {
                    params.forEach {
                        put(it.key, it.value)
                    }
                }
            EventTracker.track("shoot_page_exposure", params)
        }
    }

    /**
     * 创建ViewBinding对象
     */
    override fun createBinding(): ViewBinding {
        return BottomDragBinding2.inflate(layoutInflater)
    }

    /**
     * 获取拖动内容的视图容器
     */
    override fun getDragContentView(): ViewGroup {
        return (binding as BottomDragBinding2).cardFrame
    }

    /**
     * 是否拦截触摸事件
     */
    override fun shouldInterceptTouch(): Boolean {
        // Always true, so the drag layout takes touch events before they reach children.
        return true
    }

    /**
     * 设置拖动布局
     */
    override fun setupDragLayout() {
        super.setupDragLayout()
        bottomDragLayout?.apply {
            // 设置预关闭回调，移除所有顶部布局视图
            preCloseCallback = {
                (binding as BottomDragBinding2).topFrame.removeAllViews()
            }
        }
    }

    companion object {

        /**
         * Same flow as showEditTextFragment, but installs an InputTextFragment tagged with source
         * "school". Its finish callback is ExtraFrameClearAction rather than a local lambda.
         */
        @JvmStatic fun showExtraFrameInputText(activity: SchoolPublishActivity) {
           if(!activity.resumed){
               return
           }
            //必须显示
            (activity.binding as BottomDragBinding2).bottomFrame.visibility = View.VISIBLE
            kotlin.runCatching {
                //移除之前的Fg
                activity.supportFragmentManager.findFragmentById(R.id.flExtraFrame)?.apply {
                    FragmentTransactions.removeFragment(activity, this)
                }

                InputTextFragment().apply {
                    onFinished = ExtraFrameClearAction(activity)
                    viewModel = activity.publishState
                    source = "school"
                }.run {
                    FragmentTransactions.addFragment(activity, this, R.id.flExtraFrame)
                }
            }

        }

        @JvmStatic fun showEditTextFrame(activity: SchoolPublishActivity) {
            activity.showEditTextFragment()
        }

        @JvmStatic fun publishContent(
            activity: SchoolPublishActivity,
            bitmapPath: String,
            isImg: Int,
            text: Map<String, String>,
            pageInfo: Map<String, String>
        ) {
            // The cast is safe-typed, so on a device without a vibrator the vibration is skipped
            // and publishing still proceeds.
            val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            val pattern = longArrayOf(100, 100) // 等待100ms后震动100ms，不重复
            vibrator?.vibrate(pattern, -1)
            // The upload is started before the toast and the sheet close, so closing the sheet
            // does not cancel the call itself.
            activity.viewModel.publishFile(
                bitmapPath,
                isImg,
                0f,
                "",
                "SCHOOL",
                "",
                pageInfo,
                text
            )
            ToastUtil.show("发布中", Toast.LENGTH_SHORT)
            activity.closeDragLayout()
        }

        @JvmStatic fun isContributeFlow(activity: SchoolPublishActivity): Boolean {
            return activity.isContribute
        }

        /**
         * 启动SchoolPublishActivity
         * @param context 上下文环境
         * @param source 资源来源
         * @param showType 展示类型
         * @param specialPropJson 特殊道具的JSON数据
         */
        @JvmStatic fun launch(context: Context, source: String, showType: String, specialPropJson: String) {
            Intent(context, SchoolPublishActivity::class.java).apply {
                putExtra("source", source)
                putExtra("showType", showType)
                putExtra("specialPropJson", specialPropJson)
                context.startActivity(this)
            }
            (context as? Activity)?.overridePendingTransition(0, 0)
        }


        @JvmStatic fun updateGroupVisibility(activity: SchoolPublishActivity, i: Int) {
            (activity.binding as BottomDragBinding2).group.visibility = if (i == 3 || i == 1) View.VISIBLE else View.GONE
            // The stored flag IN_AUTO_SHOW_EDIT_TEXT_EXT, default false, adds an automatic opening
            // of the text editor in those same two modes.
            if (getBoolean("IN_AUTO_SHOW_EDIT_TEXT_EXT",false) && (i == 3 || i == 1)) {
                activity.showEditTextFragment()
            }
        }


    }


}
