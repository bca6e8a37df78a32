/*
 * Single-method callback whose onStart takes no arguments and returns nothing.
 */
package app.audio.process;

/**
 * 初始化开始时回调
 */
public interface OnStartListener {

  void onStart();
}
