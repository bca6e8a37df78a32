package com.pelrotia.tietie;

import android.app.Application;

import app.beans.BeanLocator;
import app.crash.CrashSavior;
import app.common.context.AppContextHolder;
import app.mk.MkImageBridge;
import app.mk.MkUrlWhiteListFilter;
import app.mk.MkWebConfig;
import app.util.process.ProcessNames;
import app.storage.kv.KvFacade;
import app.zenvanor.init.ZenvaNorInitializer;
import c.u.a.navigation.GotoHandlerProvider;
import com.pelrotia.tietie.sdk.PushHelper;
import com.talvetra.push.util.AppContext;
import lib.dispatch.IDispatcherInstaller;
import mk.web.kit.core.config.KitConfig;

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
        ProcessNames.appContext = this;
        // The key-value storage; an empty root directory leaves MMKV in its default one.
        KvFacade.init(this, null);
        // Crash times for the start chain's repair check (CrashSaviorInterceptor).
        CrashSavior.start(this);
        // The trackers that the start chain, the dialog queue and foreground checks read.
        registerActivityLifecycleCallbacks(new app.lifecycle.TopActivityTracker());
        registerActivityLifecycleCallbacks(new app.lifecycle.ActivityTracker());
        registerActivityLifecycleCallbacks(new app.guide.tracker.ActivityTracker());
        // Voice auto-play follows the screen in front: reset on speaker and chat, back on elsewhere.
        registerActivityLifecycleCallbacks(new c.u.a.lifecycle.ActivityTracker());
        // The Lua page engine: its directories, adapters and the bridges Lua pages name.
        ZenvaNorInitializer.setup(this);
        // The router that gotos from pushes, web and Lua pages and screens go through.
        BeanLocator.getBean(IDispatcherInstaller.class).install(new GotoHandlerProvider());
        // The web kit's plug-ins: image loader for pages' image calls, host white list, user agent.
        KitConfig.init(new MkImageBridge(), new MkUrlWhiteListFilter(), MkWebConfig.getUserAgent());
    }

    public String getChannel() {
        return CHANNEL;
    }

    public String getChannel2() {
        return CHANNEL;
    }

    /** Starts the services that wait for the user's agreement to the privacy terms. */
    public void initServices() {
        PushHelper.INSTANCE.init(this);
    }
}
