/*
 * Strategy whose result is only the accepted flag, set from outside; the frame is ignored.
 */
package camera.focus.strategy;

import com.talvetra.components.interfaces.IProcessOutput;

public class FixedStrategy implements FocusStrategy
{
    public boolean accepted = false;

    @Override
    public boolean check(IProcessOutput data)
    {
        return accepted;
    }
}
