/*
 * Turns one byte-array frame into an IProcessOutput result on each call.
 */
package app.audio.process;

import com.talvetra.components.interfaces.IProcessOutput;

public interface FrameProcessor {

  /**
   * 处理输入的帧
   */
  IProcessOutput process(byte[] frame);
}
