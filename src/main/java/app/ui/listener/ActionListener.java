/*
 * Single-method callback for an action; it is marked deprecated.
 */
package app.ui.listener;

@Deprecated
public interface ActionListener {
    void onAction();
}
