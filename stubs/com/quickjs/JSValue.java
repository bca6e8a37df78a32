// Stand-in for the QuickJS engine's value (not served; no script engine runs here): a JS value,
// undefined when it holds nothing.
package com.quickjs;

public class JSValue {
    public Object value;

    public boolean isUndefined() {
        return value == null;
    }
}
