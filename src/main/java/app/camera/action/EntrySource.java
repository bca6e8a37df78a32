/*
 * Three entry points, each holding the lowercase string given to its constructor and returned by
 * getSource.
 */
package app.camera.action;

public enum EntrySource {
    HOME("home"),
    ACTIVITY("activity"),
    SCHOOL("school");

    public final String source;

    EntrySource(String source) {
        this.source = source;
    }

    public final String getSource() {
        return source;
    }
}
