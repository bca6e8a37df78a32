/*
 * Empty interface with no members, usable only as a marker type.
 */
package app.audio.process;

public interface FilterHolder {

}
