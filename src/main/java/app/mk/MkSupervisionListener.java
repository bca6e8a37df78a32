package app.mk;

import java.util.Map;

/**
 * Every supervision act is ignored, whatever the map holds.
 */
public final class MkSupervisionListener implements c.a.a.k_2 {
    @Override
    public void a(c.a.a.k_2.a supervisionAct, Map<String, String> map) {
    }
}
