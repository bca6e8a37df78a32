/*
 * Handles the MemoryVideoCreate route. From the params JSON it deserializes selectedUserInfos into
 * UserModel objects with Gson, and turns each selectedFeedModels entry's source object into a
 * PhotoModel through parsePhotoModels. The member ids are joined with commas, and the themes,
 * members and id string are passed to VideoComposeActivity.start. Any parse failure is reported
 * and gives false.
 */
package app.route.handlers;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.text.StringUtils2;

import com.google.gson.Gson;
import com.mm.rifle.Rifle;
import com.pelrotia.tietie.album.PhotoModel;
import com.pelrotia.tietie.camera.VideoComposeActivity;
import com.pelrotia.tietie.login.UserModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MemoryVideoCreateGotoHandler extends GotoAction {
    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public String getKey() {
        return "MemoryVideoCreate";
    }

    @Override
    public boolean execute(GotoRequest request) {
        try {
            if (request.context != null) {
                HashMap<String, String> query = request.query;
                String params = query == null ? null : query.get("params");
                JSONObject paramsObject = new JSONObject(StringUtils2.nullToEmpty(params));
                JSONArray members = paramsObject.optJSONArray("selectedUserInfos");
                String membersString = StringUtils2.nullToEmpty(members == null ? null : members.toString());
                // A missing array yields an empty string here. Replacing it with "[]" gives both
                // Gson and JSONArray a valid empty array.
                if (membersString.length() == 0) membersString = "[]";
                JSONArray themes = paramsObject.optJSONArray("selectedFeedModels");
                String themesString = StringUtils2.nullToEmpty(themes == null ? null : themes.toString());
                if (themesString.length() == 0) themesString = "[]";

                ArrayList<UserModel> memberList;
                Gson gson = new Gson();
                // UserModelListTypeToken supplies the generic list type Gson needs. The result is
                // copied into an ArrayList.
                memberList = new ArrayList<>((Collection<UserModel>) gson.fromJson(membersString, (new UserModelListTypeToken()).getType()));

                ArrayList<PhotoModel> themeList = this.parsePhotoModels(themesString);
                // collectionSizeOrDefault only sets the initial capacity to the member count.
                ArrayList<String> userIds = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(memberList, 10));

                for (UserModel it : memberList) {
                    userIds.add(it.getUserId());
                }

                // Comma-separated ids of the selected members
                final String members_id = kotlin.collections.CollectionsKt.joinToString(userIds, ",", "", "", -1, "...", null);
                VideoComposeActivity.Companion.start(request.context, themeList, memberList, members_id);
                return true;
            }
        } catch (Exception e) {
            Rifle.reportException(e);
        }
        return false;
    }

    /**
     * Builds one PhotoModel per array element, in order, from that element's source object. An
     * element that is not an object, or that lacks a source object, makes getJSONObject throw a
     * JSONException, which execute reports. An empty array returns an empty list.
     */
    public final ArrayList<PhotoModel> parsePhotoModels(String json) throws JSONException {
        ArrayList<PhotoModel> themeList = new ArrayList<>();
        JSONArray themesJson = new JSONArray(json);
        int size = themesJson.length();
        if (size > 0) {
            int index = 0;

            do {
                int i = index++;
                JSONObject themeObj = themesJson.getJSONObject(i);
                JSONObject mediaObj = (themeObj.getJSONObject("source"));
                String mediaJson = mediaObj.toString();
                PhotoModel photoMo =  new Gson().fromJson(mediaJson, PhotoModel.class);
                themeList.add(photoMo);
            } while(index < size);
        }
        return themeList;
    }
}
