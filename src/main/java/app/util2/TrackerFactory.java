/*
 * Supplies the factory function for EventTracker's lazy holder; each invoke builds a new
 * ServiceLocator, and the Lazy that calls it is what shares the instance.
 */
package app.util2;

import app.log2.ServiceLocator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TrackerFactory extends Lambda<ServiceLocator> implements Function0<ServiceLocator> {
    public static final TrackerFactory instance = new TrackerFactory();

    public TrackerFactory() {
        super(0);
    }

    @Override
    public ServiceLocator invoke() {
        return new ServiceLocator();
    }
}
