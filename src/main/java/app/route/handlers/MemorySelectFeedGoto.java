/*
 * Starts feed selection for a set of friends given in the request's data params, choosing between
 * a Lua page and the native SelectFeedActivity by a stored config flag. execute parses the
 * selectList array into MemoryFriendData with Gson, maps each entry to a UserModel and joins their
 * ids with UserIdMapper. Empty params make it return false without opening anything. Parse
 * failures print a stack trace and also return false.
 */
package app.route.handlers;

import android.content.Context;
import android.content.Intent;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoParams;
import app.route.GotoRequest;
import app.text.StringUtils2;

import com.google.gson.Gson;
import com.pelrotia.tietie.innergoto.gotoimpl.MemoryFriendData;
import com.pelrotia.tietie.login.UserModel;
import com.pelrotia.tietie.memory.feed.SelectFeedActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Pair;
import app.storage.kv.DataStoreStorageKt;
import app.util2.CommonKt;

public final class MemorySelectFeedGoto extends GotoAction {
    public MemorySelectFeedGoto() {
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public String getKey() {
        return "MemorySelectFeed";
    }

    @Override
    public boolean execute(GotoRequest gotoDispatcherParam) {
        try {
            Context context = gotoDispatcherParam.context;
            if (context != null) {
                GotoParams data = gotoDispatcherParam.data;
                String params = StringUtils2.orEmpty(data == null ? null : data.getParams());
                // Unlike the query-based handlers, this reads params from the data object; an
                // empty string skips everything and falls through to return false.
                if (params.length() > 0) {
                    JSONArray selectList = new JSONObject(params).optJSONArray("selectList");
                    String arrayStr = StringUtils2.orEmpty(selectList != null ? selectList.toString() : null);
                    // A missing selectList still proceeds as an empty array, so the screen opens
                    // with no preselected users.
                    if (arrayStr.length() == 0) {
                        arrayStr = "[]";
                    }
                    Iterable<MemoryFriendData> originList = new Gson().fromJson(arrayStr, new MemoryFriendListType().getType());
                    // Presizes the list to the parsed collection's size, or to 10 if Gson returned
                    // an iterable that is not a Collection.
                    ArrayList<UserModel> users = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(originList, 10));

                    for (MemoryFriendData originData : originList) {
                        // Only id, name, real name and avatar URL are copied; the other three
                        // constructor arguments are left null.
                        UserModel user = new UserModel(
                                originData.getUserId()
                                , originData.getName()
                                , originData.getRealName()
                                , null
                                , originData.getAvatarURLStr()
                                , null
                                , null);
                        users.add(user);
                    }

                    ArrayList userInfoList = new ArrayList<>(users);
                    // A limit of -1 joins every id without truncation, so users a and b give
                    // "a,b", and an empty list gives an empty string.
                    String ids = kotlin.collections.CollectionsKt.joinToString(userInfoList, ",", "", "", -1, "...", UserIdMapper.INSTANCE);
                    // Remote config chooses between the Lua page and the native activity
                    if (DataStoreStorageKt.getInt("config_v2_sp_70_memory_select_feed", 0) == 1) {
                        String url = "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.example/fep/app/LuaProject/FeedMiniListPage/v-/3.x/sources/selectFeedIndexMua.lua?_bid=1003946";
                        // The Lua page receives the full user models as JSON under
                        // selectedUserInfos, not the joined ids.
                        String paramsStr = new Gson().toJson(kotlin.collections.MapsKt.mapOf(new Pair<>("selectedUserInfos", userInfoList)));
                        CommonKt.openLuaPresentLogged(context
                                , url, new java.util.HashMap<>(), 0, 0, 1, paramsStr, -1);
                    } else {
                        Intent intent = new Intent(context, SelectFeedActivity.class);
                        intent.putExtra("ids", ids);
                        // The native path passes both the comma-joined ids and the UserModel list
                        // as parcelable extras.
                        intent.putParcelableArrayListExtra("userInfos", userInfoList);
                        context.startActivity(intent);
                    }

                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
