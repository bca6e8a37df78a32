/*
 * Decides whether to prompt the user to turn on automatic listening for a speaker source, and if
 * so shows the prompt either as a remote page or as this bottom-sheet dialog. The companion show()
 * checks three things in turn: the stored autoplay setting, a once-per-calendar-day timestamp, and
 * a once-only flag that applies to feed-list and shout-history sources. Both display paths write
 * the same two storage keys, so later show() calls are suppressed. Inside the dialog, initView
 * records those keys, sends the enable request through CommonSettingViewModel, and dismisses when
 * the LiveData reports the result.
 */
package com.pelrotia.tietie.speaker.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseBottomSheetFragment
import app.storage.kv.DataStoreStorageKt
import app.storage.kv.KvFacade
import common.toast.ToastUtil
import app.config.ProfileUrls
import app.ui.binding.TextPairBinding
import app.ui.binding.TopIndicatorBinding
import app.setting.common.CommonSettingViewModel
import app.audio.SpeakerSource
import app.util2.EventTracker
import com.pelrotia.tietie.util.dismissSafely
import app.util2.openLuaPresentLogged
import app.util2.showDialogSafely
import app.util2.setThrottledClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class SpeakerPlaySwitchDialog : BaseBottomSheetFragment<TextPairBinding>() {
    /**
     * 播放源
     */
    var source: SpeakerSource? = null
    /**
     * Stays null until the end of initView; the click handler reads it with ?., so a request is
     * only sent once it has been created.
     */
    private var viewModel : CommonSettingViewModel?=null

    companion object {
        /**
         * The manger and tag parameters are used only on the native-dialog path. On the
         * remote-page path a null context means nothing is shown and nothing is recorded.
         */
        fun show(manger: FragmentManager, context: Context?, source: SpeakerSource, tag: String) {
            //自动播放开着不提示
            val openAutoplay = DataStoreStorageKt.getIntIfAvailable("tietie_settingopen_autoplay", 0)
            if (openAutoplay == 1) {
                return
            }
            // When the key has never been written, it falls back to 0L, which formats to a past
            // date, so the first call always gets past this check.
            val lastShowTime = DataStoreStorageKt.getLong("feed_list_speaker_switch_dialog_show_time", 0L)
            val date = Date(lastShowTime)
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            val lastDate = sdf.format(date)
            // Compares calendar dates in the device time zone rather than elapsed time. For
            // example, a prompt shown at 23:50 yesterday does not block one at 00:10 today.
            val todayDate = sdf.format(Date(System.currentTimeMillis()))
            if (lastDate == todayDate) {
                return
            }

            // 其他来源直接提示；列表来源仅在未提示过且自动播放未开启时提示
            if (!(source.source == SpeakerSource.FEED_LIST.source
                        || source.source == SpeakerSource.SHOUT_HISTORY.source)
                || (DataStoreStorageKt.getInt("feed_list_speaker_switch_dialog_show", 0) != 1
                        && DataStoreStorageKt.getIntIfAvailable("tietie_settingopen_autoplay", 0) != 1)) {

                // The key defaults to 1, so the remote page is the default path; any other stored
                // value falls through to the native dialog.
                val sp_71_shout_setting = DataStoreStorageKt.getInt("config_v2_sp_71_shout_setting", 1)
                if (sp_71_shout_setting == 1) {
                    if (context != null) {
                        openLuaPresentLogged(
                            context, ProfileUrls.autoPlayUrl,
                            mapOf(
                                "source" to source.source
                            ),
                            height = 251)
                        // This path never runs initView, so the flags are written here right after
                        // the page is opened. Only list sources get the once-only flag; other
                        // sources update just the timestamp and can be prompted again the next
                        // day.
                        if ((source.source == SpeakerSource.FEED_LIST.source
                                    || source.source == SpeakerSource.SHOUT_HISTORY.source)) {
                            KvFacade.putGlobal(
                                "feed_list_speaker_switch_dialog_show",
                                1
                            )
                        }
                        KvFacade.putGlobal(
                            "feed_list_speaker_switch_dialog_show_time",
                            System.currentTimeMillis()
                        )
                    }
                } else {
                    // Nothing is recorded here; the storage writes happen in initView once the
                    // dialog's view is built.
                    SpeakerPlaySwitchDialog().apply {
                        this.source = source
                    }.showDialogSafely(manger, tag)
                }
            }
        }
    }

    /**
     * The flags are written before any click handler runs, so closing without choosing still
     * counts as shown for today and, for list sources, for good.
     */
    override fun initView() {
        (viewBinding as TextPairBinding).run {
                            // Both list sources set the same once-only flag, matching the source
                            // check in show(); other sources reach only the timestamp write below.
                            if (source?.source == SpeakerSource.FEED_LIST.source) {
                                KvFacade.putGlobal(
                                    "feed_list_speaker_switch_dialog_show",
                                    1
                                )
                            } else if (source?.source == SpeakerSource.SHOUT_HISTORY.source) {
                                KvFacade.putGlobal(
                                    "feed_list_speaker_switch_dialog_show",
                                    1
                                )
                            }
                            KvFacade.putGlobal(
                                "feed_list_speaker_switch_dialog_show_time",
                                System.currentTimeMillis()
                            )
                            val sourceStr = source?.source?:""
            // 开启自动播放
            leftText.setThrottledClickListener {
                // This only requests the change. The toast and the dismiss come from the
                // settingChangeLiveData observer once the result arrives.
                viewModel?.updateSetting("open_autoplay", 1)
                try {
                    mapOf(
                        "is_permitted" to "1",
                        "source" to sourceStr
                    )
                        .takeIf { it.isNotEmpty() }?.let { map ->  JSONObject().apply { map.forEach { (k, v) -> put(k, v) } } }
                    // The click event is logged whether or not the setting update later succeeds;
                    // any throwable from tracking is caught below so the tap itself is not
                    // disturbed.
                    EventTracker.instance.track("audio_guide_click",  mapOf(
                        "is_permitted" to "1",
                        "source" to sourceStr
                    ), true)

                } catch (t: Throwable) {
                    Result.failure<Unit>(t)
                }

            }
                             // 关闭
            titleText.setThrottledClickListener {
                // This view only closes the sheet and changes no setting.
                this@SpeakerPlaySwitchDialog.dismissSafely()
            }
            
        }
        // The ViewModel is scoped to this fragment, so its LiveData lives only as long as the
        // dialog.
        viewModel = ViewModelProvider(this).get(CommonSettingViewModel::class.java)
        // Only "open_autoplay" results are handled; on success or failure a toast is shown and the
        // dialog closes either way.
        viewModel?.settingChangeLiveData?.observe(this) {
            if (it.key == "open_autoplay") {
                if (it.isSuc) {
                    ToastUtil.show("自动收听喊话权限开启", Toast.LENGTH_SHORT)
                } else {
                    ToastUtil.show("开启失败", Toast.LENGTH_SHORT)
                }
                this.dismissSafely()
            }
        }
        val pageShowParams = mapOf("source" to  (source?.source?:""))
        try {
            pageShowParams
                .takeIf { it.isNotEmpty() }?.let { map ->  JSONObject().apply { map.forEach { (k, v) -> put(k, v) } } }
            // The page-show event is sent each time initView runs, with source falling back to an
            // empty string when unset.
            EventTracker.instance.track("audio_autoplay_permission_pageshow", pageShowParams, true)
        } catch (t: Throwable) {
            Result.failure<Unit>(t)
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): TextPairBinding {
        val root = inflater.inflate(R.layout.dialog_speaker_play_switch, parent, false)
        // 查找必需的控件，缺失时抛出异常
        fun <T : View> requireView(id: Int): T = root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
        val closeBtn = requireView<TextView>(R.id.close_btn)
        val contentView = requireView<TextView>(R.id.content)
        val line_1 = requireView<View>(R.id.line_1)
        val line_2 = requireView<View>(R.id.line_2)
        val openBtn = requireView<TextView>(R.id.open_btn)

        val titleText = requireView<TextView>(R.id.title)
        val topIndicatorBinding = TopIndicatorBinding.bind(requireView<View>(R.id.top))
        
        // The arguments are passed by position, so their order must match the TextPairBinding
        // constructor.
        return TextPairBinding(
            root as ConstraintLayout, closeBtn, contentView, line_1, line_2, openBtn, titleText, topIndicatorBinding)
    }

}
