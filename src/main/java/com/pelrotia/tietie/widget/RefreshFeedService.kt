/*
 * A started service that triggers widget feed refreshes. start and stop check the static isRunning
 * flag, which onCreate and onStartCommand set and onDestroy clears. Each start command either
 * refreshes at once, for the background_task key, or posts a scheduled refresh after the refresh
 * interval.
 */
package com.pelrotia.tietie.widget

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.kit.HandlerHelper
import app.widget.RefreshHelper
import app.widget.WidgetAlarmScheduler
import com.galravan.mdlog.MDLog
import com.mm.rifle.Rifle

class RefreshFeedService : Service() {
    // 静态变量来跟踪服务是否运行
    companion object {
        @JvmStatic
        var isRunning = false
        @JvmStatic
        fun start(context: Context, commandKey: String?) {
            MDLog.d("testService","startRefreshService")
            WidgetAlarmScheduler.instance.canSchedule(context)
            try {
                // No intent is sent while the service runs, so a command key given then is
                // dropped.
                if (!isRunning) {
                    val intent = Intent(context, RefreshFeedService::class.java)
                    commandKey?.apply {
                        intent.putExtra("command_key",commandKey)
                    }
                    context.startService(intent)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun stop(context: Context,commandKey: String?) {
            MDLog.d("testService","stopRefreshService")
            try {
                if (isRunning){
                    val intent = Intent(context, RefreshFeedService::class.java)
                    commandKey?.apply {
                        intent.putExtra("command_key",commandKey)
                    }
                    context.stopService(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    override fun onCreate() {
        super.onCreate()
        isRunning = true
        MDLog.d("testService","onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val result = super.onStartCommand(intent, flags, startId)
        isRunning = true
        MDLog.d("testService","onStartCommand")

        // A null intent or a missing key compares false here and takes the scheduled path.
        if (intent?.getStringExtra("command_key").equals("background_task")){
            // Resets the recorded refresh time to 0 before refreshing at once.
            RefreshHelper.lastRefreshTime = 0
            RefreshHelper.refreshFeed()
        }else{
            try {
                // The task is posted under the tag RefreshHelper and runs after
                // refreshIntervalMillis, and any failure is reported to Rifle.
                HandlerHelper.postDelayed("RefreshHelper", RefreshHelper::runScheduledRefresh, RefreshHelper.refreshIntervalMillis)
            } catch (e: Throwable) {
                Rifle.reportException(e)
            }
        }
        // Returns the default start mode from Service.
        return result
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
