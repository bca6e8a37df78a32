/*
 * Final class with no fields or methods, so it holds no state and does nothing.
 */
package app.user.cache;

public final class UserCacheUtils {
}
