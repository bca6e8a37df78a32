package lib.base;

import java.util.Map;

/**
 * Told of a supervision act with its parameters; BeanLocator hands out the app's listener.
 */
public interface SupervisionListener {

    /** One kind of supervision act. */
    interface a {
    }

    void a(a supervisionAct, Map<String, String> map);
}
