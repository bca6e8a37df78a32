/*
 * Holds focus and metering state for one camera control: lock and enable flags, focus and metering
 * rectangles, and an ordered array of strategies that each judge a processed frame. The fixed
 * strategy is kept in its own field as well as first in the array, so its accepted flag can be set
 * directly.
 */
package camera.focus;

import android.graphics.Rect;

import com.talvetra.moment.camera.ICamera;

import camera.focus.strategy.BrightnessCheckStrategy;
import camera.focus.strategy.FaceSampleStrategy;
import camera.focus.strategy.FixedStrategy;
import camera.focus.strategy.FocusStrategy;

public class FocusMeteringController
{

    public boolean          locked;
    public boolean          enabled = true;

    public Rect             focusRect = new Rect(0, 0, 0, 0);
    public Rect             meteringRect = new Rect(0, 0, 0, 0);

    public FixedStrategy    firstStrategy;
    public FocusStrategy[]  strategies;

    public final ICamera.ICameraFocusAndMetering cameraControl;

    public FocusMeteringController(ICamera.ICameraFocusAndMetering cameraControl)
    {
        super();
        this.cameraControl = cameraControl;
        firstStrategy = new FixedStrategy();
        strategies = new FocusStrategy[] {
                firstStrategy,
                new FaceSampleStrategy(),
                new BrightnessCheckStrategy()
        };
    }

}
