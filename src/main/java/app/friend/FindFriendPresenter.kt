/*
 * Turns a share code pasted on the clipboard into friend info. The clipboard is read on the Main
 * dispatcher. The pasted text and the caller's shareCode then go to FriendApi.parseShareCode on
 * the IO dispatcher inside launchApi. The returned data is paired with the pasted text. Null comes
 * back when the clipboard is empty or no data arrives.
 */
package app.friend

import android.widget.Toast
import app.di.RetrofitUtil
import app.util2.ClipboardUtils
import app.util2.launchApi
import app.util2.stringOrDefault
import common.toast.ToastUtil
import com.galravan.mdlog.MDLog
import com.pelrotia.tietie.api.ApiResponse
import com.pelrotia.tietie.friend.ParseCodeModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 从api获取用户信息
 */
class FindFriendPresenter {

    /**
     * The pasted text, not shareCode, is the first argument to parseShareCode; shareCode is passed
     * as the second argument.
     */
    suspend fun getFriendInfoFromApi(shareCode: String): ParseCodeResult? {

        var shareCodeResult = ""
        withContext(Dispatchers.Main) {
            shareCodeResult = ClipboardUtils.loopPaste()
            MDLog.d(
                "testFriend",
                "getFriendInfoFromApi: shareCode:$shareCodeResult"
            )
        }
        // An empty paste ends here with null and no network call.
        if (shareCodeResult.isNullOrEmpty()) {
            shareCodeResult = ""
            MDLog.d("testFriend", "sharecode empty")
            return null
        }

        var resultModel: ApiResponse<ParseCodeModel>? = null
        withContext(Dispatchers.IO) {
            launchApi({
                resultModel = RetrofitUtil.create(FriendApi::class.java)
                    .parseShareCode(shareCodeResult, shareCode)
                //清空剪切板 每次有新的code粘贴过来 都会重新弹窗
                ClipboardUtils.clearClipboard()
                MDLog.d(
                    "testFriend",
                    "getFriendInfoFromApi: resultModel:$resultModel"
                )
                val source = ""
                val type = ""
                val params = JSONObject()
                if (type.isNotEmpty()) {
                    params.put("type", type)
                }
                if (source.isNotEmpty()) {
                    params.put("source", source)
                }
            }, {
                // Errors other than 600006 show their message as a toast and clear the clipboard;
                // 600006 leaves the clipboard as it is.
                if (it.errorCode != 600006) {//600006 忽略
                    //清空剪切板 每次有新的code粘贴过来 都会重新弹窗
                    ToastUtil.show(it.errorMessage.stringOrDefault(), Toast.LENGTH_SHORT)
                    ClipboardUtils.clearClipboard()
                }
            }, silent = false)
        }

        // resultModel stays null if the request failed, so userInfo is null and the method returns
        // null.
        val userInfo = resultModel?.data()
        MDLog.d(
            "testFriend",
            "getFriendInfoFromApi: userInfo:$userInfo"
        )
        return if (userInfo != null && shareCodeResult.isNotEmpty()) {
            ParseCodeResult(userInfo, shareCodeResult)
        } else null

    }
}
