/*
 * Base class for a unit of work tied to a URL; subclasses supply run.
 */
package app.web.launch;

public abstract class WebTask {
    public String url;

    public abstract void run();
}
