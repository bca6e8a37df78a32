package app.audio.process;

/**
 * 可用状态回调接口
 */
public interface OnAvailabilityListener {

  /**
   * 可用状态改变时的回调
   *
   * @param available 是否可用
   */
  void onAvailabilityChanged(boolean available);
}
