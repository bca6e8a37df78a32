/*
 * Plays one video, from a URL passed in the intent, in a looping player with a seek bar, a
 * play/pause button and a tap area that toggles the controls. If the cache has no file for the
 * URL, init queues a download and playerListener calls setupVideoPlayer when that URL's download
 * ends; otherwise init sets up the player from the cache at once. After asynchronous preparation,
 * onVideoPrepared sizes the seek bar to the duration, starts playback and copies the player
 * position to the bar every 50 ms. The button, the lifecycle callbacks and the seek listener all
 * change playback through setPlayState and the seeking flag.
 */
package com.pelrotia.tietie.memory.play

import android.media.MediaPlayer
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingActivity
import app.ui.binding.VideoPlayerBinding
import app.videodownload.DownloadListener
import app.videodownload.DownloadRequest
import app.videodownload.VideoDownloadManager
import app.videodownload.VideoFileCache
import app.util2.NetworkUtils
import app.util2.ActivityConfigKt
import app.util2.minuteSeconds
import app.util2.orDefault
import app.util2.setThrottledClickListener
import app.util.FileNameUtil.getMD5
import common.toast.ToastUtil
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R
import com.pelrotia.tietie.video.VideoView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class PlayVideoActivity : BaseBindingActivity() {
    /**
     * Casts the binding held by the base class to the type that createBinding returns.
     */
    val viewBinding: VideoPlayerBinding get() = binding as VideoPlayerBinding
    var videoUrl = ""
    /**
     * True while the user drags the seek bar, so the progress-sync loop leaves the bar alone
     * during the drag.
     */
    var seeking = false
    /**
     * Kept apart from the player's isPlaying so the play button knows which way to toggle; it
     * starts as paused.
     */
    private var playState = STATE_PAUSE
    private var controlsVisible = true
    /**
     * Filled in init; setControlsVisible shows or hides every view listed here together.
     */
    val controlViews = mutableListOf<View>()


    companion object {
        private const val STATE_PLAY: Int = 0x01
        private const val STATE_PAUSE: Int = 0x02
    }

    /**
     * Looks up each required child in turn, and id always holds the ID being checked. The
     * exception at the end therefore names the first missing view: if tvLoading is absent, id is
     * R.id.tvLoading when the nesting falls through.
     */
    override fun createBinding(): VideoPlayerBinding {
        val view = layoutInflater.inflate(R.layout.activity_play_memory, null, false)
        var id = R.id.ivBack
        val ivBack = view.findViewById<ImageView>(R.id.ivBack)
        if (ivBack != null) {
            id = R.id.ivPlay
            val ivPlay = view.findViewById<ImageView>(R.id.ivPlay)
            if (ivPlay != null) {
                id = R.id.ivShare
                val ivShare = view.findViewById<ImageView>(R.id.ivShare)
                if (ivShare != null) {
                    id = R.id.seekBar
                    val seekBar = view.findViewById<AppCompatSeekBar>(R.id.seekBar)
                    if (seekBar != null) {
                        id = R.id.tvEndTime
                        val tvEndTime = view.findViewById<TextView>(R.id.tvEndTime)
                        if (tvEndTime != null) {
                            id = R.id.tvLoading
                            val tvLoading = view.findViewById<TextView>(R.id.tvLoading)
                            if (tvLoading != null) {
                                id = R.id.tvStartTime
                                val tvStartTime = view.findViewById<TextView>(R.id.tvStartTime)
                                if (tvStartTime != null) {
                                    id = R.id.vPlace
                                    val vPlace = view.findViewById<View>(R.id.vPlace)
                                    if (vPlace != null) {
                                        id = R.id.videoView
                                        val videoView = view.findViewById<VideoView>(R.id.videoView)
                                        if (videoView != null) {
                                            return VideoPlayerBinding(
                                                view as ConstraintLayout, ivBack, ivPlay, ivShare, seekBar,
                                                tvEndTime, tvLoading, tvStartTime, vPlace, videoView
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun init() {
        // orDefault supplies the fallback for a missing extra, and init returns early below if the
        // URL ends up empty.
        videoUrl = intent.getStringExtra("videoUrl").orDefault()

        // The back button is in this list too, so hiding the controls also hides it.
        controlViews.addAll(
            listOf(
                viewBinding.ivPlay, viewBinding.tvStartTime, viewBinding.seekBar, viewBinding.tvEndTime,
                viewBinding.ivBack
            )
        )
        viewBinding.ivBack.setThrottledClickListener {
            finish()
        }


        // Each tap on the placeholder flips controlsVisible and shows or hides all of controlViews
        // to match.
        viewBinding.vPlace.setThrottledClickListener {
            if (controlsVisible) {
                controlsVisible = false
                setControlsVisible(false)
            } else {
                controlsVisible = true
                setControlsVisible(true)
            }
        }

        viewBinding.ivPlay.setThrottledClickListener {
            if (playState == STATE_PLAY) setPlayState(STATE_PAUSE) else setPlayState(STATE_PLAY)
        }

        // Stays disabled until onVideoPrepared, so play cannot be pressed before the player has a
        // prepared source.
        viewBinding.ivPlay.isEnabled = false

        // 1. 检查网络状态
        if (!NetworkUtils.isNetworkAvailable() && TextUtils.isEmpty(VideoFileCache.instance.getCachedPath(videoUrl))) {
            // Reached only when offline with no cached file; init stops here, so no seek listener
            // or player is set up, though a cached file still plays offline.
            ToastUtil.show("网络异常，请检查网络", 0)
            return
        }

        // An empty URL leaves the click listeners wired but no seek listener or player set up.
        if (TextUtils.isEmpty(videoUrl)) return


        viewBinding.seekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Runs for both user drags and sync-loop updates. It shows the bar position, which
                // is in the same units as the player's duration, formatted with minuteSeconds.
                viewBinding.tvStartTime.text = seekBar.progress.minuteSeconds()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seeking = true
            }

            // Seeks only if the video is playing; a position chosen while paused takes effect when
            // setPlayState resumes, because that method seeks to the bar's progress.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seeking = false
                val videoView = viewBinding.videoView
                val progress = seekBar.progress
                if (videoView.isPlaying) {
                    videoView.mediaPlayer.seekTo(progress.toLong(), MediaPlayer.SEEK_CLOSEST)
                }
            }
        })

        // 3. 初始化播放器
        if (TextUtils.isEmpty(VideoFileCache.instance.getCachedPath(videoUrl))) {
            // 视频未缓存，开始下载并后续播放
            VideoDownloadManager.getInstance().enqueue(
                arrayListOf<DownloadRequest>().apply {
                    // One request for this URL, with fileParentName set to the URL's MD5;
                    // playerListener matches on url to start playback.
                    add(
                        DownloadRequest().apply {
                            this.url = videoUrl
                            this.fileParentName = getMD5(videoUrl)
                        }
                    )

                }, playerListener
            )
        } else {
            // 使用缓存播放
            setupVideoPlayer()
        }

        // Posted so the root has been laid out and has a real height when adjustVideoLayout reads
        // it.
        if (ActivityConfigKt.isSquareAdapterEnabled()) {
            viewBinding.root.post { adjustVideoLayout() }
        }
    }


    /**
     * Gives the loading label and the video view the root height minus the play icon size and its
     * margin. For example, a 2000 px root with a 150 px icon and a 50 px margin gives 1800 px.
     * Dimensions are floats, so toInt truncates the result.
     */
    private fun adjustVideoLayout() {
        val newHeight =
            viewBinding.root.height - resources.getDimension(R.dimen.play_icon_size) - resources.getDimension(
                R.dimen.play_v_margin
            )
        // 加载提示与视频视图占满播放按钮上方的剩余高度
        viewBinding.tvLoading.apply {
            layoutParams = layoutParams.apply {
                height = newHeight.toInt()
            }
        }

        viewBinding.videoView.apply {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                height = newHeight.toInt()
                bottomMargin = UIUtils.getPixels(15f)
            }
        }
    }

    /**
     * The listener is removed before release, so a download that ends later cannot call
     * setupVideoPlayer on a released player.
     */
    override fun onDestroy() {
        super.onDestroy()
        VideoDownloadManager.getInstance().removeListener(playerListener)
        viewBinding.videoView.stop()
        viewBinding.videoView.release()
    }

    /**
     * Pauses playback and lets the screen sleep whenever the activity leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        setPlayState(STATE_PAUSE)
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Keeps the screen on and asks for playback each time the activity returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setPlayState(STATE_PLAY)
    }

    /**
     * Called from init when a cached file exists, or from playerListener when the download ends.
     * It checks the cache again, so a finished download plays from its cached path, and it streams
     * the URL if no path is found.
     */
    fun setupVideoPlayer() {

        val videoView = viewBinding.videoView

        // 2. 设置数据源（优先使用缓存）
        if (TextUtils.isEmpty(VideoFileCache.instance.getCachedPath(videoUrl))) {
            // 直接使用网络URL
            videoView.setDataSource(videoUrl)
        } else {
            // 使用缓存文件路径
            videoView.setDataSource(VideoFileCache.instance.getCachedPath(videoUrl))
        }

        // 3. 设置循环播放
        videoView.setLooping(true)

        // 5. 准备完成回调
        videoView.prepareAsync { player ->
            onVideoPrepared(player)
        }

        videoView.setMuted(false)
    }

    /**
     * The seek bar max is the duration in milliseconds, so progress, seekTo and currentPosition
     * share units; a 90,000 ms video gives max 90000.
     */
    private fun onVideoPrepared(player: MediaPlayer) {
        // 视频准备完成，开始播放
        viewBinding.seekBar.max = player.duration
        viewBinding.tvEndTime.text = player.duration.minuteSeconds()
        viewBinding.ivPlay.isEnabled = true
        viewBinding.tvLoading.visibility = View.GONE
        setPlayState(STATE_PLAY)
        // The loop runs on IO but reads the player and writes the bar on Main. It never exits by
        // itself and stops only when lifecycleScope is cancelled with the activity.
        lifecycleScope.launch(Dispatchers.IO) {
            // 定时同步播放进度到进度条
            while (true) {
                withContext(Dispatchers.Main) {
                    if (!seeking && viewBinding.videoView.isPlaying) {
                        viewBinding.seekBar.progress = viewBinding.videoView.mediaPlayer.currentPosition
                    }
                }
                delay(50)
            }
        }
    }

    /**
     * GONE also removes the views from layout, so the space they used is freed while they are
     * hidden.
     */
    fun setControlsVisible(visible: Boolean) {
        controlViews.forEach { it.visibility = if (visible) View.VISIBLE else View.GONE }
    }

    /**
     * 切换播放/暂停状态并更新播放按钮图标。
     *
     * @param state 播放状态，STATE_PLAY 表示正在播放，STATE_PAUSE 表示暂停
     */
    fun setPlayState(state: Int) {
        when (state) {
            STATE_PLAY -> {
                // 未在播放时才启动，并跳转到进度条当前位置
                if (!viewBinding.videoView.isPlaying) {
                    viewBinding.videoView.start()
                    val videoView = viewBinding.videoView
                    val progress = viewBinding.seekBar.progress
                    // Seeks only if start left the view playing, which resumes from the position
                    // last shown on the bar.
                    if (videoView.isPlaying) {
                        videoView.mediaPlayer.seekTo(progress.toLong(), MediaPlayer.SEEK_CLOSEST)
                    }
                }
                viewBinding.ivPlay
                    .setImageResource(R.drawable.icon_pause)
                playState = STATE_PLAY
            }

            STATE_PAUSE -> {
                if (viewBinding.videoView.isPlaying) viewBinding.videoView.pause()
                viewBinding.ivPlay.setImageResource(R.drawable.icon_start)
                playState = STATE_PAUSE
            }
        }
    }

    /**
     * Shared by the enqueue in init and by removeListener in onDestroy; downloads for other URLs
     * are ignored.
     */
    private val playerListener = object : DownloadListener {
        override fun onDownloadEnd(wrapper: DownloadRequest) {
            if (wrapper.url == videoUrl) {
                setupVideoPlayer()
            }
        }

        override fun onDownloadStart() {}
    }
}
