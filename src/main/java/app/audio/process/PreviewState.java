/*
 * Empty interface with no methods, usable only as a marker type.
 */
package app.audio.process;

public interface PreviewState {

}
