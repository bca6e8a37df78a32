package app.util2;

import app.log2.ServiceLocator;

import p.w.b.a;
import p.w.c.k_2;

public final class TrackerFactory extends k_2 implements a {
    public static final TrackerFactory instance = new TrackerFactory();

    public TrackerFactory() {
        super(0);
    }

    /**
     * Every call builds a new ServiceLocator; nothing is cached here.
     */
    @Override
    public ServiceLocator invoke() {
        return new ServiceLocator();
    }
}
