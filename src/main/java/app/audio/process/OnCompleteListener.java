/*
 * Single-method callback whose onComplete takes no arguments and returns nothing.
 */
package app.audio.process;

/**
 * 完成回调接口
 */
public interface OnCompleteListener {

  void onComplete();
}
