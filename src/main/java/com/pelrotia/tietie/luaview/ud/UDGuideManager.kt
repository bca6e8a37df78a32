/*
 * Exposed to Lua scripts as a class that wraps OneClickLoginHelper for the current screen. The
 * constructor takes the Activity from globals.n's context; if there is none, privacyHelper stays
 * null and neither gotoLogin nor agreePrivacyAgreement does anything. When isSessionValid() is
 * already true at construction, it sets up DeviceHelper.cachedInfo and the helper at once.
 * Otherwise agreePrivacyAgreement does that setup later, together with starting services and
 * config tasks. gotoLogin answers the script callback with whether a source string and a phone
 * number are available.
 */
package com.pelrotia.tietie.luaview.ud

import android.app.Activity
import app.common2.AppUtilsKt
import app.config.ConfigManager
import app.common.context.AppContextHolder
import app.guide.OneClickLoginHelper
import app.login.UserKt.isSessionValid
import app.login.UserKt.setLogout
import app.lua.view.callback.BooleanCallback
import app.util2.AdConfig
import app.util2.DeviceHelper
import app.util2.LaunchModeInit
import app.util2.OaidHelper
import com.galravan.mdlog.MDLog
import com.talvetra.mls.annotation.ZenvaNor
import com.talvetra.mls.annotation.LuaClass
import com.talvetra.mls.`fun`.ud.UDMap
import com.pelrotia.tietie.AppApplication
import org.luaj.vm2.Globals

@LuaClass
class UDGuideManager(var globals: Globals) {

    /**
     * Null when the context is not an Activity; gotoLogin and agreePrivacyAgreement both check
     * this.
     */
    var privacyHelper:OneClickLoginHelper? = null

    init {
        val context = globals.n?.context as? Activity
        context?.let {
            privacyHelper = OneClickLoginHelper(it)
            MDLog.d("dfdf","init isAgreePrivacy:${isSessionValid()} ")
            if (isSessionValid()) {
                // The OaidHelper is created only once and shared through DeviceHelper, but init is
                // called on it every time.
                if (DeviceHelper.cachedInfo == null) {
                    DeviceHelper.cachedInfo = OaidHelper(AdConfig())
                }
                DeviceHelper.cachedInfo?.init(AppContextHolder.context, false, true);

                // The !! holds because privacyHelper was assigned a few lines above in the same
                // block.
                privacyHelper!!.configure()
                privacyHelper!!.init2()
            }
        }
    }

    @ZenvaNor(ZenvaNor.Func(params = [ZenvaNor.Type(name = "callback", typeArgs = [Boolean::class, UDMap::class, Unit::class], value = kotlin.jvm.functions.Function2::class)]))
    fun gotoLogin(callback:BooleanCallback?) {
        // With a null callback or helper, the method returns without ever answering the script.
        if (null == callback || privacyHelper == null) {
            return
        }
        val f  = { b:Boolean,map:Map<Any,Any> -> callback?.onResult(b,map) }
        // initCode 1, 2 and 3 each map to a fixed source string; any other value gives "", which
        // forces the false branch below.
        val source = when(privacyHelper?.initCode){
            1 ->"10086"
            2 -> "10000"
            3 -> "10011"
            else-> ""
        }
        // Example: initCode 2, mobileAuthEnabled true and phoneNumber "138" give callback(true,
        // {source="10000", phoneNumber="138"}); initCode 4 gives callback(false, {}).
        if (privacyHelper?.mobileAuthEnabled == true && source.isNotEmpty() && privacyHelper?.phoneNumber?.isNotEmpty() == true) {
            val map = mapOf<Any,Any>("source" to source,"phoneNumber" to privacyHelper!!.phoneNumber!!)
            f.invoke(true,map)
        } else {
           val map = mapOf<Any,Any>()
           f.invoke(false,map)
        }
    }

    @ZenvaNor
    fun agreePrivacyAgreement(){
        privacyHelper?.also {
            // Skipped when the session is already valid, the case in which the constructor has
            // already done this setup.
            if(!isSessionValid()){
                setLogout(true)
                // initServices runs only when the app context is an AppApplication; any other
                // context skips it.
                when(val context = AppContextHolder.context){
                    is AppApplication->{
                        context.initServices()
                    }
                }
                AppUtilsKt.runOnMainThread(LaunchModeInit.INSTANCE)
                MDLog.d("dfdf","agreePrivacyAgreement")

                if (DeviceHelper.cachedInfo == null) {
                    DeviceHelper.cachedInfo = OaidHelper(AdConfig())
                }
                DeviceHelper.cachedInfo?.init(AppContextHolder.context, false, true);
                DeviceHelper.postDeviceInfo("1")
                it.configure()
                it.init2()
                ConfigManager.startAllTasks()
            }
        }
    }

    @ZenvaNor
    fun notAgreeAction(){

    }

    @ZenvaNor
    fun isAgreePrivacy():Boolean{
        // This is the same check that gates setup in the constructor and in agreePrivacyAgreement.
        return isSessionValid()
    }
}
