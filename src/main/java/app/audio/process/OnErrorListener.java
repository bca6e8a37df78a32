package app.audio.process;

/**
 * 错误回调接口
 */
public interface OnErrorListener {

  /**
   * 错误回调.
   *
   * @param code 错误码
   * @param msg 错误信息
   */
  void onError(int code, String msg);
}
