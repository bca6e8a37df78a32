/*
 * Builds and drives the share sheet for a feed photo or video: it sets the sheet's labels and
 * flags, handles the sheet's actions and saves or sends the media. initShareWindow has to run
 * first, because it creates the loading dialog and installs ShareActionListener. The listener
 * sends each tap to one of two places: a web-card share, which needs no storage permission, or
 * ensureStoragePermission followed by downloadAndShare and then shareByMediaType. The permission
 * dialog is created lazily, once per fragment, and is shared by the request and its result
 * handler. Every method first asks PatchProxy whether its redirect claims the call, and returns at
 * once if it does.
 */
package com.pelrotia.tietie.album.common

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.pelrotia.tietie.R
import com.pelrotia.tietie.common.CommonPicDialog
import com.pelrotia.tietie.share.ShareDialog
import com.pelrotia.tietie.util.LoadingDialog
import com.pelrotia.tietie.util.orDefault
import com.pelrotia.tietie.util.dismissSafely as safeDismiss
import app.util2.safeShow
import com.pelrotia.tietie.view.PermissionDialog
import com.pelrotia.tietie.visible.VisibleFragment
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.login.UserKt as AccountManager
import app.share.DouyinChannel
import app.share.QqFriendsChannel as QqChannel
import app.share.QqZoneChannel
import app.share.GifChannel as SaveChannel
import app.share.ShareModel as ShareTarget
import app.share.KuaishouChannel as SystemChannel
import app.share.WeiboChannel
import app.share.WxCircleChannel
import app.share.WxFriendsChannel as WxFriendChannel
import app.storage.kv.getInt
import app.videodownload.VideoFileCache
import app.feed.share.ImageSaveTarget as ImageLoadCallback
import app.feed.share.MediaSaver
import app.feed.share.SaveVideoJob as SaveAndShareTask
import app.feed.share.ShareWeb
import app.feed.share.MediaType2
import app.share.action.WxCircleShareWebTask as WxCircleShareTask
import app.share.action.WxShareWebCoroutine as WxFriendsShareTask
import lib.app.main.feed.share.DeleteCallback
import lib.app.main.feed.share.DeleteConfirmListener
import lib.app.main.feed.share.SaveAfterPermission
import lib.app.main.feed.share.ShareRequest
import app.live.LiveHelper
import app.push2.WeChatShare as BitmapSaver
import app.push2.QqShareHelper
import app.util2.EventTracker
import app.util2.ShareHelper
import app.feature.core.visible.VisibleViewModel
import com.pelrotia.tietie.album.share.LogData
import app.common.coroutine.AppDispatchers
import common.toast.ToastUtil as Toaster
import app.common2.AppUtilsKt as PermissionUtil
import org.json.JSONObject

/**
 * The LogData given to the parent constructor is only a starting value; initShareWindow replaces
 * it with the request's own data.
 */
class FeedShareFragment : ShareDialog(LogData("", "", "", owner = "")) {
    /**
     * Lazy holder, so the PermissionDialog is built on first use by getPermissionDialog and then
     * reused for every later permission request from this fragment.
     */
    val permissionDialogLazy = lazy(PermissionDialogProvider)
    /**
     * Assigned only in initShareWindow; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadingDialog: LoadingDialog

    /**
     * Calls onGranted(true) right away when write permission is already held. Otherwise it shows
     * the permission dialog, runs a PermissionX request and reports the user's answer through
     * onPermissionResult.
     */
    fun ensureStoragePermission(context: Context, onGranted: (Boolean) -> Unit) {
        if (PatchProxy.proxy(arrayOf(context, onGranted), this, changeQuickRedirect, false, 512, arrayOf(Context::class.java, Function1::class.java), Void.TYPE).isSupported) {
            return
        }
        var granted: Boolean
        // A second redirect can supply the granted flag in place of the real permission check.
        val proxy = PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 519, arrayOf<Class<*>>(Context::class.java), Boolean::class.javaPrimitiveType)
        if (proxy.isSupported) {
            granted = proxy.result as Boolean
        } else {
            granted = PermissionUtil.isPermissionGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE")
        }
        if (granted) {
            onGranted(true)
            return
        }
        // The dialog and PermissionX both need a FragmentActivity. With any other context and no
        // permission, onGranted is never called, so the caller gets no callback at all.
        if (context is FragmentActivity) {
            // The explanation dialog is shown before the system prompt and stays up until
            // onPermissionResult dismisses it.
            getPermissionDialog().showFromActivity(context, context.getString(R.string.permission_save_file), "singlePhotoPermission")

            val permissionRequest = PermissionX.init(context).permissions("android.permission.WRITE_EXTERNAL_STORAGE")
            permissionRequest.onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
                showStoragePermissionRationale(context, scope, deniedList)
            }
            permissionRequest.onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
                showStoragePermissionRationaleAlt(context, scope, deniedList)
            }
            // Runs after the user answers, including after the rationale or settings dialogs
            // below, so onGranted may receive false.
            permissionRequest.request { isGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                onPermissionResult(onGranted, this, isGranted, grantedList, deniedList)
            }
        }
    }

    /**
     * With a null shareTarget the media is only saved to the album. With a target it is saved and
     * then handed to that channel.
     */
    fun saveThenShare(context: Context, config: ShareRequest, shareTarget: ShareTarget? = null) {
        if (PatchProxy.proxy(arrayOf(context, config, shareTarget), this, changeQuickRedirect, false, 517, arrayOf(Context::class.java, ShareRequest::class.java, ShareTarget::class.java), Void.TYPE).isSupported) {
            return
        }
        ensureStoragePermission(context) { hasPermission ->
            if (hasPermission) {
                // The success toast is shown by downloadAndShare once the media has been saved.
                downloadAndShare(this, context, config, shareTarget)
            }
        }
    }

    /**
     * Returns the redirect's dialog when one is supplied; otherwise it returns the single lazily
     * built instance, cast from the Any that the provider returns.
     */
    fun getPermissionDialog(): PermissionDialog {
        val permissionDialog: PermissionDialog
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 508, arrayOf<Class<*>>(), PermissionDialog::class.java)
        if (proxy.isSupported) {
            permissionDialog = proxy.result as PermissionDialog
        } else {
            permissionDialog = permissionDialogLazy.value as PermissionDialog
        }
        return permissionDialog
    }

    /**
     * Prepares the sheet for one request. It must run before the sheet is shown, since the
     * listener and loadingDialog it sets are used by the sheet's actions.
     */
    fun initShareWindow(context: Context, request: ShareRequest, deleteCallback: DeleteCallback?) {
        if (PatchProxy.proxy(arrayOf(context, request, deleteCallback), this, changeQuickRedirect, false, 509, arrayOf(Context::class.java, ShareRequest::class.java, DeleteCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        // For type "3" the share options are hidden and the label is switched to the other text.
        showShareOptions = request.type != "3"
        val text = if(request.type == "3") "更多" else "分享给朋友"
        // This inline redirect check belongs to the parent ShareDialog's setter; shareText is
        // written only when that redirect does not claim it.
        if (!PatchProxy.proxy(arrayOf(text), this, ShareDialog.changeQuickRedirect, false, 7052, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            shareText = text
        }
        
        // Null ids become empty strings, so each of the three tracking calls always gets both
        // keys.
        val trackParams = mapOf(
            "feed_id" to request.feedId.orEmpty(),
            "prop_id" to request.propId.orEmpty()
        )
        
        // If any tracking call throws, logData below is skipped too and keeps its earlier value.
        try {
            if (trackParams.isNotEmpty()) {
                val json = JSONObject()
                for ((k, v) in trackParams) {
                    json.put(k, v)
                }
                AbstractGrowingIO.getInstance().track("sharewindow_show", json)
            } else {
                AbstractGrowingIO.getInstance().track("sharewindow_show")
            }
            EventTracker.track("sharewindow_show", trackParams)
            logData = LogData(request.source.orEmpty(), request.feedId.orEmpty(), request.imageUrl.orEmpty(), null, request.propId, request.authorId.orEmpty())
        } catch (ignore: Throwable) {
            // tracking failures are ignored
        }
        
        // Not cancelable, so the user cannot dismiss it by tapping outside or pressing back.
        loadingDialog = LoadingDialog(context, cancelAble = false)
        // Delete and visibility controls are shown only to the author. Example: authorId "42" with
        // current user "42" gives canDelete and canVisible true and canMore false; any other user
        // gets the reverse.
        canDelete = request.authorId == AccountManager.getUserId()
        canVisible = request.authorId == AccountManager.getUserId()
        canMore = request.authorId != AccountManager.getUserId()
        // A new listener is made on every call, so it always holds the latest request and
        // deleteCallback.
        listener = ShareActionListener(request, this, context, deleteCallback)
    }

    /**
     * Sends an image that has already been saved to the chosen channel. Content-URI shares use
     * shareImage, the QQ helper path rebuilds the file path from imageDir and imageName, and the
     * WeChat paths use the decoded bitmap.
     */
    fun shareByMediaType(context: Context, shareImage: Uri, shareTarget: ShareTarget,
                         shareBitmap: Bitmap, imageDir: String, imageName: String) {
        if (PatchProxy.proxy(arrayOf(context, shareImage, shareTarget, shareBitmap, imageDir, imageName), this, changeQuickRedirect, false, 522, arrayOf(Context::class.java, Uri::class.java, ShareTarget::class.java, Bitmap::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Without a FragmentActivity nothing is shared. Channel types not listed in the when, such
        // as the save channel, also do nothing.
        if (context is FragmentActivity) {
            val channel = shareTarget.channelType
            when (channel) {
                is WxCircleChannel -> BitmapSaver.getInstance().shareImage(shareBitmap, 1)
                is WxFriendChannel -> BitmapSaver.getInstance().shareImage(shareBitmap, 0)
                is QqChannel -> {
                    // The remote config key picks the route for QQ. The stored value 1 uses the
                    // system share intent; the default 0, or any other value, uses QqShareHelper.
                    if (getInt("config_v2_sp_54_qq_system_share_switch", 0) == 1) {
                        val info = ShareHelper.INSTANCE.resolveComponent(shareTarget.channelType)
                        ShareHelper.shareFileToApp(ShareHelper.INSTANCE, context, shareImage, info.packageName, info.className, null, 16)
                    } else {
                        QqShareHelper.getInstance().shareImageToQq(context, File(imageDir, imageName).absolutePath, "贴贴", 0, null)
                    }
                }
                is QqZoneChannel -> {
                    if (getInt("config_v2_sp_54_qq_system_share_switch", 0) == 1) {
                        val info = ShareHelper.INSTANCE.resolveComponent(shareTarget.channelType)
                        ShareHelper.shareFileToApp(ShareHelper.INSTANCE, context, shareImage, info.packageName, info.className, null, 16)
                    } else {
                        QqShareHelper.getInstance().shareImageToQq(context, File(imageDir, imageName).absolutePath, "贴贴", 1, null)
                    }
                }
                is WeiboChannel, is DouyinChannel, is SystemChannel -> {
                    // These channels always go through the resolved package and class of the
                    // target app.
                    val info = ShareHelper.INSTANCE.resolveComponent(shareTarget.channelType)
                    ShareHelper.shareFileToApp(ShareHelper.INSTANCE, context, shareImage, info.packageName, info.className, null, 16)
                }
            }
        }
    }

    /**
     * Receives the sheet's button events for one request. It keeps the fragment and context so it
     * can start permission checks, dialogs and saves on their behalf.
     */
    private class ShareActionListener(
        private val request: ShareRequest, 
        private val fragment: FeedShareFragment, 
        private val context: Context, 
        private val deleteCallback: DeleteCallback?
    ) : ShareDialog.OnShareActionListener {

        /**
         * This is the nested class's own redirect field, separate from the outer companion's.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Opens the visibility editor for this feed; it does nothing once the fragment is detached
         * from its activity.
         */
        override fun onVisible() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 571, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val activity = fragment.activity
            if (activity == null) return
            
            val shareRequest = request
            // The VisibleViewModel is scoped to the activity, so the editor shares it with any
            // other activity-level user of the same model.
            val visibleFragment = VisibleFragment.newInstance(
                ViewModelProvider(activity).get(VisibleViewModel::class.java),
                shareRequest.feedId.orEmpty(),
                shareRequest.type.orEmpty()
            )
            visibleFragment.safeShow(activity.supportFragmentManager, VisibleFragment::class.java.simpleName)
        }

        // The removal of the other version's sheet; this sheet has no such button, so nothing calls it.
        fun onDeleteCallback() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 569, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            deleteCallback?.onDelete(request)
        }

        /**
         * Only asks for confirmation here. The actual removal runs later through
         * DeleteConfirmListener when the user confirms.
         */
        override fun onDelete() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 570, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            deletePhoto(fragment, request, deleteCallback)
        }

        /**
         * The order matters: the availability check may stop everything before any tracking
         * happens, then the share is tracked, then exactly one share route runs.
         */
        override fun onShareItemClick(shareTarget: ShareTarget, shareChannel: Int) {
            if (PatchProxy.proxy(arrayOf(shareTarget, shareChannel), this, changeQuickRedirect, false, 567, arrayOf<Class<*>>(ShareTarget::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
            // When the LiveHelper check returns true, only a toast is shown and nothing is tracked
            // or shared.
            if (LiveHelper.INSTANCE.isLiveAllowedFor(request.authorId.orEmpty(), request.isPrivate == true, request.shareCount.orDefault(), request.downloadCount.orDefault())) {
                Toaster.show("此贴贴暂不可分享", 0)
                return
            }
            
            // Source "loss_face_feed" is logged as "loss_face_start"; every other source,
            // including null, is logged as "more".
            ShareHelper.INSTANCE.trackShareContent(
                request.feedId.orEmpty(),
                if (request.source == "loss_face_feed") "loss_face_start" else "more",
                shareTarget.channelType,
                request.propId.orEmpty()
            )
            
            // Branches are tested in order. The save channel wins first. The two web-card branches
            // apply only to "loss_face_feed" requests that carry the matching shareProp entry.
            // Everything else falls back to save then share.
            when {
                shareTarget.channelType is SaveChannel -> {
                    saveAndShare(fragment, context, 
                        request.feedId.orEmpty(), 
                        request.imageUrl.orEmpty(),
                        request.propId.orEmpty(),
                        request.authorId.orEmpty()
                    )
                    return
                }
                request.source == "loss_face_feed" && shareTarget.channelType is WxCircleChannel && request.shareProp?.wx_circle != null -> {
                    shareToWxCircle(fragment, request)
                    return
                }
                request.source == "loss_face_feed" && shareTarget.channelType is WxFriendChannel && request.shareProp?.wx_friends != null -> {
                    shareToWxFriends(fragment, request)
                    return
                }
                else -> {
                    shareWithSave(fragment, context, request, shareTarget)
                }
            }
        }

        // The non-author's "more" menu reports nothing here, as in the program's other share sheets.
        override fun onReport() {}

        /**
         * Saves the media to the album with no share target. Unlike onShareItemClick, the tracking
         * here runs after the save request starts, with a null channel.
         */
        override fun onAlbum() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 568, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            if (LiveHelper.INSTANCE.isLiveAllowedFor(request.authorId.orEmpty(), request.isPrivate == true, request.shareCount.orDefault(), request.downloadCount.orDefault())) {
                Toaster.show("此贴贴暂不可下载", 0)
                return
            }
            fragment.saveThenShare(context, request)
            ShareHelper.INSTANCE.trackShareContent(
                request.feedId.orEmpty(),
                if (request.source == "loss_face_feed") "loss_face_start" else "more",
                null,
                request.propId.orEmpty()
            )
        }
    }

    /**
     * Shared helpers for the fragment and its listener, each taking the fragment explicitly.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The first redirect checks this static helper. The second checks the fragment's own
         * delete entry point, with the fragment as receiver.
         */
        private fun deletePhoto(fragment: FeedShareFragment, config: ShareRequest, deleteCallback: DeleteCallback?) {
            if (PatchProxy.proxy(arrayOf(fragment, config, deleteCallback), null, changeQuickRedirect, true, 530, arrayOf(FeedShareFragment::class.java, ShareRequest::class.java, DeleteCallback::class.java), Void.TYPE).isSupported) {
                return
            }
            if (PatchProxy.proxy(arrayOf(config, deleteCallback), fragment, changeQuickRedirect, false, 515, arrayOf(ShareRequest::class.java, DeleteCallback::class.java), Void.TYPE).isSupported) {
                return
            }
            // Returns quietly when the fragment is no longer attached and has no context.
            val context = fragment.context ?: return
            if (context is FragmentActivity) {
                val dialog = CommonPicDialog().apply { title = "确认删除"
                    content = "只能删除自己发布的照片！删除后，你和你的朋友将均看不到这张照片"
                    confirmText = "确认"
                    cancelText = "取消" }
                dialog.iconRes = R.drawable.icon_delete
                // The confirm listener carries both the callback and the request, so confirming
                // passes this exact request on to deletion.
                dialog.apply { onConfirmListener = DeleteConfirmListener(deleteCallback, config) }.show(
                    context.supportFragmentManager, 
                    "deletePhotoDialog"
                )
            }
        }

        /**
         * Thin route to saveThenShare, keeping the listener's generic share path behind its own
         * redirect point.
         */
        private fun shareWithSave(fragment: FeedShareFragment, context: Context, request: ShareRequest, shareTarget: ShareTarget) {
            if (PatchProxy.proxy(arrayOf(fragment, context, request, shareTarget), null, changeQuickRedirect, true, 529, arrayOf(FeedShareFragment::class.java, Context::class.java, ShareRequest::class.java, ShareTarget::class.java), Void.TYPE).isSupported) {
                return
            }
            fragment.saveThenShare(context, request, shareTarget)
        }

        /**
         * Shares a web card to the WeChat circle target using the request's wx_circle properties.
         * No file is saved, so no storage permission is needed.
         */
        private fun shareToWxCircle(fragment: FeedShareFragment, request: ShareRequest) {
            if (PatchProxy.proxy(arrayOf(fragment, request), null, changeQuickRedirect, true, 527, arrayOf(FeedShareFragment::class.java, ShareRequest::class.java), Void.TYPE).isSupported) {
                return
            }
            if (PatchProxy.proxy(arrayOf(request), fragment, changeQuickRedirect, false, 514, arrayOf(ShareRequest::class.java), Void.TYPE).isSupported) {
                return
            }
            // The non-null assertions rely on onShareItemClick having already checked that
            // wx_circle is present.
            val web = request.shareProp!!.wx_circle!!
            // Runs on GlobalScope with the IO dispatcher, so the share keeps going even if the
            // sheet or fragment is destroyed. The description is passed empty, unlike the friends
            // variant.
            @Suppress("UNCHECKED_CAST")
            GlobalScope.launch(Dispatchers.IO, block = WxCircleShareTask(ShareWeb(web.webpageUrl.orEmpty(), web.title.orEmpty(), "", web.icon.orEmpty(), MediaType2.NET), null) as suspend CoroutineScope.() -> Unit)
        }

        /**
         * Same as shareToWxCircle, but for the wx_friends properties, and this one includes the
         * description field.
         */
        private fun shareToWxFriends(fragment: FeedShareFragment, request: ShareRequest) {
            if (PatchProxy.proxy(arrayOf(fragment, request), null, changeQuickRedirect, true, 528, arrayOf(FeedShareFragment::class.java, ShareRequest::class.java), Void.TYPE).isSupported) {
                return
            }
            if (PatchProxy.proxy(arrayOf(request), fragment, changeQuickRedirect, false, 513, arrayOf(ShareRequest::class.java), Void.TYPE).isSupported) {
                return
            }
            val web = request.shareProp!!.wx_friends!!
            @Suppress("UNCHECKED_CAST")
            GlobalScope.launch(Dispatchers.IO, block = WxFriendsShareTask(ShareWeb(web.webpageUrl.orEmpty(), web.title.orEmpty(), web.desc.orEmpty(), web.icon.orEmpty(), MediaType2.NET), null) as suspend CoroutineScope.() -> Unit)
        }

        /**
         * Used for the save channel. It requests permission first, and SaveAfterPermission
         * receives the granted flag and does the saving with these ids and the image URL.
         */
        private fun saveAndShare(
            fragment: FeedShareFragment, 
            context: Context, 
            feedId: String, 
            imageUrl: String, 
            propId: String, 
            authorId: String
        ) {
            if (PatchProxy.proxy(arrayOf(fragment, context, feedId, imageUrl, propId, authorId), null, changeQuickRedirect, true, 526, arrayOf(FeedShareFragment::class.java, Context::class.java, String::class.java, String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
                return
            }
            if (PatchProxy.proxy(arrayOf(context, feedId, imageUrl, propId, authorId), fragment, changeQuickRedirect, false, 511, arrayOf(Context::class.java, String::class.java, String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
                return
            }
            fragment.ensureStoragePermission(context, SaveAfterPermission(
                feedId, authorId, propId, context, imageUrl, fragment
            ))
        }

        /**
         * Handles PermissionX's final answer. The caller's callback runs first, then the shared
         * permission dialog is dismissed whatever the outcome.
         */
        private fun onPermissionResult(callback: Function1<Boolean, Unit>, fragment: FeedShareFragment, 
            isGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
            
            if (PatchProxy.proxy(arrayOf(callback, fragment, isGranted, grantedList, deniedList), null, changeQuickRedirect, true, 525, arrayOf(Function1::class.java, FeedShareFragment::class.java, Boolean::class.javaPrimitiveType, List::class.java, List::class.java), Void.TYPE).isSupported) {
                return
            }
            callback(isGranted)
            fragment.getPermissionDialog().safeDismiss()
        }

        /**
         * Rationale shown when the user has denied the permission but can still be asked again; it
         * reuses the same save-file message as the dialog.
         */
        private fun showStoragePermissionRationale(context: Context, scope: ExplainScope, deniedList: List<String>) {
            if (PatchProxy.proxy(arrayOf(context, scope, deniedList), null, changeQuickRedirect, true, 523, arrayOf(Context::class.java, ExplainScope::class.java, List::class.java), Void.TYPE).isSupported) {
                return
            }
            scope.showRequestReasonDialog(deniedList, context.getString(R.string.permission_save_file), 
                context.getString(R.string.confirm), context.getString(R.string.cancel))
        }

        /**
         * Shown when further prompts are blocked, so that PermissionX can send the user to the
         * app's settings page.
         */
        private fun showStoragePermissionRationaleAlt(context: Context, scope: ForwardScope, deniedList: List<String>) {
            if (PatchProxy.proxy(arrayOf(context, scope, deniedList), null, changeQuickRedirect, true, 524, arrayOf(Context::class.java, ForwardScope::class.java, List::class.java), Void.TYPE).isSupported) {
                return
            }
            scope.showForwardToSettingsDialog(deniedList, context.getString(R.string.permission_save_file), 
                context.getString(R.string.confirm), context.getString(R.string.cancel))
        }

        /**
         * Saves the request's media to the album, shows the success toast and, if a target was
         * given, shares the saved item.
         */
        private fun downloadAndShare(fragment: FeedShareFragment, context: Context, request: ShareRequest, shareTarget: ShareTarget?) {
            if (PatchProxy.proxy(arrayOf(fragment, context, request, shareTarget), null, changeQuickRedirect, true, 531, arrayOf(FeedShareFragment::class.java, Context::class.java, ShareRequest::class.java, ShareTarget::class.java), Void.TYPE).isSupported) {
                return
            }
            if (PatchProxy.proxy(arrayOf(context, request, shareTarget), fragment, changeQuickRedirect, false, 520, arrayOf(Context::class.java, ShareRequest::class.java, ShareTarget::class.java), Void.TYPE).isSupported) {
                return
            }
            // Type "2" is saved from the local video file cache. Every other type is downloaded
            // from imageUrl with Glide.
            if (request.type == "2") {
                val videoInfo = VideoFileCache.instance.getCachedPath(request.sourceUrl.orEmpty())
                // When sourceUrl has no cached file, nothing happens: no toast, no save, no share.
                if (videoInfo != null) {
                    // A fresh scope on the app dispatcher; it is not tied to the fragment's
                    // lifecycle.
                    CoroutineScope(AppDispatchers.dispatcher()).launch(
                        block = SaveAndShareTask(videoInfo, false, { uri ->
                            Toaster.show(context.getString(R.string.success_save_to_album), 0)
                            // The saved video URI goes straight to the resolved target app,
                            // skipping shareByMediaType's per-channel handling.
                            shareTarget?.let {
                            val info = ShareHelper.INSTANCE.resolveComponent(it.channelType)
                            ShareHelper.shareFileToApp(ShareHelper.INSTANCE, context, uri, info.packageName, info.className, null, 16) } }, MediaSaver(context, true))
                    )
                }
            } else {
                // The callback receives the saved result. The toast appears only when a URI came
                // back, and the share needs both a target and that URI.
                Glide.with(context).asBitmap().load(request.imageUrl).into(
                    ImageLoadCallback(false, MediaSaver(context, true)) { saved ->
                        if (saved.uri != null) Toaster.show(context.getString(R.string.success_save_to_album), 0)
                        if (shareTarget != null && saved.uri != null) fragment.shareByMediaType(context, saved.uri, shareTarget, saved.bitmap, saved.dirName, saved.fileName) }
                )
            }
        }
    }

    /**
     * The initializer behind permissionDialogLazy. It returns Any, which is why
     * getPermissionDialog casts the value.
     */
    private object PermissionDialogProvider : Function0<Any> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override operator fun invoke(): Any {
            val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 538, arrayOf<Class<*>>(), Any::class.java)
            if (proxy.isSupported) {
                return proxy.result
            }
            // The inner redirect can supply the dialog instance; otherwise a fresh
            // PermissionDialog is built once for the lazy holder.
            val dialogProxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 537, arrayOf<Class<*>>(), PermissionDialog::class.java)
            return if (dialogProxy.isSupported) {
                dialogProxy.result as PermissionDialog
            } else {
                PermissionDialog()
            }
        }
    }
}
