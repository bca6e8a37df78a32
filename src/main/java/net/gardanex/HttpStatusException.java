/*
 * Network failure raised for an HTTP status error. The message joins a localized error text with
 * the status code. The code is also kept in a public field, and toString appends it again after
 * the message.
 */
package net.gardanex;

import app.common2.AppUtilsKt;
import app.sdk.net.ErrorStrings;
import app.sdk.net.base.NetContext;
import app.text.StringUtils2;

public class HttpStatusException extends NetworkException {

    /**
     * Holds -1 only until the constructor stores the real code.
     */
    public int statusCode = -1;

	public HttpStatusException(int statusCode) {
		super(NetContext.appContext.getString(ErrorStrings.errormsg_http_statuserror)+AppUtilsKt.nativeString105(new byte[]{24})+statusCode+AppUtilsKt.nativeString105(new byte[]{25}));
        this.statusCode = statusCode;
	}


	/**
	 * Returns the class name alone when there is no message; otherwise it appends the message and
	 * then the status code.
	 */
	@Override
	public String toString() {
		String u = getLocalizedMessage();
		String n = HttpStatusException.class.getName();
		if (u == null) {
			return n;
		} else {
			return StringUtils2.newBuilder(n).append(AppUtilsKt.nativeString105(new byte[]{10, 70})).append(u).append(AppUtilsKt.nativeString105(new byte[]{107})).append(statusCode).append(AppUtilsKt.nativeString105(new byte[]{109})).toString();
		}
	}

}
