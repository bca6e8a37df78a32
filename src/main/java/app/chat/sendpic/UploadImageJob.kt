/*
 * Uploads a chat picture and posts the outcome to the view model's resultLiveData. The image is
 * decoded into a bitmap through Glide; files whose MIME type isn't jpg, jpeg or png are first
 * re-saved from that bitmap as a temporary .jpg file, which is deleted after the result is posted.
 * The file goes up as a multipart request with the target id and chat type. When JusticeManager
 * and a stored switch allow it, a lazily built Justice instance then runs on the bitmap, and its
 * result travels with the returned URLs and the bitmap size in UploadResult.
 */
package app.chat.sendpic

import android.graphics.BitmapFactory
import android.util.Pair
import app.camera.action.TietieApi
import app.util.FileNameUtil
import app.common.context.AppContextHolder
import app.di.RetrofitUtil
import app.justice.JusticeManager
import app.mk.session.FileSaver
import app.storage.kv.KvFacade
import app.storage.kv.getInt
import app.util2.stringOrDefault
import com.bumptech.glide.Glide
import com.galravan.mdlog.MDLog
import com.talvetra.justice.Justice
import com.talvetra.justice.result.JTResultOptions
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.util.EnumSet

suspend fun SendPicViewModel.uploadImage(path: String, targetId: String, targetType: Int) {

    MDLog.d("SendPicViewModel", "before upload path：$path")
    val context = AppContextHolder.appContext
    // submit().get() blocks the calling thread until Glide has decoded the image; the bitmap feeds
    // the re-save, predict and the width and height in UploadResult.
    val bitmap = Glide.with(context).asBitmap().load(path).submit().get()
    val options = BitmapFactory.Options()
    // A bounds-only decode reads the MIME type without allocating pixels; outMimeType stays null
    // when the file can't be decoded this way, which routes it to the re-save branch.
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(path, options)
    val type = options.outMimeType
    val file: File
    val isTemp: Boolean
    // Substring match, so types such as image/jpeg and image/png keep the original file, while any
    // other type is re-saved.
    if (type.isNullOrEmpty()
        || !(type.contains("jpg") || type.contains("jpeg") || type.contains("png"))
    ) {
        val localDir = File(context.filesDir, "upload_temp")
        localDir.mkdirs()
        val localPath = FileSaver.saveBitmap(
            "upload_temp",
            "${System.currentTimeMillis()}_upload.jpg",
            bitmap
        )
        // A failed save posts false with no result and returns before any request is made.
        if (localPath.isNullOrEmpty()) {
            resultLiveData.postValue(false to null)
            return
        }
        file = File(localPath)
        isTemp = true
    } else {
        file = File(path)
        isTemp = false
    }

    MDLog.d("SendPicViewModel", "bitmapType:$type")

    val requestFile: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
    val body = MultipartBody.Part.createFormData("fileblock", file.name, requestFile)
    val id = RequestBody.create(MediaType.parse("text/plain"), targetId)
    // targetType 1 sends "single"; every other value, including 0, sends "group".
    val chatType = targetType.takeIf { it == 1 }?.run { "single" } ?: "group"
    val chatTypeRequestBody = RequestBody.create(MediaType.parse("text/plain"), chatType)
    val api =
        RetrofitUtil.create<TietieApi>()
    val response = api.uploadChatImage(body, id, chatTypeRequestBody)
    // data may be null, and the URL fields then fall back through stringOrDefault.
    val data = response.data()


    MDLog.d("SendPicViewModel", "before predictPicture")
    // Prediction runs only when allUrlsEmpty() is true and the stored switch reads 1, which is
    // also its default when unset; otherwise the result is an empty string.
    val justiceResult = if (JusticeManager.INSTANCE.allUrlsEmpty()
        && getInt("config_v2_sp_14_justiceSwitch", 1) == 1
    ) {
        // Any exception while building or predicting is caught here and becomes an empty string,
        // so the upload result is still posted.
        runCatching {
            // Built once and kept on JusticeManager, so later uploads reuse the same instance.
            if (JusticeManager.justice == null) {
                val list = arrayListOf<Pair<String, String>>()
                // Each id is read from the justice_id store under the MD5 of its URL, and a
                // missing id is passed on as an empty string.
                val politKey = FileNameUtil.getMD5(JusticeManager.politHighUrl)
                val politHighId = KvFacade.getString("justice_id", politKey, "")
                list.add(Pair("AntiPolitHighPrecision", politHighId))

                val pornKey = FileNameUtil.getMD5(JusticeManager.pornHighUrl)
                val pornHighId = KvFacade.getString("justice_id", pornKey, "")
                list.add(Pair("AntiPornHighPrecision", pornHighId))

                val ocrKey = FileNameUtil.getMD5(JusticeManager.ocrUrl)
                val ocrId = KvFacade.getString("justice_id", ocrKey, "")
                list.add(Pair("OCR", ocrId))

                val justice = Justice(list)
                JusticeManager.justice = justice
                justice.enableResultOptions(
                    EnumSet.of(
                        JTResultOptions.DebugBusinessDetail,
                    )
                )
            }
            JusticeManager.justice?.predict(bitmap)

        }.getOrNull() ?: ""
    } else {
        ""
    }
    val uploadResult = UploadResult(
        file.absolutePath,
        data?.url.stringOrDefault(),
        data?.thumbnail.stringOrDefault(),
        justiceResult,
        bitmap.width,
        bitmap.height,
    )
    resultLiveData.postValue(true to uploadResult)

    // Only the temporary copy is deleted; the caller's original file is left in place.
    if (isTemp) file.delete()
}

/** The upload as the block the send-picture screen hands to its view model. */
class UploadImageJob(
    private val path: String,
    private val viewModel: SendPicViewModel,
    private val targetId: String,
    private val targetType: Int
) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.uploadImage(path, targetId, targetType)
}
