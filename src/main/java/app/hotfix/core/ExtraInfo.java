package app.hotfix.core;

/**
 * The app details the hotfix reports carry; AppInfoProvider fills them. hotfixEnabled turns patching
 * off process-wide (logout clears it).
 */
public abstract class ExtraInfo {
    public static boolean hotfixEnabled = true;

    public abstract String getChannel();

    public abstract String getUserId();

    public abstract int getAppId();

    public abstract int getVersionCode();
}
