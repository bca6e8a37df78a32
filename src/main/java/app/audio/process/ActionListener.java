/*
 * Single-method callback whose onAction takes no arguments and returns nothing.
 */
package app.audio.process;

public interface ActionListener {

  void onAction();
}
