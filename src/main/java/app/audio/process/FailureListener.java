package app.audio.process;

/**
 * 失败回调接口
 */
public interface FailureListener {

  /**
   * 失败回调.
   *
   * @param errorCode 错误码
   * @param msg 错误信息
   */
  void onFail(int errorCode, String msg);
}
