/*
 * Extends the Lua navigator with Android page control: closing the current activity with an
 * optional exit animation, finishing the activities tracked after a titled target page, opening
 * routed pages through GotoRequest, and launching a LuaViewActivity for a Lua script path. Closing
 * does nothing when a() yields no activity. Every close path calls finish before
 * overridePendingTransition, so the chosen animation applies to that finish.
 */
package com.pelrotia.tietie.luaview.ud.lt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.lua.view.LuaViewContext;
import app.lua.view.callback.BooleanCallback;
import app.lua.view.util.IoUtils;
import app.lifecycle.TopActivityTracker;
import app.route.GotoRequest;

import com.talvetra.mls.InitData;
import com.talvetra.mls.annotation.ZenvaNor;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.fun.lt.SINavigator;
import com.pelrotia.tietie.R;
import com.pelrotia.tietie.luaview.open.LuaViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

@LuaClass
public class SINavigatorExtends extends SINavigator {
    public SINavigatorExtends(Globals globals, LuaValue[] values) {
        super(globals);
    }

    @Override
    public void closeSelf(int animType) {
        // Maps animType to an exit animation: 2 to 7 pick slide left, right, top, bottom, scale
        // and fade; 1 or any other value keeps 0, which skips the override. For example 3 finishes
        // with lv_slide_out_right and no enter animation.
        Activity activity = a();
        if (activity != null) {
            activity.finish();
            int type = 0;
            switch (animType) {
                case 1:
                    type = 0;
                    break;
                case 2:
                    type = R.anim.lv_slide_out_left;
                    break;
                case 3:
                    type = R.anim.lv_slide_out_right;
                    break;
                case 4:
                    type = R.anim.lv_slide_out_top;
                    break;
                case 5:
                    type = R.anim.lv_slide_out_bottom;
                    break;
                case 6:
                    type = R.anim.lv_scale_out;
                    break;
                case 7:
                    type = R.anim.lv_fade_out;
                    break;
            }
            if (type != 0) {
                activity.overridePendingTransition(0, type);
            }
        }
    }

    /**
     * Closes through finishWithAnimation, so the exit animation comes from g(animType) rather than
     * the table in closeSelf; the callback runs afterwards even when there was no activity to
     * close.
     */
    @ZenvaNor({
            @ZenvaNor.Func(params = {
                    @ZenvaNor.Type(name = "animType", value = Integer.class),
                    @ZenvaNor.Type(value = Function0.class, typeArgs = Unit.class)
            })
    })
    public void closeSelfWithCallback(int animType, BooleanCallback closeCallback) {
        finishWithAnimation(animType);
        if (closeCallback != null) {
            closeCallback.onResult();
        }
    }

    @ZenvaNor
    public boolean closeToLuaPageFinished(String targetTitle) {
        // A null or empty title matches nothing, so nothing is closed.
        if (TextUtils.isEmpty(targetTitle)) {
            return false;
        }
        List<Activity> destoryActivityList = new ArrayList<>();
        boolean isTargetActivityAdded = false;
        {
            // Collect every activity opened after the first one whose title contains the target
            for (Activity activity : TopActivityTracker.activities) {
                // Once a match is found every later entry is added, titled or not, while the
                // matching activity itself is skipped and stays open.
                if (!isTargetActivityAdded) {
                    if (activity instanceof TopActivityTracker.TitledActivity) {
                        String curTitle = ((TopActivityTracker.TitledActivity) activity).getPageTitle();
                        if (!TextUtils.isEmpty(curTitle) && curTitle.contains(targetTitle)) {
                            isTargetActivityAdded = true;
                            continue;
                        }
                    }
                } else {
                    destoryActivityList.add(activity);
                }
            }
        }
        if (destoryActivityList.size() > 0) {
            // Finishes from the end of the list back; with tracked pages A, B titled Home feed, C,
            // D and target Home, D then C finish and true is returned. If no title matches or the
            // match is last, the list is empty and the result is false.
            for (int i = destoryActivityList.size() - 1; i >= 0; i--) {
                if (destoryActivityList.get(i) != null) {
                    destoryActivityList.get(i).finish();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    @ZenvaNor
    public void gotoAndCloseSelf(String path, Map extra, int animType) {
        // The current page finishes first, then the new page opens with the same animType.
        finishWithAnimation(animType);
        gotoPage(path, extra, animType);
    }

    @ZenvaNor
    public void gotoLuaCodePage(Map extra, int animType) {
        // The script path comes from the lua_runpath entry and is resolved by IoUtils before being
        // wrapped in InitData, which travels under the __INIT_DATA key.
        String path = (String) extra.get("lua_runpath");

        LuaViewContext context = b.n;
        Context androidContext = context != null ? context.context : null;
        // Without an Android context no activity can be started, so the call ends silently.
        if (androidContext == null) {
            return;
        }
        Intent intent = new Intent(androidContext, LuaViewActivity.class);
        final String absoluteFilePath = IoUtils.resolvePath(path);
        InitData data = new InitData(absoluteFilePath);
        data.a(1);
        Bundle argBundle = new Bundle();
        argBundle.putParcelable("__INIT_DATA", data);
        intent.putExtras(argBundle);
        androidContext.startActivity(intent);

    }

    @Override
    @ZenvaNor
    public void gotoPage(String path, Map extra, int animType) {
        // A from entry, if present, becomes the request target through toString; the whole extra
        // map is also passed as the request extras.
        Object from = extra != null ? extra.get("from") : null;



        GotoRequest.GotoExecutor executor = new GotoRequest.GotoExecutor(path, (b.n != null ? b.n.context : null));
        String target = from != null ? from.toString() : null;
        executor.request.target = target;
        executor.request.extras = extra;

        Object toastType = extra != null ? extra.get("toastType") : null;
        if (toastType != null) {
            try {
                int toastTypeInt = Integer.parseInt(toastType.toString());
                // The parsed toastType is clamped to 0..3 and stored as the request code, so 7
                // becomes 3 and -2 becomes 0; non-numeric values are ignored and leave the code
                // untouched.
                toastTypeInt = Math.min(3, Math.max(toastTypeInt, 0));
                executor.request.requestCode = toastTypeInt;
            } catch (NumberFormatException e) {
            }
        }

        executor.execute();
        // After the request runs, a non-zero animType sets the transition from f(animType) and
        // g(animType); 0 leaves the default.
        if (animType != 0) {
            Activity act = a();
            if (act != null) {
                int in = f(animType);
                int out = g(animType);
                act.overridePendingTransition(in, out);
            }
        }

    }

    public final void finishWithAnimation(int animType) {
        Activity act = a();
        if (act != null) {
            act.finish();
            int out = g(animType);
            if (out != 0) {
                act.overridePendingTransition(0, out);
            }
        }
    }
}
