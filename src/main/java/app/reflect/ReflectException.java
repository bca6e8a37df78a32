/*
 * Unchecked wrapper that lets reflection failures pass through callers undeclared, keeping the
 * original cause.
 */
package app.reflect;

public class ReflectException extends RuntimeException {

	public ReflectException(Throwable ex) {
		super(ex);
	}
}
