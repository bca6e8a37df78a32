/*
 * Single-method interface accepting an OutputListener through attach.
 */
package app.beauty.process.sink;

import app.beauty.process.output.OutputListener;

public interface OutputSink {

    void attach(OutputListener listener);
}
