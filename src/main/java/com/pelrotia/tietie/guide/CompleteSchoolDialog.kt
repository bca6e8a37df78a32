/*
 * Decides whether to prompt the user to fill in school details, and opens the prompt either as a
 * Lua page or as this bottom sheet. showIfNeeded runs checks against stored config, the time of
 * the last prompt and the user's school state, and stops at the first check that fails. If every
 * check passes, it records the current time before launching either path. The sheet links its
 * empty area to dismissal, gives its agree and cancel buttons to listener objects that receive
 * this fragment, and reports a show event.
 */
package com.pelrotia.tietie.guide

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.guide.CompleteSchoolCloseListener
import app.guide.NoSchoolPublishGuideClickListener
import app.config.SchoolPublishGuideUrls
import android.text.TextUtils
import app.config.GuideConfig
import app.login.UserKt
import app.util2.EventTracker
import app.util2.Prefs
import app.util2.openLuaSingleTask
import app.util2.setThrottledClickListener
import app.util2.showDialogSafely
import app.storage.kv.DataStoreStorageKt
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pelrotia.tietie.base.BaseBottomSheetFragment
import com.pelrotia.tietie.databinding.FragmentCompleteSchoolBinding
import org.json.JSONObject

class CompleteSchoolDialog : BaseBottomSheetFragment<FragmentCompleteSchoolBinding>() {
    companion object {
        @JvmStatic
        fun showIfNeeded(activity: FragmentActivity?): Boolean {
            // A null activity returns false and stores nothing.
            activity ?: return false
            // 线上开关关闭
            if (DataStoreStorageKt.getInt("config_v2_sp_50_school_tip_switch", 1) != 1) {
                return false
            }
            // 未到时间间隔
            val lastShowTime = DataStoreStorageKt.getLongIfAvailable(
                "last_show_complete_school_dialog_time",
                0L
            )
            // The gap is the configured count (default 30) multiplied by GuideConfig.unitMillis().
            // It is compared with the milliseconds elapsed since the stored last-show time, which
            // defaults to 0.
            val gap = DataStoreStorageKt.getInt(
                "config_v2_sp_50_school_set_guide_gap",
                30
            ) * GuideConfig.unitMillis()
            if (System.currentTimeMillis() - lastShowTime < gap) {
                return false
            }
            // 已填写校友信息不再弹出
            if (!Prefs.isUploading || !TextUtils.isEmpty(UserKt.getSchoolId("", 0))) {
                return false
            }
            // 不展示开关
            if (!Prefs.instance.isSchoolSwitchOn()) {
                return false
            }

            // 保存弹窗时间
            DataStoreStorageKt.put(
                "last_show_complete_school_dialog_time",
                System.currentTimeMillis()
            )

            // The timestamp is stored before this branch, so the gap counts from this attempt
            // whichever path runs, and true is returned after either launch. With the switch at
            // its default of 1, the Lua page receives the init map {"isGuideSetSchool":1}.
            if (DataStoreStorageKt.getInt("config_v2_sp_82_lua_switch", 1) == 1) {
                val param = JsonObject()
                param.addProperty("isGuideSetSchool", 1)
                openLuaSingleTask(
                    activity,
                    SchoolPublishGuideUrls.schoolPublishGuideUrl,
                    extraInitMapStr = Gson().toJson(param)
                )
            } else {
                val dialog = CompleteSchoolDialog()
                dialog.showDialogSafely(
                    activity.supportFragmentManager,
                    "completeSchoolDialog"
                )
            }
            return true
        }
    }

    override fun initView() {
        // Tapping outside the content dismisses with state loss allowed; the two buttons delegate
        // to listener classes that hold this fragment.
        viewBinding.emptyTouchView.setThrottledClickListener(onClick = {
            dismissAllowingStateLoss()
        })
        viewBinding.tvAgree.setThrottledClickListener(onClick =
            NoSchoolPublishGuideClickListener(this)
        )
        viewBinding.tvCancel.setThrottledClickListener(onClick =
            CompleteSchoolCloseListener(this)
        )

        val map = mapOf("source" to "no_school_publish_guide")
        runCatching {
            if (map.isNotEmpty()) {
                val json = JSONObject()
                for ((key, value) in map) {
                    json.put(key, value)
                }
            }
            // runCatching keeps a tracking failure from breaking view setup; the event is sent
            // with the source map and false.
            EventTracker.instance.track("school_guide_show", map, false)
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCompleteSchoolBinding {
        return FragmentCompleteSchoolBinding.inflate(inflater, container, false)
    }
}
