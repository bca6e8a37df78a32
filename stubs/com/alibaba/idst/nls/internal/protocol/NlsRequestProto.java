// Stand-in for the Alibaba NLS speech-recognition SDK (a cloud speech service, not served): the
// request's device part.
package com.alibaba.idst.nls.internal.protocol;

import android.content.Context;

public class NlsRequestProto {
    public NlsRequestProto(Context context) {
    }
}
