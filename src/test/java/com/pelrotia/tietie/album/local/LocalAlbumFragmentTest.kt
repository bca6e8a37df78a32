/*
 * Tests the camera's local-album sheet against a fake media store. Media is a ContentProvider that
 * answers queries by parsing the date_modified lower bound out of the selection, then returning
 * the rows from its shared list that are newer than that bound. The stored last_request_album_time
 * sets that bound: when it is two hours back, only the photo from a minute ago is listed. Each
 * test shows the sheet in a SingleCameraFragment's child manager, so a tap can hand the photo to
 * the camera's crop. @After clears the rows and the stored time, since both outlive a test.
 */
package com.pelrotia.tietie.album.local

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.list.SettingAdapter
import app.storage.kv.KvFacade
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.camera.CameraOption
import com.pelrotia.tietie.camera.SingleCameraFragment
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The camera's recent-photos sheet: the photos taken since the friends' album was last requested, a tap crops one. */
@RunWith(RobolectricTestRunner::class)
class LocalAlbumFragmentTest {
    /** The device's media store, holding the rows a test puts in [rows] that match the sheet's date range. */
    class Media : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            // The selection must contain date_modified>N, otherwise find returns null and the
            // query throws. For example, "date_modified>1000" gives from = 1000.
            val from = Regex("date_modified>(\\d+)").find(selection.orEmpty())!!.groupValues[1].toLong()
            return MatrixCursor(projection).apply {
                // Each projection column is looked up by name, and a name outside the map yields
                // null. Only rows strictly newer than from are added.
                for ((id, path, modified) in rows) if (modified > from) addRow(projection!!.map { mapOf("_id" to id, "_data" to path, "date_modified" to modified, "_size" to 3L)[it] })
            }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        /**
         * Shared across instances and tests, as tuples of (id, path, modified in seconds).
         */
        companion object { val rows = ArrayList<Triple<Long, String, Long>>() }
    }

    @After
    fun reset() {
        Media.rows.clear()
        KvFacade.putGlobal("last_request_album_time", 0L)
    }

    private fun showSheet(): Pair<SingleCameraFragment, LocalAlbumFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val camera = SingleCameraFragment.newInstance(CameraOption.Builder().build())
        // commitNow attaches the camera synchronously, so its child manager can host the sheet
        // straight away.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, camera).commitNow()
        val sheet = LocalAlbumFragment()
        sheet.show(camera.childFragmentManager, "localAlbum")
        Screens.idleUntil { sheet.view != null }
        return camera to sheet
    }

    @Test
    fun aNewPhotoIsListedUnderItsTimeRangeAndATapPutsItInTheCamerasCrop() {
        // Without these grants the sheet shows the settings prompt and never queries, as the
        // second test checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // Registers Media under the authority "media".
        Robolectric.setupContentProvider(Media::class.java, "media")
        // Converted to seconds, the same unit as the rows' modified times.
        val now = System.currentTimeMillis() / 1000
        // Two hours before now: the photo at now − 60 falls inside the range and the one at now −
        // 3 hours does not, so exactly one row is expected.
        KvFacade.putGlobal("last_request_album_time", now - 2 * 3600)
        // A real file is written, because its path is what the camera ends up holding.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "new.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        Media.rows += Triple(1L, photo.path, now - 60)
        Media.rows += Triple(2L, "/sdcard/old.jpg", now - 3 * 3600)

        val (camera, sheet) = showSheet()
        val adapter = sheet.viewBinding.rvFeed.adapter as SettingAdapter
        Screens.idleUntil { adapter.itemCount == 1 }
        // The title names a range of 2 hours, which matches the stored time being two hours back.
        assertEquals("2小时内拍的照片", sheet.viewBinding.tvTitle.text.toString())

        val list = sheet.viewBinding.rvFeed
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1500)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping the row hands the photo over asynchronously, so the test waits until the
        // camera's crop is active.
        Screens.idleUntil { camera.cropActive }
        assertEquals(photo.path, camera.photoPath)
        // Handing the photo over also closes the sheet.
        assertTrue(!sheet.isAdded)
    }

    @Test
    fun withoutStoragePermissionTheSheetOffersTheSettingsInsteadOfLoading() {
        // No permissions are granted in this test.
        val (_, sheet) = showSheet()
        assertEquals(View.VISIBLE, sheet.viewBinding.emptyView.visibility)
        assertEquals("未授权相册访问权限", sheet.viewBinding.tvEmptyTitle.text.toString())
        assertEquals("前往设置", sheet.viewBinding.btnEmpty.text.toString())
        // Nothing is loaded into the list.
        assertEquals(0, sheet.viewBinding.rvFeed.adapter!!.itemCount)
    }

    @Test
    fun withTheAlbumNeverRequestedAndNoPhotosTheSheetIsTheWholeAlbumAndSaysThereAreNone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // This test registers no provider and does not set the stored time.
        val (_, sheet) = showSheet()
        Screens.idleUntil { sheet.viewBinding.emptyView.visibility == View.VISIBLE }
        assertEquals("相册", sheet.viewBinding.tvTitle.text.toString())
        assertEquals("没有新照片", sheet.viewBinding.tvEmptyTitle.text.toString())
        assertEquals("当前没有照片，快去拍摄吧", sheet.viewBinding.tvEmptyContent.text.toString())
    }
}
