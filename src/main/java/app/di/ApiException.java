/*
 * Checked IOException that carries a message string, an integer code and an optional extra object.
 * The masked constructor nulls extra when bit 4 is set and uses an empty error when bit 8 is set,
 * then calls the full constructor.
 */
package app.di;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public class ApiException extends IOException {
    public final String errorMessage;
    public final int errorCode;
    public Object extra;

    public ApiException(String errorMessage, int errorCode, Object extra, String error, int mask) {
        this(errorMessage, errorCode, (mask & 4) != 0 ? null : extra, (mask & 8) != 0 ? "" : error);
    }

    public ApiException(String errorMessage, int errorCode) {
        // Mask 12 sets both bits, so extra becomes null and the superclass message is "".
        this(errorMessage, errorCode, null, null, 12);
    }

    public ApiException(String errorMessage, int errorCode, Object extra, String error) {
        super(error);
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        Intrinsics.checkNotNullParameter(error, "error");
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.extra = extra;
    }

}
