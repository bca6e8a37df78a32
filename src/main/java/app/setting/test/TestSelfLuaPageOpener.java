/*
 * Opens a page described by a stored request string. Each time it is invoked, it reads the value
 * under a fixed key and falls back to a built-in JSON request whose pageName names the target page
 * type. It then passes the string and the activity to a GotoExecutor and runs it at once.
 */
package app.setting.test;

import app.storage.kv.DataStoreStorageKt;

import app.route.GotoRequest;

import com.pelrotia.tietie.setting.testself.TestSelfActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TestSelfLuaPageOpener extends Lambda<Unit> implements Function0<Unit> {
    public final TestSelfActivity activity;

    public TestSelfLuaPageOpener(TestSelfActivity activity) {
        super(0);
        this.activity = activity;
    }


    @Override
    public Unit invoke() {
        // The built-in JSON is used only when nothing is stored under the key. A stored value is
        // passed on in its place, not merged with it.
        String param = DataStoreStorageKt.getString("config_v2_sp_57_shout_rule", "{\"param\":{\"showType\":\"present\",\"pIndicator\":\"1\",\"pTopH\":\"0\",\"url\":\"https://m.lua.example/fep/app/LuaProject/speakerhelp/v-/1.x/sources/indexMua.lua?_bid=1003495\"},\"pageName\":\"goto_lua_page\"}");

        // A new executor is built for every invocation and receives the activity along with the
        // request.
        GotoRequest.GotoExecutor executor = new GotoRequest.GotoExecutor(param, this.activity);
        executor.execute();

        return Unit.INSTANCE;
    }
}
