package app.route;

import java.util.HashMap;

public class GotoParams {

    public HashMap<String, String> params;

    public String getParams() {
        if (params == null) {
            // Returns an empty string when there is no map, but null when the "params" key is
            // absent.
            return "";
        }

        return params.get("params");
    }

}
