package com.pelrotia.tietie.base

import android.content.Intent
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import com.pelrotia.tietie.util.LoadingDialog
import java.io.File

/**
 * Screen that lets the user pick an avatar image from the album: the picked image is copied to a
 * cache file, a progress dialog shows, and [onPathSelected] gets the file's path.
 */
abstract class BaseActivity : AppCompatActivity() {
    private var progressDialog: LoadingDialog? = null

    abstract fun onPathSelected(path: String)

    fun gotoAvatarChoosePage() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        startActivityForResult(intent, REQUEST_AVATAR)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != REQUEST_AVATAR || resultCode != RESULT_OK || uri == null) return
        val file = File(cacheDir, "avatar_${System.currentTimeMillis()}.jpg")
        val input = contentResolver.openInputStream(uri) ?: return
        input.use { file.outputStream().use { out -> it.copyTo(out) } }
        showProgressDialog()
        onPathSelected(file.path)
    }

    fun showProgressDialog() {
        val dialog = progressDialog ?: LoadingDialog(this, "上传中").also { progressDialog = it }
        dialog.show()
    }

    fun dismissProgressDialog() {
        progressDialog?.takeIf { it.isShowing }?.dismiss()
    }

    companion object {
        private const val REQUEST_AVATAR = 0x61
    }
}
