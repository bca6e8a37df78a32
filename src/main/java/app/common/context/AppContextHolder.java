package app.common.context;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * Holds the application context for code that has no Context at hand. The Application sets it
 * with init() in onCreate; the several field names are the ones the callers read.
 */
public final class AppContextHolder {
    public static Context context;
    public static Context appContext;
    public static Context instance;
    public static Context sContext;
    public static Context CONTEXT;
    public static Context INSTANCE;
    public static Application application;
    public static final String brand = Build.BRAND;
    public static final String model = Build.MODEL;

    private AppContextHolder() {
    }

    public static void init(Application app) {
        application = app;
        context = appContext = instance = sContext = CONTEXT = INSTANCE = app;
    }

    public static Context getContext() {
        return context;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static String packageName() {
        return getPackageName();
    }

    public static String getProcessName() {
        return Application.getProcessName();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
