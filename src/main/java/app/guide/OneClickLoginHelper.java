/*
 * Prepares one-tap phone-number login through AuthManager. configure builds InitParams from fixed
 * keys and must run before init2, which passes this.config to AuthManager.init. A result of -1
 * marks mobile auth as disabled; otherwise a number offer is requested with an 8000 ms timeout,
 * and handleOfferResult later stores the success flag and phone number on this helper.
 */
package app.guide;

import android.content.Context;
import android.text.TextUtils;

import com.galravan.authlib.InitParams;
import com.galravan.authlib.LoginResult;

import com.galravan.authlib.AuthManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class OneClickLoginHelper {

    @NotNull
    public final Context context;

    public InitParams config;

    /**
     * Raw return of AuthManager.init; init2 treats -1 as failure.
     */
    public int initCode;

    /**
     * Stays false until an offer callback reports success.
     */
    public boolean mobileAuthEnabled;

    /**
     * Starts empty and handleOfferResult never stores null, so readers see an empty string when no
     * number is known.
     */
    @Nullable
    public String phoneNumber;

    public OneClickLoginHelper(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;

        this.phoneNumber = "";
    }

    public final void configure() {
        InitParams.Builder builder = new InitParams.Builder();
        builder.context = this.context;
        builder.appId = "YOUR_APP_ID";
        builder.cmccAppId = "YOUR_CMCC_APP_ID";
        builder.cmccAppKey = "YOUR_CMCC_APP_KEY";
        builder.ctccAppId = "YOUR_CTCC_APP_ID";
        builder.ctccAppSecret = "YOUR_CTCC_APP_SECRET";
        builder.cuccAppKey = "YOUR_CUCC_APP_KEY";
        builder.publicKey = "YOUR_PUBLIC_KEY";
        builder.debug = true;
        if (TextUtils.isEmpty("YOUR_APP_ID")) {
            throw new IllegalStateException("appId must't be null");
        }
        if (builder.context == null) {
            throw new IllegalStateException("context must't be null");
        }
        if (builder.timeout <= 0) {
            throw new IllegalStateException(new StringBuilder().append("timeout error:").append(builder.timeout).toString());
        }
        this.config = new InitParams(builder, null);
    }

    public final void init2() {
        InitParams initParams = this.config;
        int init = AuthManager.getInstance().init(initParams);
        this.initCode = init;
        if (init == -1) {
            this.mobileAuthEnabled = false;
        } else {
            AuthManager.getInstance().offerNumber(loginResult -> handleOfferResult(this, loginResult), 8000L);
        }
    }

    /**
     * Static so the init2 lambda can pass the helper in; a null result counts as failure, and a
     * null phoneNumber in the result is stored as an empty string.
     */
    public static final void handleOfferResult(OneClickLoginHelper oneClickLoginHelper, LoginResult loginResult) {
        Intrinsics.checkNotNullParameter(oneClickLoginHelper, "this$0");
        boolean success = false;
        if (loginResult != null) {
            success = loginResult.success;
        }
        oneClickLoginHelper.mobileAuthEnabled = success;
        // Cleared before the null check so a failed offer never leaves a number from an earlier
        // offer.
        oneClickLoginHelper.phoneNumber = "";
        if (loginResult == null) {
            return;
        }
        String phoneNumber = loginResult.phoneNumber;
        if (phoneNumber == null) {
            phoneNumber = "";
        }
        oneClickLoginHelper.phoneNumber = phoneNumber;
    }

}
