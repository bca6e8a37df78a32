/*
 * Loads and unloads scenes by id and switches the camera, each call passing the stored native
 * pointer to a native method. Loading first adds the scene folder, resolved under the context's
 * resource root, as a search path.
 */
package com.dorviria.xeengine.xnative;

import app.engine.core.objects.NativeContext;
import app.engine.core.objects.NativeObject;

@Deprecated
public final class XESceneFilterManager extends NativeObject {

    // Constructors

    public XESceneFilterManager(NativeContext context, long handle) {
        super(context, handle);
    }

    // Public methods

    public void loadScene(String sceneFolder, String uuid) {
        String fullPath = context.resourceRoot + "/" + sceneFolder;
        // The search path is added before the native load, so it is already in place when that
        // call runs.
        context.addSearchPath(fullPath);

        nativeLoadSceneWithId(pointer, sceneFolder, uuid);
    }

    public void unloadScene(String uuid) {
        nativeUnloadScene(pointer, uuid);
    }

    public void rotateCamera(boolean isFront) {
        nativeRotateCamera(pointer, isFront);
    }

    // Native methods

    public final native void nativeLoadSceneWithId(long handle, String sceneFolder, String uuid);
    public final native void nativeUnloadScene(long handle, String uuid);

    public final native void nativeRotateCamera(long handle, boolean isFront);

}
