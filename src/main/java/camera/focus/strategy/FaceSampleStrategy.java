/*
 * Returns false to ask for a new sample once every interval frames that have a face, and after 100
 * consecutive frames without one; otherwise it returns true.
 */
package camera.focus.strategy;

import com.talvetra.components.interfaces.IProcessOutput;

public class FaceSampleStrategy implements FocusStrategy
{

    public int interval = 100;
    public int frameCounter = 0;
    public int missCount = 0;

    @Override
    public boolean check(IProcessOutput data)
    {
        if (interval <= 0)
        {
            return true;
        }
        if (data.getMaxFaceCnt() > 0)
        {
            // The counter starts at 0, so the first face frame fails; with interval 100 the next
            // failure is frame 101.
            if (frameCounter % interval == 0)
            {
                frameCounter = 1;
                return false;
            } else{
                frameCounter++;
            }
            missCount = 0;
        } else
        {
            missCount++;
            if (missCount == 100)
            {
                missCount = 0;
                return false;
            }
        }
        return true;
    }
}
