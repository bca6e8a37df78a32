/*
 * Shows a bottom-sheet web panel that loads a feedback page and passes the signed-in user's name,
 * avatar, id and user agent to it as a POST form. When the page's file chooser returns with
 * request code 1001, onActivityResult turns the picked Uri into a file path. It does this by
 * provider authority or Uri scheme, using UriPathResolver to read the media store's _data column.
 * It then answers the pending filePathCallback exactly once with a file Uri, or with null. The
 * companion helpers forward permission explanations to PermissionX scopes and dismiss
 * permissionDialog once a result arrives.
 */
package com.pelrotia.tietie.setting

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.view.ViewGroup
import android.webkit.ValueCallback
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import app.login.UserKt.getUserAvatar
import app.login.UserKt
import app.login.UserKt.getUserName
import app.base.BaseBottomSheetActivity
import app.ui.binding.WebPanelBinding
import app.di.HeaderInterceptor
import com.pelrotia.tietie.util.dismissSafely
import app.util2.setThrottledClickListener
import app.avatar.AdviseChromeClient
import app.avatar.WeixinLinkWebViewClient
import com.pelrotia.tietie.view.PermissionDialog
import java.io.File

class AdviseActivity : BaseBottomSheetActivity<WebPanelBinding>() {

    /**
     * Pending WebView file-chooser callback; every answering path in onActivityResult sets it back
     * to null so the same request is not answered twice.
     */
    @JvmField
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Created on first access, so handlePermissionResult builds it even if it was never shown.
     */
    val permissionDialog by lazy {
        PermissionDialog()
    }

    override fun createViewBinding(): WebPanelBinding = WebPanelBinding.inflate(layoutInflater)
    override fun getDragContentView(): ViewGroup = viewBinding.actionLayout
    /**
     * Dragging the sheet from the top is allowed only while the web view reports isTop.
     */
    override fun isTopDragEnabled(): Boolean = viewBinding.webView.isTop
    override fun init() {
        val wv = viewBinding.webView
        wv.settings.javaScriptEnabled = true
        wv.settings.domStorageEnabled = true
        wv.webViewClient = WeixinLinkWebViewClient()
        wv.webChromeClient = AdviseChromeClient(this)
        // 传递用户信息
        val name = getUserName()
        val avatar = getUserAvatar()
        val userId = UserKt.getUserId()
        // If any of name, avatar or user id is missing, the page is fetched by GET without
        // identity; otherwise identity goes in a POST body.
        if (name.isNullOrEmpty() || avatar.isNullOrEmpty() || userId.isEmpty()) {
            val url: String = "https://support.qq.com/product/PRODUCT_ID?d-wx-push=1"
            wv.loadUrl(url)
        } else {
            // Builds the body fields nickname, avatar, openid (the user id) and clientInfo
            // (HeaderInterceptor.userAgent); Kotlin's toByteArray encodes it as UTF-8.
            val formString =
                "nickname=" + name + "&avatar=" + avatar + "&openid=" + userId + "&clientInfo=" + HeaderInterceptor.userAgent
            wv.postUrl("https://support.qq.com/product/PRODUCT_ID?d-wx-push=1", formString.toByteArray())
        }

        viewBinding.closeImage.setThrottledClickListener {
            closeDragLayout()
        }
    }

    companion object {
        /**
         * Passes the arguments on to PermissionX; note that deniedList moves to the first
         * position.
         */
        fun showDeniedPermissions(title: String, confirmTip: String, cancelTip: String, scope: ExplainScope, deniedList: List<String>) {
            scope.showRequestReasonDialog(deniedList, title, confirmTip, cancelTip)
        }

        fun showDeniedPermissionsCompat(title: String, confirmTip: String, cancelTip: String, scope: ForwardScope, deniedList: List<String>) {
            scope.showForwardToSettingsDialog(deniedList, title, confirmTip, cancelTip)
        }

        /**
         * grantedCallback runs only when every permission was granted, but the dialog is dismissed
         * in both cases.
         */
        fun handlePermissionResult(grantedCallback: () -> Unit, activity: AdviseActivity, isAllGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
            if (isAllGranted) {
                grantedCallback()
            }
            activity.permissionDialog.dismissSafely()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the chooser's request code is handled; any other code is passed to super and
        // nothing else.
        if (requestCode == 1001) {// 文件选择器返回
            // With no pending callback there is nothing to answer, so the result is dropped.
            if (filePathCallback == null) {
                return
            }
            // A cancelled chooser or a missing data Uri is answered with null, which ends the
            // WebView's chooser request with no file.
            var result = if (data != null && resultCode == Activity.RESULT_OK) data.data else null
            if (result == null) {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
                return;
            }
            Log.i("AdviceActivity", "onActivityResult" + result)
            var filePath:String? = null
            // Document Uris carry an id whose format depends on the provider, so the authority
            // picks the parsing rule. An unknown authority leaves filePath null.
            if (DocumentsContract.isDocumentUri(this,result)) {
                // 如果是document类型的uri，则通过document id处理
                if ("com.android.externalstorage.documents" == result.authority) {// ExternalStorageProvider
                    val docId = DocumentsContract.getDocumentId(result)
                    val split = docId.split(":").toTypedArray()
                    val type = split[0]
                    filePath = if ("primary".equals(type, ignoreCase = true)) {
                        Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    } else {
                        null
                    }
                } else if ("com.android.providers.downloads.documents" == result.authority) {// DownloadsProvider
                    val id = DocumentsContract.getDocumentId(result)
                    // For example, "raw:/storage/emulated/0/Download/a.pdf" becomes
                    // "/storage/emulated/0/Download/a.pdf" after dropping the 4-character prefix.
                    if (id.startsWith("raw:")) {// 新版系统的 id 可能直接是路径
                        filePath = id.substring(4)
                    } else if (id.startsWith("msf:")) {// 或是媒体库的文件 id
                        // For example, "msf:123" queries the external Files table for the row with
                        // _id 123.
                        filePath = UriPathResolver.getDataColumn(this, MediaStore.Files.getContentUri("external"), "_id=?", arrayOf(id.substring(4)))
                    } else {
                        // Any other id is treated as a numeric download id and appended to the
                        // public downloads Uri.
                        val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(id))
                        filePath = UriPathResolver.getDataColumn(this, contentUri, null, null)
                    }
                } else if ("com.android.providers.media.documents" == result.authority) {// MediaProvider
                    // For example, "image:42" maps to the external Images table with _id 42. Types
                    // other than image, video and audio leave contentUri null, so filePath stays
                    // null.
                    val docId = DocumentsContract.getDocumentId(result)
                    val split = docId.split(":").toTypedArray()
                    val type = split[0]
                    var contentUri:Uri?
                    when(type) {
                        "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> contentUri = null
                    }
                    filePath = contentUri?.let { UriPathResolver.getDataColumn(this, it, "_id=?", arrayOf(split[1])) }
                }
            } else if ("content".equals(result.scheme, ignoreCase = true)) {// MediaStore (and general)
                // 如果是 content 类型的 Uri
                filePath = UriPathResolver.getDataColumn(this, result, null, null);
            } else if ("file".equals(result.scheme, ignoreCase = true)) {// File
                // 如果是 file 类型的 Uri,直接获取对应的路径
                filePath = result.path;
            }

            // Every case that could not produce a path ends here, and the callback receives null.
            if (filePath.isNullOrEmpty()) {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null;
                return
            }

            val file = File(filePath)
            // 回传文件路径对应的 Uri，而不是原始 Uri
            val results = Uri.fromFile(file)
            Log.i("AdviceActivity", "onActivityResult after parser uri:$results")
            filePathCallback?.onReceiveValue(arrayOf(results))
            filePathCallback = null;
            return
        }
    }

    object UriPathResolver {
        /**
         * Returns the _data value of the first row, or null when the query gives no cursor or no
         * rows, or when the provider has no _data column. The cursor is closed on every path.
         */
        fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
            var cursor: Cursor? = null
            val column = "_data"
            val projection = arrayOf(column)
            try {
                cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val column_index = cursor.getColumnIndexOrThrow(column)
                    return cursor.getString(column_index)
                }
            } catch (e: IllegalArgumentException) {
                // 没有 _data 列的 provider（如云端文档）给不出路径
            } finally {
                cursor?.close()
            }
            return null
        }
    }
}
