// Stand-in for the carrier one-click sign-in SDK (com.galravan.authlib): a sign-in service, not
// rebuilt. No carrier gateway can be reached here: the SIM's number is the setting
// `tietie.carrier.number` (a system property), its carrier the SIM operator's. Unset, init reports
// -1 (unavailable) and number and token requests answer with a failed result; set, the token is
// that number, which the API server stand-in's one-key route signs in.
package com.galravan.authlib;

import android.content.Context;
import android.telephony.TelephonyManager;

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

    /** Keeps the params; returns the SIM's carrier code by its operator (MCC+MNC): 1 CMCC (and any
     *  other), 2 CTCC, 3 CUCC; or -1 without a number. */
    public int init(InitParams params) {
        this.params = params;
        if (number() == null) return -1;
        TelephonyManager telephony = (TelephonyManager) params.builder.context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (String.valueOf(telephony.getSimOperator())) {
            case "46003": case "46005": case "46011": return 2;
            case "46001": case "46006": case "46009": return 3;
            default: return 1;
        }
    }

    private static String number() {
        String number = System.getProperty("tietie.carrier.number");
        return number == null || number.isEmpty() ? null : number;
    }

    /** Asks for the device's number; with no carrier gateway the listener gets a failed result. */
    public void offerNumber(ResultListener listener, long timeoutMs) {
        String number = number();
        if (listener != null) listener.onResult(new LoginResult(number != null,
                number == null ? null : number.substring(0, 3) + "****" + number.substring(number.length() - 4)));
    }

    /** Asks for a sign-in token; with no carrier gateway the listener gets a failed result. */
    public void loginAuth(TokenListener listener) {
        TokenResult result = new TokenResult();
        result.token = number();
        result.isSuccess = result.token != null;
        if (listener != null) listener.onResult(result);
    }

    /** The extra fields the server needs beside the token; none without a carrier answer. */
    public Map<String, String> getRequestBodyMap() {
        return new HashMap<>();
    }
}
