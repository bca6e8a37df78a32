package app.audio.process;

/**
 * 进度回调
 */
public interface OnProgressListener {

  /**
   * 进度回调
   */
  void onProgress(float progress);

  /**
   * 完成回调
   */
  void onFinish();
}
