/*
 * Walks the user through a three-page widget setup guide shown in a ViewPager2 and offers to pin a
 * home-screen widget. The step tabs and the bottom button move the pager. The page-change callback
 * keeps currentStep and the tab styling in line with the visible page. On the last page, the
 * bottom button opens MainActivity, adds VideoGuideActivity when no widget is placed, and then
 * finishes. On creation the activity also posts a pin request unless it was launched
 * "from_register", queues the guide videos for download, and subscribes to EventBus; onDestroy
 * undoes both registrations.
 */
package com.pelrotia.tietie.activity

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import shared.app.core.adapter.WidgetGuideAdapter
import app.videodownload.DownloadRequest as PreloadVideo
import app.videodownload.VideoDownloadManager
import shared.app.core.event.MessageEvent
import app.util2.StatusBarUtils
import app.util2.PhotoWidgetUpdater
import app.util.FileNameUtil as HashUtil
import app.common.context.AppContextHolder

import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.R
import com.pelrotia.tietie.guide.pip.VideoGuideActivity
import com.pelrotia.tietie.widget.PhotoAppWidgetSmall

import androidx.appcompat.app.AppCompatActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WidgetGuideActivity : AppCompatActivity() {
    //桌面教程
    private lateinit var btnStep1: TextView
    private lateinit var btnStep2: TextView
    private lateinit var btnStep3: TextView
    private lateinit var btnBottom: TextView
    private lateinit var viewPager: ViewPager2
    /**
     * Only the page-change callback writes this; the bottom button reads it to choose between
     * advancing and leaving.
     */
    private var currentStep = 0
    private val adapter by lazy { WidgetGuideAdapter() }
    /**
     * Holds the launching intent's "from" extra: "setting" shows the back arrow, "from_register"
     * skips the automatic pin request, and null (no extra) counts as neither.
     */
    private var fromSource: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_widget_guide)
        StatusBarUtils.setColor(this, Color.parseColor(("#1A1B23")))
        StatusBarUtils.setMode(this, true, false)
        // Paired with the unregister in onDestroy; without this registration onEvent is never
        // delivered.
        EventBus.getDefault().register(this)
        fromSource = intent.getStringExtra("from")
        findViewById<View>(R.id.ivBack).let {
            if (fromSource == "setting") {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
            it.setOnClickListener {
                finish()
            }
        }
        btnStep1 = findViewById<TextView>(R.id.tv_step1)
        btnStep1.setOnClickListener {
            goToStep(0)
        }
        btnStep2 = findViewById<TextView>(R.id.tv_step2)
        btnStep2.setOnClickListener {
            goToStep(1)
        }
        btnStep3 = findViewById<TextView>(R.id.tv_step3)
        btnStep3.setOnClickListener {
            goToStep(2)
        }
        btnBottom = findViewById<TextView>(R.id.tv_bottom_btn)
        btnBottom.setOnClickListener {
            // Values outside 0–2 fall through with no action.
            when (currentStep) {
                0 -> {
                    goToStep(1)
                }
                1 -> {
                    goToStep(2)
                }
                2 -> {
                    val intent = Intent(this, MainActivity::class.java)
                    intent.putExtra("from", "widget")
                    startActivity(intent)
                    // With no widget placed, on Android O and later the video guide is started
                    // after MainActivity, so it opens above it.
                    if (PhotoWidgetUpdater.getWidgetCount() <= 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startActivity(Intent(this, VideoGuideActivity::class.java))
                        }
                    }
                    finish()
                }
            }
        }
        viewPager = findViewById(R.id.viewpager)
        viewPager.adapter = adapter
        viewPager.registerOnPageChangeCallback(pageChangeListener)
        if (fromSource != "from_register") {
            // post runs the pin request after the current message rather than inside onCreate.
            viewPager.post {
                requestPinWidget()
            }
        }
        preLoadVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both the callback and the EventBus subscription are dropped here, matching their
        // registration in onCreate.
        viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Builds one download request per guide video, naming its parent folder with HashUtil.getMD5
     * of that request's own URL, and queues all five in a single enqueue call with a null second
     * argument.
     */
    private fun preLoadVideo() {
        val video_huawei = PreloadVideo()
        video_huawei.setUrl("https://cdn.example/guide/huawei_1.mp4")
        video_huawei.setFileParentName(HashUtil.getMD5("https://cdn.example/guide/huawei_1.mp4"))

        val video_xiaomi = PreloadVideo()
        video_xiaomi.setUrl("https://cdn.example/guide/xiaomi_1.mp4")
        video_xiaomi.setFileParentName(HashUtil.getMD5("https://cdn.example/guide/xiaomi_1.mp4"))

        val video_vivo = PreloadVideo()
        video_vivo.setUrl("https://cdn.example/guide/vivo_1.mp4")
        video_vivo.setFileParentName(HashUtil.getMD5("https://cdn.example/guide/vivo_1.mp4"))

        val video_oppo = PreloadVideo()
        video_oppo.setUrl("https://cdn.example/guide/oppo_1.mp4")
        video_oppo.setFileParentName(HashUtil.getMD5("https://cdn.example/guide/oppo_1.mp4"))

        val video_normal = PreloadVideo()
        video_normal.setUrl("https://cdn.example/guide/normal_1.mp4")
        video_normal.setFileParentName(HashUtil.getMD5("https://cdn.example/guide/normal_1.mp4"))

        val datas: ArrayList<PreloadVideo> = ArrayList()
        datas.add(video_huawei)
        datas.add(video_xiaomi)
        datas.add(video_vivo)
        datas.add(video_oppo)
        datas.add(video_normal)
        VideoDownloadManager.getInstance().enqueue(datas, null)
    }

    /**
     * Fires for swipes as well as setCurrentItem, so manual swiping also updates the tabs and
     * currentStep.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateStepState(position)
            currentStep = position
        }
    }

    /**
     * Styles the tabs at once, then smooth-scrolls; the callback restyles the same step and sets
     * currentStep when the page is selected. For example, tapping the third tab on page 0 gives
     * step 2, the install label and currentStep 2.
     */
    fun goToStep(step: Int) {
        updateStepState(step)
        viewPager.setCurrentItem(step, true)
    }

    /**
     * Only the tab whose index equals step gets the checked color and background; any other step
     * value leaves all three tabs unchecked and the bottom label unchanged.
     */
    private fun updateStepState(step: Int) {
        val checkColor = Color.parseColor("#ff1a1b23")
        val uncheckColor = Color.parseColor("#3fffffff")
        btnStep1.setTextColor(if (step == 0) checkColor else uncheckColor)
        btnStep2.setTextColor(if (step == 1) checkColor else uncheckColor)
        btnStep3.setTextColor(if (step == 2) checkColor else uncheckColor)

        btnStep1.setBackgroundResource(if (step == 0) R.drawable.bg_widget_checked_step else R.drawable.shape_widget_guide_unchecked_step)
        btnStep2.setBackgroundResource(if (step == 1) R.drawable.bg_widget_checked_step else R.drawable.shape_widget_guide_unchecked_step)
        btnStep3.setBackgroundResource(if (step == 2) R.drawable.bg_widget_checked_step else R.drawable.shape_widget_guide_unchecked_step)

        // Steps 0 and 1 share a label; only step 2 switches to the label for the bottom button's
        // final action.
        when (step) {
            0 -> {
                btnBottom.text = "下一步"
            }
            1 -> {
                btnBottom.text = "下一步"
            }
            2 -> {
                btnBottom.text = "去安装"
            }
        }
    }


    private fun requestPinWidget() {
        // Pinning needs API 26; below that, or when the launcher reports no pin support, nothing
        // happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mAppWidgetManager = AppWidgetManager.getInstance(AppContextHolder.context)
            val myProvider = ComponentName(AppContextHolder.context, PhotoAppWidgetSmall::class.java)
            // The system sends this broadcast once the widget is placed. Request code 0 with
            // FLAG_UPDATE_CURRENT makes repeat calls reuse one PendingIntent, and FLAG_IMMUTABLE
            // stops the system from changing it.
            val successCallback = Intent("action.pin.widget")
            if (mAppWidgetManager.isRequestPinAppWidgetSupported) {
                val pinnedWidgetCallbackIntent = PendingIntent.getBroadcast(
                    AppContextHolder.context,
                    0,
                    successCallback,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // null passes no extra options bundle for the new widget.
                mAppWidgetManager.requestPinAppWidget(
                    myProvider, null, pinnedWidgetCallbackIntent
                )
            }
        }
    }

    /**
     * Delivered on the main thread. The coroutine dispatches the navigation again on Main, opens
     * MainActivity with the widget marker and closes the guide. This is the same exit as the last
     * step's button, without the video guide check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent.ShowWidgetDialog) {
        GlobalScope.launch(Dispatchers.Main) {
            val intent = Intent(this@WidgetGuideActivity, MainActivity::class.java)
            intent.putExtra("from", "widget")
            startActivity(intent)
            finish()
        }
    }

}
