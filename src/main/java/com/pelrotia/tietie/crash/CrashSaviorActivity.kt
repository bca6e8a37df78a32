/*
 * Shows a repair screen that runs runCrashSavior in a detached coroutine and appends each reported
 * line to an on-screen log. The start button launches the run on its first tap and acts as back
 * afterwards, and the logger also triggers back once the run reports it is finished. A back press
 * makes onDestroy relaunch the activity saved in CrashSaviorState, flagged to skip this screen.
 */
package com.pelrotia.tietie.crash

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.crash.CrashSaviorState
import app.crash.runCrashSavior
import com.pelrotia.tietie.R
import com.pelrotia.tietie.welcome.SplashActivity
import app.common.coroutine.AppDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CrashSaviorActivity : AppCompatActivity() {

    private var logJob: Job? = null
    private var logBuffer = StringBuilder()
    /**
     * Set only by onBackPressed, so onDestroy relaunches the saved target only after a back press;
     * leaving through iv_back's finish() does not relaunch anything.
     */
    private var backPressed = false

    override fun onBackPressed() {
        backPressed = true
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crash_savior)
        setTitle("应用修复")
        val startBtn = findViewById<Button>(R.id.btn_start_crash_savior)
        val logTv = findViewById<TextView>(R.id.crash_savior_log_tv)
        startBtn.setOnClickListener { v ->
            if (logJob == null) {
                startBtn.text = "终止修复"
                val logger: (String, Boolean) -> Unit = { log, isFinished ->
                    logBuffer.append(log).append("\n")
                    logTv.text = logBuffer
                    if (isFinished) {
                        onBackPressed()
                    }
                }
                // Repair runs detached from this activity's lifecycle and reports progress through the logger
                logJob = GlobalScope.launch(AppDispatchers.dispatcher()) {
                    runCrashSavior(logger)
                }
            } else {
                onBackPressed()
            }
        }

        findViewById<View>(R.id.btn_exit_crash_savior).setOnClickListener { v ->
            onBackPressed()
        }

        findViewById<View>(R.id.iv_back).setOnClickListener { v ->
            finish()
        }
        // The auto-start extra simulates a tap, so the repair begins without user input.
        if (intent.getBooleanExtra("KEY_AUTO_START", false)) {
            startBtn.performClick()
        }
    }

    override fun onDestroy() {
        // Requests cancellation of the repair job so it does not keep running after the screen is
        // gone.
        logJob?.cancel(null)
        if (backPressed) {
            val targetIntent = CrashSaviorState.activityIntent ?: Intent()
            // Uses SplashActivity when no activity class was recorded; the saved intent keeps its
            // extras, and the skip flag is added on top.
            targetIntent.component = ComponentName(this, CrashSaviorState.activityClass ?: SplashActivity::class.java)
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            targetIntent.putExtra("CrashSavior.KEY_SKIP_CRASH_SAVIOR", true)
            startActivity(targetIntent)
            // Clearing the state stops a later close of this screen from reopening the same
            // target.
            CrashSaviorState.activityClass = null
            CrashSaviorState.activityIntent = null
            backPressed = false
        }
        super.onDestroy()
    }
}
