/*
 * Wraps a single UserModel under the property name userinfo.
 */
package com.pelrotia.tietie.setting

import androidx.annotation.Keep

import com.pelrotia.tietie.login.UserModel

@Keep
data class ProfileSkipModel(val userinfo:UserModel){
}
