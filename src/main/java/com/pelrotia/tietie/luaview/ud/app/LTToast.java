/*
 * Static Lua helpers for user feedback. show logs the text and displays it as a toast through
 * ToastBase on the main thread. The three loading methods only log and post a LuaLoadingEvent on
 * the default EventBus, for whichever subscriber handles it.
 */
package com.pelrotia.tietie.luaview.ud.app;

import app.lua.event.LuaLoadingEvent;
import app.ui.toast.ToastBase;

import com.galravan.mdlog.MDLog;
import com.talvetra.mls.annotation.ZenvaNor;
import com.talvetra.mls.annotation.LuaClass;

import org.greenrobot.eventbus.EventBus;

@LuaClass(isSingleton = true,isStatic = true)
public class LTToast {

    @ZenvaNor
    public static void show(String msg){
        MDLog.i("LTToast", "show msg:%s", msg);
        ToastBase.showOnMainThread(msg);
    }

    @ZenvaNor
    public static void durationShow(String msg, int duration){
        show(msg);
    }

    @ZenvaNor
    public static void showLoading(){
        MDLog.i("LTToast", "showLoading");
        // The loading calls differ only in the event's two flags: (false, true) here, (true, true)
        // for forceShowLoading and (false, false) for endLoading.
        EventBus.getDefault().post(new LuaLoadingEvent(false, true));
    }

    @ZenvaNor
    public static void forceShowLoading(){
        MDLog.i("LTToast", "forceShowLoading");
        EventBus.getDefault().post(new LuaLoadingEvent(true, true));
    }

    @ZenvaNor
    public static void endLoading(){
        MDLog.i("LTToast", "endLoading");
        EventBus.getDefault().post(new LuaLoadingEvent(false, false));
    }

}
