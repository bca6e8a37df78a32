/*
 * Empty marker interface that declares no methods and can serve only as a type.
 */
package app.audio.process;

public interface BaseCallback {

}
