/*
 * Judges one processed frame output and returns a yes or no result.
 */
package camera.focus.strategy;

import com.talvetra.components.interfaces.IProcessOutput;

public interface FocusStrategy
{
    boolean check(IProcessOutput output);
}
