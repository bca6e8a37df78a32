/*
 * Receives a width and height pair through one onSizeChanged callback.
 */
package app.audio.process;

/**
 * 大小信息的回调
 */
public interface OnSizeChangedListener {

  void onSizeChanged(int width, int height);
}
