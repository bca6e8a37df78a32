/*
 * A Kotlin one-argument function used as joinToString's transform: it casts each element to
 * UserModel and returns its user id, or an empty string when the id is absent.
 */
package app.route.handlers;

import app.text.StringUtils2;

import com.pelrotia.tietie.login.UserModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UserIdMapper extends Lambda implements Function1 {
    public static final UserIdMapper INSTANCE = new UserIdMapper();

    public UserIdMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        return StringUtils2.orEmpty(((UserModel) o).getUserId());
    }
}
