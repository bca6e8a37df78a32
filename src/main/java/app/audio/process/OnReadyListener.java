/*
 * Single-method callback whose onReady takes no arguments and returns nothing.
 */
package app.audio.process;

/**
 * 初始化完毕回调
 */
public interface OnReadyListener {

  void onReady();
}
