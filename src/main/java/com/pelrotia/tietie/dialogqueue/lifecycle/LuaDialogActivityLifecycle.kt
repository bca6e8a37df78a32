package com.pelrotia.tietie.dialogqueue.lifecycle

import app.storage.kv.KvFacade
import app.storage.kv.getInt
import app.base.util.ext.setFlagDefault
import app.dialog.queue.DialogDispatcher
import app.dialog.queue.PopupType
import app.dialog.handler.FavorableCommentStrategy
import app.guide.WidgetGuideHelper
import k.o.d
import k.o.o_2

class LuaDialogActivityLifecycle(
    private val pageId: String
) : d {


    /**
     * Runs for every pageId; only the three popup types listed record state.
     * DialogDispatcher.resume() is called in every case, including a page that finished early.
     */
    override fun b(owner: o_2) {
        when (pageId) {
            PopupType.BATTERY_OPTIMIZATION.type -> {
                KvFacade.putGlobal(
                    "battery_guide_last_time", System.currentTimeMillis()
                )
            }
            PopupType.FAVORABLE_COMMENT.type -> {
                FavorableCommentStrategy.isEnable = false
                KvFacade.putGlobal("has_grade_guide", true)
            }

            PopupType.PUBLISH_WIDGET_GUIDE.type -> {
                WidgetGuideHelper.isWidgetGuideShow = false
                // The count starts from 0 when unset, so the first close stores 1.
                KvFacade.putGlobal(
                    "key_publish_widget_guide_close_count",
                    getInt("key_publish_widget_guide_close_count", 0) + 1
                )
            }
        }
        DialogDispatcher.resume()
    }


    override fun h(owner: o_2) {
        // Called from h, separately from the resume in b.
        DialogDispatcher.setFlagDefault()
    }
}
