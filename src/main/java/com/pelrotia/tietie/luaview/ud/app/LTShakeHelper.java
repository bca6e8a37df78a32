/*
 * Gives Lua a short haptic buzz. impactOccurred hands a vibration to a background task, and
 * vibrate performs a 30 ms vibration directly.
 */
package com.pelrotia.tietie.luaview.ud.app;

import android.app.Service;
import android.os.Vibrator;

import app.common.context.AppContextHolder;
import app.lua.view.thread.BackgroundExecutor;

import com.galravan.mdlog.MDLog;
import com.talvetra.mls.annotation.ZenvaNor;
import com.talvetra.mls.annotation.LuaClass;

@LuaClass(isSingleton = true,isStatic = true)
public class LTShakeHelper {

    public static void vibrate(){
        Vibrator v = (Vibrator) AppContextHolder.context.getSystemService(Service.VIBRATOR_SERVICE);
        try{
            // Any Throwable here is logged and swallowed, so a failed vibration never reaches Lua.
            // This includes the NullPointerException raised when no vibrator service was returned.
            v.vibrate(30);
        }catch (Throwable e){
            MDLog.printErrStackTrace("LTShakeHelper", e);
        }
    }

    @ZenvaNor
    public static void impactOccurred(int level){
        // Vibration is posted through BackgroundExecutor, so this call returns without waiting for it.
        BackgroundExecutor.execute(() -> {
            vibrate();
        });
    }

}
