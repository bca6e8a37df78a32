/*
 * Opens the emoji picker for a feed reply by reading two ids from the launching intent and showing
 * EmojiFragment as a dialog built from them. The screen is locked to portrait unless the device
 * runs API 26. Closing the activity is done without a transition animation.
 */
package com.pelrotia.tietie.single

import android.content.pm.ActivityInfo
import android.os.Build
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingActivity
import com.pelrotia.tietie.util.showDialogSafely
import core.module.app.databinding.EmojiBinding

open class EmojiActivity : BaseBindingActivity() {
    @JvmField
    var replyFeedId: String  = ""
    @JvmField
    var remoteId: String  = ""

    override fun createBinding(): ViewBinding {
        return EmojiBinding.inflate(layoutInflater)
    }

    override fun init() {
        // A missing extra becomes an empty string, so the fragment always receives non-null ids.
        replyFeedId = intent.getStringExtra("replyFeedId").orEmpty()
        remoteId = intent.getStringExtra("remoteId").orEmpty()
        // Portrait lock is skipped on API 26
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        val emojiFragment = EmojiFragment.getInstance(
            remoteId,
            replyFeedId
        )
        // The fragment's class name serves as the fragment manager tag.
        emojiFragment.showDialogSafely(
            supportFragmentManager,
            EmojiFragment::class.java.name
        )
    }

    override fun finish() {
        super.finish()
        // Passing 0 for both animations suppresses the exit transition; this call follows
        // super.finish().
        overridePendingTransition(0, 0)
    }
}
