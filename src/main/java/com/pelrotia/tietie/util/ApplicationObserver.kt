/*
 * Tracks whether the app is in the foreground. onAppOnStart sets the flag, calls connectWS and
 * refreshes feeds at once. onAppOnStop clears the flag and schedules a refresh tagged
 * background_task.
 */
package com.pelrotia.tietie.util

import com.app.core.socket.SocketManager
import app.common.context.AppContextHolder
import com.pelrotia.tietie.widget.RefreshFeedService
import g.n.j_2
import g.n.o_2
import g.n.x

/**
 * <pre>
 *     desc   : 应用程序生命周期监听器
 * </pre>
 */
class ApplicationObserver: o_2 {

    companion object {

        /**
         * 是否在前台
         */
        var isAppForeground = false
            /**
             * Only this class writes the flag.
             */
            private set
    }

    @x(j_2.a.ON_START)
    private fun onAppOnStart() {
        //应用程序进入前台
        isAppForeground = true
        SocketManager.instance.connectWS()
        RefreshFeedService.refresh(AppContextHolder.getContext())
    }

    @x(j_2.a.ON_STOP)
    private fun onAppOnStop() {
        //应用程序进入后台
        isAppForeground = false
        RefreshFeedService.scheduleRefresh(AppContextHolder.getContext(), "background_task")
    }
}
