package app.friend

import android.Manifest
import android.database.Cursor
import android.provider.ContactsContract
import androidx.fragment.app.FragmentActivity
import app.common2.AppUtilsKt
import app.di.RetrofitUtil
import app.login.UserKt.getSessionId
import app.storage.kv.getStringIfAvailable
import app.storage.kv.put
import app.util2.CryptoHelper
import android.util.Base64
import app.util2.dismissSafely
import app.util.FileNameUtil
import app.common.coroutine.AppDispatchers
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.pelrotia.tietie.R
import com.pelrotia.tietie.util.LoadingDialog
import com.pelrotia.tietie.view.PermissionDialog
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.permissionx.guolindev.PermissionX

class ContactHelper(private val context: FragmentActivity) {
    data class ContactData(var name: String? = null, var number: String? = null)

    interface ContactCallback {
        fun onResult(isFinished: Boolean)
    }

    private var isReading = false
    private val scope = SupervisorJob()
    private val permissionDialog by lazy { PermissionDialog() }
    private val uploadService by lazy { FriendRepository() }

    private var loadingDialog: LoadingDialog? = null
    private var callbackStarted = false
    private val gson = Gson()
    private val cacheKey = "contact_data"
    /** Whether an upload went through (its digest is kept). */
    fun hasCachedContacts() = !getStringIfAvailable(cacheKey, "").isNullOrEmpty()

    fun upload(onResult: (Boolean) -> Unit, showLoading: Boolean) = requestContacts(object : ContactCallback {
        override fun onResult(isFinished: Boolean) = onResult(isFinished)
    }, showLoading)

    fun cancelJob() = scope.cancel()

    fun hasContactPermission(): Boolean {
        return AppUtilsKt.isPermissionGranted(context, Manifest.permission.READ_CONTACTS)
    }

    fun requestContacts(callback: ContactCallback, showLoading: Boolean) {
        if (isReading) {
            return
        }
        isReading = true
        callbackStarted = false
        if (hasContactPermission()) {
            readContacts(callback, showLoading)
        } else {
            if (context.isFinishing) {
                isReading = false
                return
            }
            permissionDialog.showFromActivity(
                context,
                context.getString(R.string.permission_contacts_recommend),
                "readContactPermission"
            )
            PermissionX.init(context)
                .permissions(Manifest.permission.READ_CONTACTS)
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(
                        deniedList, context.getString(R.string.permission_contacts_recommend),
                        context.getString(R.string.confirm), context.getString(R.string.cancel)
                    )
                }
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(
                        deniedList, context.getString(R.string.permission_contacts_recommend),
                        context.getString(R.string.confirm), context.getString(R.string.cancel)
                    )
                }
                .request { allGranted, _, _ ->
                    permissionDialog.dismissSafely()
                    if (allGranted) {
                        readContacts(callback, showLoading)
                    } else {
                        isReading = false
                    }
                }
        }
    }

    fun readContacts(callback: ContactCallback, showLoading: Boolean) {
        if (showLoading) {
            try {
                if (context.isFinishing) {
                    return
                }
                if (loadingDialog?.isShowing == true) {
                    return
                }
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog(context, cancelAble = false)
                }
                loadingDialog?.show()
            } catch (e: Exception) {
            }
        }
        GlobalScope.launch(AppDispatchers.io() + scope) {
            val contacts = arrayListOf<ContactData>()
            var phoneCursor: Cursor? = null
            try {
                phoneCursor = context.contentResolver.query(
                    ContactsContract.Contacts.CONTENT_URI, arrayOf(
                        ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.DISPLAY_NAME
                    ), null, null, null
                )
                if (phoneCursor != null) {
                    if (phoneCursor.moveToFirst()) {
                        do {
                            val name =
                                phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                            val hasPhone =
                                phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
                            val contactId =
                                phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.Contacts._ID))
                            var contact: ContactData? = null
                            if (hasPhone == "1") {
                                val phones = context.contentResolver.query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                                    null, null
                                )
                                if (phones != null) {
                                    var number: String? = null
                                    // stops at the first non-empty number of the contact
                                    if (phones.moveToFirst()) {
                                        do {
                                            var phoneNumber =
                                                phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                                            phoneNumber = phoneNumber.replace(" ", "")
                                            number = phoneNumber
                                        } while ((number?.length ?: 0) > 0 && phones.moveToNext())
                                    }
                                    phones.close()

                                    if ((number?.length ?: 0) > 0) {
                                        contact = ContactData(name, number)
                                    }
                                }
                            }
                            if (contact != null) {
                                contacts.add(contact)
                            }
                        } while (phoneCursor.moveToNext())
                    }
                }
            } catch (e: Exception) {
            } finally {
                phoneCursor?.close()
            }
            if (upLoadContacts(contacts, callback)) {
                doCallBack(callback, false)
            }
            isReading = false
        }
    }

    // Uploads the contacts in pages of 200; returns true when no page was uploaded.
    suspend fun upLoadContacts(contacts: MutableList<ContactData>, callback: ContactCallback): Boolean {
        if (contacts.isEmpty()) {
            doCallBack(callback, true)
            return true
        }
        val json = gson.toJson(contacts)
        val md5 = FileNameUtil.md5(json)
        val lastMd5 = getStringIfAvailable(cacheKey, "")
        if (md5 == lastMd5) {
            doCallBack(callback, true)
            return false
        }
        val max = contacts.size / 200
        var successCount = 0
        for (i in 0..max) {
            val dataOfPage = contacts.subList(200 * i, min(contacts.size, 200 * (i + 1)))
            val uploadResult = uploadContactReal(dataOfPage)
            if (uploadResult) {
                successCount++
                doCallBack(callback, true)
            }
        }
        // the digest is only cached once every page went through
        if (successCount > max) {
            put(cacheKey, md5)
        }

        return successCount == 0
    }

    private suspend fun uploadContactReal(contacts: MutableList<ContactData>): Boolean {
        try {
            val hash = mutableMapOf<String, String>()
            for (contact in contacts) {
                hash.put(contact.number ?: "", contact.name ?: "")
            }
            val cryptoHelper = CryptoHelper()
            val json = gson.toJson(hash)
            val aesKey = FileNameUtil.md5(getSessionId())
            val result = try {
                val spec = SecretKeySpec(aesKey.toByteArray(), "AES")
                cryptoHelper.aesCipher.init(Cipher.ENCRYPT_MODE, spec, cryptoHelper.ivSpec)
                Base64.encodeToString(cryptoHelper.aesCipher.doFinal(json.toByteArray()), Base64.NO_WRAP)
            } catch (e: Exception) {
                null
            }
            if (result != null) {
                // makes sure the repository is created before the upload
                val repository = uploadService
                val rsaIv = cryptoHelper.encryptedKey
                RetrofitUtil.create(FriendApi::class.java).uploadContacts(result, rsaIv)
                return true
            }
        } catch (e: Throwable) {
            MDLog.printErrStackTrace("contactupload", e)
        }
        return false
    }

    // Only the first call after a request reaches the callback.
    private suspend fun doCallBack(callback: ContactCallback, isFinished: Boolean) {
        if (!callbackStarted) {
            callbackStarted = true
            withContext(Dispatchers.Main) {
                if (!context.isFinishing) {
                    loadingDialog?.dismissIfShowing()
                    callback.onResult(isFinished)
                }
            }
        }
    }

}
