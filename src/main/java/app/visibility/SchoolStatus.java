/*
 * The contract for a visibility choice: request key, display label, drawable id.
 */
package app.visibility;

public interface SchoolStatus {
    String getKey();
    String getDesc();
    int getIcon();
}
