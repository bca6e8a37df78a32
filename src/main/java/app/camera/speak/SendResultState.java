/*
 * Final state after a recording ends. Entering it cancels the speech client and flags the view as
 * cancelled or not, and complete then shows a success or failure result.
 */
package app.camera.speak;

import app.state.machine.StateHandler;

import com.alibaba.idst.nls.NlsClient;

// application state
public final class SendResultState extends StateHandler<SpeechPresenter> {

    public SendResultState(final boolean cancel, SpeechPresenter machine) {
        super(machine);
        NlsClient client = (machine).client;
        if (client != null) {
            client.cancel();
        }
        machine.view.setCancelled(cancel);
    }

    public final void complete(final boolean success) {
        ((SpeechPresenter) state).view.setResultUi(success);
    }

}
