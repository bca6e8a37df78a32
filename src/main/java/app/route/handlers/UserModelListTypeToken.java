/*
 * Captures the generic type List<? extends UserModel> so Gson can deserialize a JSON array of
 * users, as MemoryVideoCreateGotoHandler does.
 */
package app.route.handlers;

import com.google.gson.reflect.TypeToken;
import com.pelrotia.tietie.login.UserModel;

import java.util.List;

public final class UserModelListTypeToken extends TypeToken<List<? extends UserModel>> {
}
