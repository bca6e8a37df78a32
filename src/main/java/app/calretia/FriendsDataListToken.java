/*
 * Gson TypeToken that captures the generic type List of FriendsData, so friend lists can be
 * deserialised.
 */
package app.calretia;

import com.google.gson.reflect.TypeToken;
import com.pelrotia.tietie.camera.calretia.FriendsData;

import java.util.List;

public final class FriendsDataListToken extends TypeToken<List<? extends FriendsData>> {
}
