/*
 * Offers a static handler that accepts any throwable and discards it.
 */
package app.log;

import app.common2.AppUtilsKt;

public class ExceptionHandler {

	static {
		AppUtilsKt.nativeString105(new byte[]{});
	}


	// Ignores the throwable.
	public static void handle(Throwable t) {
	}

}
