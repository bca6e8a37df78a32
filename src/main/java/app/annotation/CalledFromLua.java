package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a bridge member that Lua pages call, so that no shrinker drops it.
 */
@Retention(RetentionPolicy.CLASS)
public @interface CalledFromLua {
}
