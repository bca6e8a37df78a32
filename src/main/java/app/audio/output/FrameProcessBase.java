/*
 * Declares an empty abstract base class with no fields or methods.
 */
package app.audio.output;

public abstract class FrameProcessBase {
}
