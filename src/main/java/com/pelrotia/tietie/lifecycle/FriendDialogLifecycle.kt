/*
 * Shows a send-request dialog for a clipboard share code on whichever AppCompatActivity is in the
 * foreground. As an app-level lifecycle observer, it starts the view model's share-code watch on
 * resume and cancels the watch job on pause. As activity callbacks, it tracks the resumed activity
 * in shared companion state. A code that finds no usable activity is replayed from the view
 * model's parseCode and shareCode when the next AppCompatActivity resumes, and that state is
 * cleared once a dialog is shown.
 */
package com.pelrotia.tietie.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.common.StringUtils
import common.mobile.core.AppUtils
import common.root.app.util.DebugFlags
import common.root.app.friend.FriendState
import com.mm.rifle.Rifle
import com.pelrotia.tietie.login.UserModel
import com.pelrotia.tietie.view.SendRequestDialog

class FriendDialogLifecycle : Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private val viewModel: FriendState by lazy { FriendState() }

    /**
     * These fields belong to the class, so every instance of it shares them.
     */
    companion object {
        /**
         * This is the only activity a dialog is shown on; it is null between its pause and the
         * next AppCompatActivity resume.
         */
        private var currentActivity: AppCompatActivity? = null
        /**
         * Each created activity is added here and removed when it is destroyed.
         */
        private val activities = mutableListOf<Activity>()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onAppOnResume() {
        // Both checks gate the watch here, and showApplyDialog repeats them because they may
        // change before the callback runs.
        if (AppUtils.isReady() && DebugFlags.enabled) {
            viewModel.observeShareCode(::showApplyDialog)
        }
        Log.d("testApp", "LifecycleChecker onAppOnResume ON_RESUME")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onAppOnPause() {
        // A null job makes this a no-op.
        viewModel.job?.cancel()
        Log.d("testApp", "LifecycleChecker onAppOnPause ON_PAUSE")
    }

    private fun showApplyDialog(
        userModel: UserModel,
        shareCode: String
    ) {
        Log.d("testApp", "ClipboardCallback showApplyDialog ")
        // If the checks fail, the pending code is dropped, so onActivityResumed will not replay
        // it.
        if (!AppUtils.isReady() || !DebugFlags.enabled) {
            viewModel.parseCode = null
            viewModel.shareCode = ""
            viewModel.job?.cancel()
            return
        }
        // With no resumed activity it returns without clearing, so the code stays pending for
        // onActivityResumed.
        val activity = currentActivity ?: return
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        try {
            SendRequestDialog(shareCode, userModel).also { dialog ->
                dialog.show(activity.supportFragmentManager, "dialog")
            }
            Log.d("testApp", "ClipboardCallback showApplyDialog Success")
            // Clearing after a successful show keeps the next resume from showing the same dialog
            // again.
            viewModel.parseCode = null
            viewModel.shareCode = ""
            viewModel.job?.cancel()
        } catch (e: Throwable) {
            // A failed show leaves the state set, so the next resume retries it.
            Rifle.reportException(e)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // The field is cleared only when the paused activity is the tracked one, so a late pause
        // from an older activity cannot null out a newer one.
        if (currentActivity == activity) {
            currentActivity = null
        }
        Log.d("testApp", "ClipboardCallback onActivityPaused ")
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is AppCompatActivity) {
            currentActivity = activity
            // Say a code arrived while no activity was resumed: it is shown here once an
            // AppCompatActivity comes to the front.
            val userModel = viewModel.parseCode?.inviterInfo
            val code = viewModel.shareCode
            if (userModel != null && StringUtils.isNotEmpty(code)) {
                showApplyDialog(userModel, code)
            }
        }
        Log.d("testApp", "ClipboardCallback onActivityResumed ")
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }
}
