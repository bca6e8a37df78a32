/*
 * Reports device details to the server through DeviceInfoApi and sends a hash of
 * DeviceHelper.getAppSignature() as the final request field.
 */
package app.api

import app.AppPrefs
import app.di.RetrofitUtil
import app.signature.SignatureUtils
import app.util2.DeviceHelper
import com.galravan.mdlog.MDLog
import com.pelrotia.tietie.api.ApiResponse

class DeviceRepository {
    suspend fun postDeviceInfo(
        systemFirmwareAndVersion: String,
        deviceName: String,
        macAddress: String,
        systemName: String,
        systemVersion: String
    ): ApiResponse<Any> {
        // The signature is empty when the "apk_sign_switch" preference is false (it defaults to
        // true) or when hashing throws; a failure is only logged, so the report still goes out.
        val signature = try {
            if (AppPrefs.getBoolean("apk_sign_switch", true)) {
                SignatureUtils.computeSignatureHash(DeviceHelper.getAppSignature(), "")
            } else ""
        } catch (e: Throwable) {
            MDLog.printErrStackTrace("DeviceInfo", e)
            ""
        }
        val api = RetrofitUtil.create(DeviceInfoApi::class.java)
        return api.reportDeviceInfo(
            systemFirmwareAndVersion,
            deviceName,
            macAddress,
            systemName,
            systemVersion,
            signature
        )
            .also { it.data() }
    }
}
