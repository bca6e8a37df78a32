/*
 * Single-method callback that takes an int and an Intent and returns a boolean.
 */
package app.lua.view;

import android.content.Intent;

public interface ActivityResultListener {
    boolean onResult(int i, Intent intent);
}
