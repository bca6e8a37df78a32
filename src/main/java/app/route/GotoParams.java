/*
 * Reads the params entry of a query map, or an empty string when no map is set.
 */
package app.route;

import java.util.HashMap;

public class GotoParams {

    public HashMap<String, String> query;

    public String getParams() {
        if (query == null) {
            return "";
        }

        return query.get("params");
    }

}
