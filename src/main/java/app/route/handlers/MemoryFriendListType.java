/*
 * Captures List<MemoryFriendData> as a runtime type so Gson can deserialize typed arrays.
 */
package app.route.handlers;

import com.google.gson.reflect.TypeToken;
import com.pelrotia.tietie.innergoto.gotoimpl.MemoryFriendData;

import java.util.List;

public final class MemoryFriendListType extends TypeToken<List<MemoryFriendData>> {
    public MemoryFriendListType() {
    }
}
