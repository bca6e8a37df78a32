// Stand-in for the Lua page engine's (not served) image load callback: the engine's image widgets
// get the loaded drawable, or null and the error message.
package app.lua.view.image;

import android.graphics.drawable.Drawable;

public interface ImageCallback {
    void onResult(Drawable drawable, String errorMessage);
}
