/*
 * Builds LocalAlbumActivity with and without storage permission granted on the Robolectric
 * application, then reads its view model's loadingStates, albumUpdates and holidaysData and its
 * bound views. Setting currentTitle and then loadingState to true puts an AlbumDetailFragment on
 * screen, and back removes it. Another test drives AlbumViewModel directly, swapping the
 * provider's loader for one album type with a one-row MatrixCursor. The last test hosts
 * AlbumFragment in a plain activity and watches the activity-scoped FeedTabViewModel.
 */
package com.pelrotia.tietie.albumpublish

import android.Manifest
import android.view.View
import androidx.fragment.app.FragmentActivity
import android.database.Cursor
import android.database.MatrixCursor
import androidx.loader.content.CursorLoader
import app.album.home.AlbumViewModel
import app.album.home.RequestAlbumCoroutine
import app.album.home.TitleModel
import app.album.loader.AbstractAlbumLoader
import app.album2.AlbumProvider
import app.album2.AlbumType
import app.main.core.feed.FeedTabViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.album.AlbumFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The local album sheet: its permission and empty states, and the album detail page it opens and closes. */
@RunWith(RobolectricTestRunner::class)
class LocalAlbumActivityTest {

    @Test
    fun withoutStoragePermissionTheSheetAsksForItInsteadOfLoading() {
        val activity = Robolectric.buildActivity(LocalAlbumActivity::class.java).setup().get()
        // A one-second idle with a condition that never holds just lets pending work run.
        Screens.idleUntil(1000) { false }
        assertEquals(View.VISIBLE, activity.viewBinding.roundLinear.visibility)
        assertTrue(Screens.visibleTexts(activity.viewBinding.root).containsAll(listOf("未授权相册访问权限", "前往设置")))
        // No album was requested, so no loading state was recorded.
        assertTrue(activity.viewModel.loadingStates.isEmpty())
    }

    @Test
    fun withPermissionAnEmptyGalleryShowsNoPhotosAndTheDetailPageOpensAndClosesWithBack() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(LocalAlbumActivity::class.java).setup().get()
        Screens.idleUntil { activity.viewModel.albumUpdates.value != null && activity.viewModel.holidaysData.value != null }
        Screens.idleUntil(1000) { activity.viewBinding.roundLinear.visibility == View.VISIBLE }
        assertTrue(Screens.visibleTexts(activity.viewBinding.root).contains("当前没有新照片"))
        // The ALL album finished loading, so its state is false rather than absent.
        assertEquals(false, activity.viewModel.loadingStates[AlbumType.ALL.type])

        // The title is set first, and setting loadingState to true then opens the detail page for
        // it. Pending transactions are executed so the fragment can be found.
        activity.viewModel.currentTitle = TitleModel("最近", "", "", AlbumType.ALL.type)
        activity.viewModel.loadingState.value = true
        activity.supportFragmentManager.executePendingTransactions()
        val detail = activity.supportFragmentManager.fragments.filterIsInstance<AlbumDetailFragment>().single()
        assertNotNull(detail.albumViewModel)
        activity.onBackPressed()
        Screens.idleUntil(1000) { false }
        // After back the container holds no views, so the detail page is gone.
        assertEquals(0, activity.viewBinding.frameContainer.childCount)
    }

    @Test
    fun theFirstPageOfAnAlbumOtherThanAllComesFromThatAlbum() {
        val app = RuntimeEnvironment.getApplication()
        val type = AlbumType.YEAR_SAME_DAY.type
        // A real temporary file gives the cursor row a path that exists.
        val photo = File.createTempFile("same-day", ".jpg").apply { deleteOnExit() }
        val vm = AlbumViewModel()
        vm.cache.provider = AlbumProvider(app).apply {
            sources[type] = object : AbstractAlbumLoader(app, type) {
                override suspend fun loadCursor() = object : CursorLoader(app) {
                    // One row, with id 1 and the temporary file's path in the _data column.
                    override fun loadInBackground(): Cursor = MatrixCursor(arrayOf("_id", "_data")).apply { addRow(arrayOf<Any>(1L, photo.path)) }
                }
            }
        }
        // Requests 15 items of the YEAR_SAME_DAY album. The result must list exactly the one path
        // the swapped loader returned.
        vm.launchApi(true) { RequestAlbumCoroutine(vm, 15, vm.createAlbum(type, type), type).doProcess() }
        Screens.idleUntil { vm.albumUpdates.value != null }
        assertEquals(listOf(photo.path), vm.albumUpdates.value!!.list.map { it.path })
    }

    @Test
    fun theAlbumPageOfTheFeedTabShowsTheFeedsOneByOneAndSwitchesTheTabToSingleMode() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = ViewModelProvider(host).get(FeedTabViewModel::class.java)
        // The mode is unset before the fragment attaches, and adding AlbumFragment sets it to
        // SINGLE.
        assertNull(tab.feedMode.value)
        val page = AlbumFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        assertEquals(FeedTabViewModel.FeedMode.SINGLE, tab.feedMode.value)
        page.childFragmentManager.executePendingTransactions()
        assertNotNull(page.childFragmentManager.fragments.filterIsInstance<com.pelrotia.tietie.album.single.SinglePhotoFragment>().singleOrNull())
    }
}
