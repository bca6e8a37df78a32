/*
 * Records that a dialog page was shown and restarts the dialog queue once the page's activity is
 * created. onCreate matches the page id against PopupType types, saves page-specific state through
 * KvFacade, then calls DialogDispatcher.resume() for every page. onDestroy then passes the
 * dispatcher's priorityQueue to setFlagDefault with false.
 */
package com.pelrotia.tietie.dialogqueue.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.common2.AppUtilsKt
import app.storage.kv.DataStoreStorageKt
import app.storage.kv.KvFacade
import app.dialog.queue.DialogDispatcher
import app.dialog.queue.PopupType
import app.dialog.handler.FavorableCommentStrategy
import app.guide.WidgetGuideHelper

class LuaDialogActivityLifecycle(
    private val pageId: String
) : DefaultLifecycleObserver {


    /**
     * Ids matching none of the three types write nothing, but the dispatcher still resumes.
     */
    override fun onCreate(owner: LifecycleOwner) {
        when (pageId) {
            PopupType.BATTERY_OPTIMIZATION.type -> {
                KvFacade.putGlobal(
                    "battery_guide_last_time", System.currentTimeMillis()
                )
            }
            PopupType.FAVORABLE_COMMENT.type -> {
                FavorableCommentStrategy.enabled = false
                KvFacade.putGlobal("has_grade_guide", true)
            }

            PopupType.PUBLISH_WIDGET_GUIDE.type -> {
                WidgetGuideHelper.widgetGuideShown = false
                // Reads the saved close count (0 when unset) and writes it back plus one, so the
                // third showing stores 3.
                KvFacade.putGlobal(
                    "key_publish_widget_guide_close_count",
                    DataStoreStorageKt.getInt("key_publish_widget_guide_close_count", 0) + 1
                )
            }
        }
        DialogDispatcher.resume()
    }


    override fun onDestroy(owner: LifecycleOwner) {
        AppUtilsKt.setFlagDefault(DialogDispatcher.priorityQueue, false, 1, null)
    }
}
