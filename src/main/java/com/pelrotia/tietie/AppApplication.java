package com.pelrotia.tietie;

import android.app.Application;

/**
 * The application class that the manifest names.
 */
public class AppApplication extends Application {
    /** Set once MainActivity has registered the process-wide listeners. */
    public static boolean isInitialized = false;

    private static final String CHANNEL = "official";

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
