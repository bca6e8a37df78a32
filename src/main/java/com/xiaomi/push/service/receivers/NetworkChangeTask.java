/*
 * Each run re-syncs push state for the stored context. It may start the push service component
 * with a network-status-changed action, refreshes the static ha.a_5 from ha.b, and hands any
 * pending ao a_11 value to ao's c. When bi.b(context) is true, it also re-issues each operation
 * whose af status reads "syncing". The state it touches is held by the objects returned from
 * ao.a_5 and af.a and by the static field on ha.
 */
package com.xiaomi.push.service.receivers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.af;
import com.xiaomi.mipush.sdk.ao;
import com.xiaomi.mipush.sdk.au;
import com.xiaomi.mipush.sdk.b;
import com.xiaomi.mipush.sdk.e_2;
import com.xiaomi.push.bi;
import com.xiaomi.push.ha;
import com.xiaomi.push.service.ServiceClient;

public class NetworkChangeTask implements Runnable {
    public final Context context;
    public final NetworkStatusReceiver statusReceiver;

    public NetworkChangeTask(NetworkStatusReceiver statusReceiver2, Context context2) {
        this.statusReceiver = statusReceiver2;
        this.context = context2;
    }

    @Override
    public void run() {
        Context context = this.context;
        // Notify the push service about the network change
        if (!ao.a_5(context).a() && b.a_5(context).c() && !b.a_5(context).f()) {
            // Any exception from building or starting the intent is logged and swallowed, so a
            // failure here never stops the later steps of run.
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(context, "com.xiaomi.push.service.XMPushService"));
                intent.setAction("com.xiaomi.push.network_status_changed");
                ServiceClient.getInstance(context).startServiceSafely(intent);
            } catch (Exception e) {
                com.xiaomi.channel.commonutils.logger.b.a(e);
            }
        }
        // This is reassigned on every run, whatever happened with the service start above.
        ha.a_5 = ha.b(context);
        if (bi.b(context) && ao.a_5(context).b()) {
            ao manager = ao.a_5(context);
            // The pending value is passed to c once and then cleared, so a later run skips this
            // block until a_11 is set again; a_6 is stamped before c runs.
            if (manager.a_11 != null) {
                manager.a_6 = SystemClock.elapsedRealtime();
                manager.c(manager.a_11);
                manager.a_11 = null;
            }
        }
        // Retry operations that were still syncing when the network went away
        if (bi.b(context)) {
            // Each status is checked on its own, so several operations can be re-issued in one
            // run; if both disable and enable read syncing, enablePush is called last.
            if ("syncing".equals(af.a(context).a(au.DISABLE_PUSH))) {
                MiPushClient.disablePush(context);
            }
            if ("syncing".equals(af.a(context).a(au.ENABLE_PUSH))) {
                MiPushClient.enablePush(context);
            }
            if ("syncing".equals(af.a(context).a(au.UPLOAD_HUAWEI_TOKEN))) {
                ao.a_5(context).a(null, au.UPLOAD_HUAWEI_TOKEN, e_2.ASSEMBLE_PUSH_HUAWEI, "net");
            }
            if ("syncing".equals(af.a(context).a(au.UPLOAD_FCM_TOKEN))) {
                ao.a_5(context).a(null, au.UPLOAD_FCM_TOKEN, e_2.ASSEMBLE_PUSH_FCM, "net");
            }
            if ("syncing".equals(af.a(context).a(au.UPLOAD_COS_TOKEN))) {
                ao.a_5(context).a(null, au.UPLOAD_COS_TOKEN, e_2.ASSEMBLE_PUSH_COS, "net");
            }
            if ("syncing".equals(af.a(context).a(au.UPLOAD_FTOS_TOKEN))) {
                ao.a_5(context).a(null, au.UPLOAD_FTOS_TOKEN, e_2.ASSEMBLE_PUSH_FTOS, "net");
            }
            SystemClock.elapsedRealtime();
            SystemClock.elapsedRealtime();
        }
    }
}
