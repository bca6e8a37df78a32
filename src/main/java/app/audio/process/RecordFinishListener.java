package app.audio.process;

/**
 * 录制结束回调
 */
public interface RecordFinishListener {

  /**
   * 结束处理时的进度回调
   */
  void onFinishingProgress(int progress);

  /**
   * 录制完成回调
   */
  void onRecordFinished();

  /**
   * 结束处理时的错误回调
   */
  void onFinishError(String msg);
}
