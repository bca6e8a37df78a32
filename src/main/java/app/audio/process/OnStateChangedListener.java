/*
 * Reports a state change as a single boolean flag named isStart.
 */
package app.audio.process;

/**
 * 状态改变回调
 */
public interface OnStateChangedListener {

  void onStateChanged(boolean isStart);
}
