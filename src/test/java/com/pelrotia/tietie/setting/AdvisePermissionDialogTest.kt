package com.pelrotia.tietie.setting

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.DocumentsContract
import android.webkit.ValueCallback
import androidx.appcompat.app.AppCompatActivity
import app.route.GotoRequest
import app.storage.kv.KvFacade
import app.util2.lastClickTime
import com.pelrotia.tietie.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowToast

/** The feedback goto first asks for the user's consent; once given, the goto opens the feedback page itself, whose page
 *  can take a file picked on the device. */
@RunWith(RobolectricTestRunner::class)
class AdvisePermissionDialogTest {
    @After
    fun reset() {
        KvFacade.removeGlobal("agree_help_permission_key")
    }

    @Test
    fun feedbackOpensOnlyAfterTheConsentIsTicked() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        assertTrue(GotoRequest.GotoExecutor("[反馈|ProductRecommendationsPage|{}]", activity).execute())
        val fm = activity.supportFragmentManager
        Screens.idleUntil { fm.fragments.any { it is AdvisePermissionDialog } }
        val dialog = fm.fragments.filterIsInstance<AdvisePermissionDialog>().single()
        lastClickTime = 0L
        dialog.viewBinding.tvAgree.performClick()
        assertEquals("请同意用户授权协议", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isAdded)

        dialog.viewBinding.checkPermission.isChecked = true
        lastClickTime = 0L
        dialog.viewBinding.tvAgree.performClick()
        Screens.idleUntil { !dialog.isAdded }
        assertFalse(dialog.isAdded)
        assertEquals(AdviseActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    /** Registers a provider under [authority] that answers queries alone. */
    private fun provider(authority: String, query: (projection: Array<String>?, selection: String?, args: Array<String>?) -> Cursor) =
        ShadowContentResolver.registerProviderInternal(authority, object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
                query(projection, selection, args)
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        })

    /** Opens the feedback page, whose file chooser hears [callback], and hands it [picked] as the chooser's result;
     *  [documentsAuthority], when given, is known as a documents provider. */
    private fun pick(picked: Uri, documentsAuthority: String?, callback: ValueCallback<Array<Uri>>) {
        documentsAuthority?.let { authority ->
            shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(Intent(DocumentsContract.PROVIDER_INTERFACE),
                ResolveInfo().apply { providerInfo = ProviderInfo().apply { this.authority = authority } })
        }
        val activity = Robolectric.buildActivity(AdviseActivity::class.java).setup().get()
        activity.filePathCallback = callback
        activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT), 1001)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, Intent().setData(picked))
    }

    /** A photo picked through the media documents provider reaches the page as that photo's file. */
    @Test
    fun aPickedMediaDocumentIsHandedOnAsItsOwnFile() {
        val db = SQLiteDatabase.create(null).apply {
            execSQL("create table images(_id integer, _data text)")
            execSQL("insert into images values (3, '/sdcard/DCIM/a.jpg'), (7, '/sdcard/DCIM/b.jpg')")
        }
        provider("media") { projection, selection, args -> db.query("images", projection, selection, args, null, null, null) }
        val authority = "com.android.providers.media.documents"
        var picked: Array<Uri>? = null
        pick(DocumentsContract.buildDocumentUri(authority, "image:7"), authority) { picked = it }
        assertEquals("/sdcard/DCIM/b.jpg", picked?.single()?.path)
    }

    /** A media document that is no image, video or audio has no path here: the page is told nothing was picked. */
    @Test
    fun aPickedMediaDocumentOfAnotherTypeGivesNoFile() {
        val authority = "com.android.providers.media.documents"
        var answered = false
        pick(DocumentsContract.buildDocumentUri(authority, "document:5"), authority) { answered = it == null }
        assertTrue(answered)
    }

    /** A file picked in Downloads on a recent Android has a "raw:" path for its id, and reaches the page as that file. */
    @Test
    fun aPickedDownloadWithARawPathIsHandedOnAsThatFile() {
        val authority = "com.android.providers.downloads.documents"
        var picked: Array<Uri>? = null
        pick(DocumentsContract.buildDocumentUri(authority, "raw:/storage/emulated/0/Download/a.pdf"), authority) { picked = it }
        assertEquals("/storage/emulated/0/Download/a.pdf", picked?.single()?.path)
    }

    /** A file from a provider that keeps no path column has no path here: the page is told nothing was picked. */
    @Test
    fun aPickedFileFromAProviderWithoutPathsGivesNoFile() {
        provider("files.elsewhere") { _, _, _ -> MatrixCursor(arrayOf("_display_name")).apply { addRow(arrayOf("a.pdf")) } }
        var answered = false
        pick(Uri.parse("content://files.elsewhere/a.pdf"), null) { answered = it == null }
        assertTrue(answered)
    }
}
