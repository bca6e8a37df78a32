package app.audio.process;

/**
 * 资源准备/释放完成时的回调接口
 */
public interface OnPrepareListener {

  /**
   * 准备完成回调
   */
  void onPrepared();

  /**
   * 释放回调
   */
  void onReleased();
}
