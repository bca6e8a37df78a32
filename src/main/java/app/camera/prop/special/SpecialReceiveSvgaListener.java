/*
 * When the fragment's animation playback finishes, runs the adapter's default finish handling
 * first and then tells the receive fragment to postSwitch.
 */
package app.camera.prop.special;

import com.talvetra.svgaplayer.SVGAAnimListenerAdapter;
import com.pelrotia.tietie.camera.prop.special.SpecialReceivePropFragment;

public final class SpecialReceiveSvgaListener extends SVGAAnimListenerAdapter {

    public final SpecialReceivePropFragment receiveFragment;

    public SpecialReceiveSvgaListener(SpecialReceivePropFragment receiveFragment) {
        this.receiveFragment = receiveFragment;
    }

    @Override
    public void onFinished() {
        super.onFinished();
        this.receiveFragment.postSwitch();
    }
}
