// Stand-in for the Alibaba NLS speech-recognition SDK (a cloud speech service, not served): the
// recognition request (app key, audio format, credentials); it is sent nowhere.
package com.alibaba.idst.nls.internal.protocol;

public class NlsRequest {
    public final NlsRequestProto proto;
    public String appKey;
    public String asrSc;
    public String accessKeyId;

    public NlsRequest(NlsRequestProto proto) {
        this.proto = proto;
    }

    public void setApp_key(String appKey) {
        this.appKey = appKey;
    }

    public void setAsr_sc(String asrSc) {
        this.asrSc = asrSc;
    }

    public void authorize(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
    }
}
