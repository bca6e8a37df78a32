/*
 * Drives the upgrade screen under Robolectric, building the activity each time from an intent that
 * carries a download address and, optionally, release notes. With notes, the test waits for the
 * picture dialog, checks its title and body, and taps confirm. It then reads the shadow download
 * manager, expecting exactly one request for the same address, and expects the activity to be
 * finishing. Without notes, the activity must already be finishing right after setup.
 */
package com.pelrotia.tietie.update

import android.app.DownloadManager
import android.content.Intent
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.common.CommonPicDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The upgrade screen: its dialog shows the new version's notes; upgrading hands the package to the system's downloads. */
@RunWith(RobolectricTestRunner::class)
class NewVersionActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * setClass points the caller's intent at the activity, so tests pass only extras. setup() runs
     * create, start and resume before the instance is returned.
     */
    private fun start(intent: Intent) = Robolectric.buildActivity(NewVersionActivity::class.java, intent.setClass(app, NewVersionActivity::class.java)).setup().get()

    @Test
    fun upgradeDownloadsTheNewPackageAndCloses() {
        val url = "https://cdn.example/tietie-8.0.apk"
        val activity = start(Intent().putExtra("download_url", url).putExtra("desc", "修复了若干问题"))
        // The dialog appears after setup, not during it, so the looper is idled until the fragment
        // manager holds one. single() below fails if more than one was added.
        Screens.idleUntil { activity.supportFragmentManager.fragments.any { it is CommonPicDialog } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<CommonPicDialog>().single()
        assertEquals("应用升级", dialog.viewBinding.tvTitle.text.toString())
        assertEquals("修复了若干问题", dialog.viewBinding.tvContent.text.toString())
        dialog.viewBinding.tvConfirm.performClick()
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        assertEquals(url, shadowOf(downloads.getRequest(0)).uri.toString())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutNotesItClosesAtOnce() {
        assertTrue(start(Intent().putExtra("download_url", "https://cdn.example/t.apk")).isFinishing)
    }
}
