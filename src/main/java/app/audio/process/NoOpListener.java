/*
 * Empty interface that declares no methods, so implementing it adds no behavior.
 */
package app.audio.process;

public interface NoOpListener {

}
