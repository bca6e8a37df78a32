/*
 * Reports an error through an int value and an Exception in one call.
 */
package app.audio.process;

public interface ErrorCallback {

  /**
   * 错误回调
   */
  void onError(int i, Exception exception);
}
