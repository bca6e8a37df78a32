// Stand-in for the push SDK (com.talvetra.push), a push service that can not be had here: where vendor-push events are reported.
package com.talvetra.push.thirdparty;

public interface IStatisticReporter {
    void log(String content);
}
