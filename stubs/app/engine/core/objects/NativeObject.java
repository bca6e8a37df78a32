// Stand-in for the xeengine effects engine's base of native-backed objects (not served): a
// handle, its context, and a queue that runs the engine's events on the caller's thread.
package app.engine.core.objects;

public class NativeObject {
    public final NativeContext context;
    public long pointer;

    public NativeObject(long handle) {
        this(null, handle);
    }

    public NativeObject(NativeContext context, long handle) {
        this.context = context;
        this.pointer = handle;
    }

    public boolean isReleased() {
        return pointer == 0;
    }

    public void release() {
        pointer = 0;
    }

    public void queueEvent(Runnable event) {
        if (!isReleased()) {
            event.run();
        }
    }
}
