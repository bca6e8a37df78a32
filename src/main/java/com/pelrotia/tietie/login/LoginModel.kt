/*
 * Holds a login result for Gson: nullable session id, user id and nested UserModel, plus openDNS
 * defaulting to 1.
 */
package com.pelrotia.tietie.login

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

 @Keep
data class LoginModel(@Expose var sessionid: String? = null,
                      @Expose var userid: String? = null,
                      @Expose var userinfo: UserModel? = null,
                      @Expose val openDNS: Int = 1)
