// Stand-in for the carrier one-click sign-in SDK (see AuthManager): the SDK's init settings.
package com.galravan.authlib;

import android.content.Context;

public final class InitParams {
    public final Builder builder;

    public InitParams(Builder builder, Object unused) {
        this.builder = builder;
    }

    public static final class Builder {
        public Context context;
        public String appId;
        public String cmccAppId;
        public String cmccAppKey;
        public String ctccAppId;
        public String ctccAppSecret;
        public String cuccAppKey;
        public String publicKey;
        public boolean debug;
        public long timeout = 8000L;
    }
}
