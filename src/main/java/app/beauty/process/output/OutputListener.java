/*
 * Single-method callback that is handed an IProcessOutput via onOutput.
 */
package app.beauty.process.output;

import com.talvetra.components.interfaces.IProcessOutput;

public interface OutputListener {

    void onOutput(IProcessOutput output);
}
