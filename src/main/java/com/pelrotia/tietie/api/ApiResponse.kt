/*
 * Gson-mapped server reply envelope with status fields and a typed payload; errcode 0 or 200 means
 * success.
 */
package com.pelrotia.tietie.api

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import java.io.Serializable

@Keep
class ApiResponse<T : Any> : Serializable {
    @Expose
    var ec: Int = 0

    @Expose
    var errcode: Int = 0

    @Expose
    var timesec: Long = 0

    @Expose
    var em: String = ""

    @Expose
    var errmsg: String = ""

    @JvmField
    var data: T? = null

    fun isSuccess(): Boolean {
        return errcode == 0 || errcode == 200
    }

    fun onlyGetData(): T? {
        return data
    }

    /**
     * Uses the same errcode rule as isSuccess: errcode 500 yields null even if data was parsed,
     * while onlyGetData ignores errcode.
     */
    fun data(): T? {
        return if (errcode == 0 || errcode == 200) {
            data
        } else {
            null
        }
    }
}
