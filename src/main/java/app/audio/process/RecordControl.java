/*
 * Controls recording through start and stop, a float speed and a long seek position.
 */
package app.audio.process;

/**
 * 控制录制
 */
public interface RecordControl {

  void start();

  void setSpeed(float speed);

  void seekTo(long time);

  void stop();

}
