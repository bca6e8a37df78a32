package app.util2;

/**
 * The app and activity a share is handed to.
 */
public final class ShareTarget {
    public final String packageName;
    public final String className;

    public ShareTarget(String packageName, String className) {
        this.packageName = packageName;
        this.className = className;
    }
}
