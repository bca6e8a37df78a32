/*
 * Names the two entry points, widget and school, each carrying a lowercase string value.
 */
package app.home.logging;

public enum EntryPoint {
    WIDGET("widget"),
    SCHOOL("school");

    public final String value;

    EntryPoint(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
