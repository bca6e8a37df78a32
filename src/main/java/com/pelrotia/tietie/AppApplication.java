package com.pelrotia.tietie;

import android.app.Application;

import app.common.context.AppContextHolder;
import com.talvetra.push.util.AppContext;

/**
 * The application class that the manifest names.
 */
public class AppApplication extends Application {
    /** Set once MainActivity has registered the process-wide listeners. */
    public static boolean isInitialized = false;

    private static final String CHANNEL = "official";

    @Override
    public void onCreate() {
        super.onCreate();
        // The holders that code without a Context reads.
        AppContextHolder.init(this);
        AppContext.init(this);
    }

    public String getChannel() {
        return CHANNEL;
    }

    public String getChannel2() {
        return CHANNEL;
    }

    /** Starts the services that wait for the user's agreement to the privacy terms. */
    public void initServices() {
    }
}
