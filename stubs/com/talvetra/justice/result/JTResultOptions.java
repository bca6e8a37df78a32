// Stand-in for the Justice SDK's result options (see com.talvetra.justice.Justice).
package com.talvetra.justice.result;

public enum JTResultOptions {
    DebugBusinessDetail
}
