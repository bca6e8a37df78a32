/*
 * Pairs each alert kind with a fixed page name string. WIDGET_GUIDE's name is not snake_case like
 * the others, so match it exactly.
 */
package app.dialog.queue;

public enum AlertType {
    GOTO_LUA_ALERT("goto_lua_alert"),
    WIDGET_GUIDE("InstallWidgetPage"),
    LUA_COMMON("show_lua_alert"),
    NATIVE_COMMON("show_native_alert");

    public final String pageName;

    AlertType(String pageName) {
        this.pageName = pageName;
    }

    public final String getPageName() {
        return this.pageName;
    }
}
