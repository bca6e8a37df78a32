// Stand-in for the push SDK (com.talvetra.push), a push service that can not be had here: network change listening.
package com.talvetra.push.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public final class NetUtil {
    private static Context context;

    public abstract static class NetChangeReceiver extends BroadcastReceiver {
        public abstract void onNetworkChanged();

        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkChanged();
        }
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void registerNetChangeReceiver(NetChangeReceiver receiver) {
        if (context != null) context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
