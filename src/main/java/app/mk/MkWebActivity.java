package app.mk;

import mk.web.kit.core.view.bridge.BridgeManager;

/**
 * Only onCloseAction acts, by finishing the page's activity.
 */
public final class MkWebActivity extends BridgeManager {

    @Override
    public void onCloseAction() {
        getActivity().finish();
    }
}
