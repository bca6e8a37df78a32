/*
 * Lets Lua request the user's contacts through ContactHelper and check the read-contacts
 * permission. UDContactHelper_udwrapper builds one instance per script from that script's Globals.
 */
package com.pelrotia.tietie.luaview.ud.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.common.context.AppContextHolder;
import app.friend.ContactHelper;
import app.lua.view.LuaViewContext;
import app.lua.view.callback.BooleanCallback;
import app.common2.AppUtilsKt;

import com.galravan.mdlog.MDLog;
import com.talvetra.mls.annotation.ZenvaNor;
import com.talvetra.mls.annotation.LuaClass;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.luaj.vm2.Globals;

@LuaClass
public class UDContactHelper {

    public ContactHelper contactUploader;
    public Globals globals;
    /**
     * ContactHelper is created only when the script's context is an AppCompatActivity; a null
     * payload or any other context leaves contactUploader null.
     */
    public UDContactHelper(Globals g) {
        this.globals = g;
        LuaViewContext payload = g.n;
        Context context = payload != null ? payload.context : null;
        Activity activity = null;
        if(context instanceof  Activity){
            activity = (Activity) context;
        }
        if(activity instanceof AppCompatActivity) contactUploader = new ContactHelper((AppCompatActivity) activity);
    }
    @ZenvaNor(@ZenvaNor.Func(params = {@ZenvaNor.Type(name = "showLoading", value = Boolean.class),
            @ZenvaNor.Type(name = "callback", typeArgs = {Boolean.class, Unit.class}, value = Function1.class)}))
    public void uploadContact(boolean showLoading, final BooleanCallback callback){
        // With no uploader this returns without calling the callback, so the Lua caller gets no
        // result at all; showLoading is passed straight to requestContacts.
        if(contactUploader != null){
            contactUploader.requestContacts(new ContactHelper.ContactCallback() {
                @Override
                public void onResult(boolean isOK) {
                    if(callback != null) callback.onResult(isOK);
                }
            }, showLoading);
        }
    }

    @ZenvaNor
    public boolean hasContactReadPermission(){
        MDLog.d("TTContactHelper", "hasPermission");
        // Checks against the app-wide context in AppContextHolder rather than the script's
        // activity, so it answers even when contactUploader is null.
        return AppUtilsKt.isPermissionGranted(AppContextHolder.context, Manifest.permission.READ_CONTACTS);
    }
}
