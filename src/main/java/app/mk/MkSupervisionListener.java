/*
 * Implements the supervision listener with an empty callback, so each event and its map are
 * dropped.
 */
package app.mk;

import java.util.Map;

import lib.base.SupervisionListener;

public final class MkSupervisionListener implements SupervisionListener {
    @Override
    public void a(SupervisionListener.a supervisionAct, Map<String, String> map) {
    }
}
