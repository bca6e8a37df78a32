/*
 * Background task that can be started, stopped and given a callback.
 */
package app.hotfix.core;

public interface Worker {

    void start();

    void stop();

    void setCallback(BusinessLogger businessLogger);
}
