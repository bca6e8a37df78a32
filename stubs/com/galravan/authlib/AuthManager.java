// Stand-in for the carrier one-click sign-in SDK (com.galravan.authlib): a sign-in service, not
// rebuilt. No carrier gateway can be reached here, so init reports -1 (unavailable) and a number
// request answers with a failed result.
package com.galravan.authlib;

import java.util.HashMap;
import java.util.Map;

import app.auth.token.TokenResult;

public final class AuthManager {
    private static final AuthManager INSTANCE = new AuthManager();
    private InitParams params;

    public interface ResultListener {
        void onResult(LoginResult result);
    }

    public interface TokenListener {
        void onResult(TokenResult result);
    }

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the params; returns the carrier code (1 CMCC, 2 CTCC, 3 CUCC) or -1 without one. */
    public int init(InitParams params) {
        this.params = params;
        return -1;
    }

    /** Asks for the device's number; with no carrier gateway the listener gets a failed result. */
    public void offerNumber(ResultListener listener, long timeoutMs) {
        if (listener != null) listener.onResult(new LoginResult(false, null));
    }

    /** Asks for a sign-in token; with no carrier gateway the listener gets a failed result. */
    public void loginAuth(TokenListener listener) {
        if (listener != null) listener.onResult(new TokenResult());
    }

    /** The extra fields the server needs beside the token; none without a carrier answer. */
    public Map<String, String> getRequestBodyMap() {
        return new HashMap<>();
    }
}
