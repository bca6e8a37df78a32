/*
 * Holds a native handle for system events and adds no methods of its own.
 */
package com.dorviria.xeengine.xnative;

import app.engine.core.objects.NativeObject;

public final class XESystemEventDispatcher extends NativeObject {

    public XESystemEventDispatcher(long handle) {
        super(handle);
    }

}
