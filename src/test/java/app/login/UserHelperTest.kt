/*
 * Checks how UserHelper keeps the cached user JSON under current_user_info in DataStoreStorageKt.
 * Saving it also fills user_school_id and user_school_name, and a name edit rewrites only that
 * field. An avatar edit on unparsable cached text leaves the text as it was and doesn't throw.
 * @Before sets a session and user id for each test.
 */
package app.login

import app.storage.kv.DataStoreStorageKt
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cached user JSON and the school keys follow profile edits. */
@RunWith(RobolectricTestRunner::class)
class UserHelperTest {
    @Before
    fun signIn() {
        UserKt.setSessionId("s-uh")
        UserKt.setUserId("u-uh")
    }

    @Test
    fun savedUserFillsSchoolKeysAndEditsKeepOtherFields() {
        UserHelper.INSTANCE.saveUserJson("""{"userinfo":{"name":"A","avatar":"a.png","school":{"id":"s9","name":"一中"}}}""")
        assertEquals("s9", DataStoreStorageKt.getStringIfAvailable("user_school_id", ""))
        assertEquals("一中", DataStoreStorageKt.getStringIfAvailable("user_school_name", ""))

        UserHelper.INSTANCE.updateUserName("B")
        val user = JSONObject(DataStoreStorageKt.getStringIfAvailable("current_user_info", "{}")).getJSONObject("userinfo")
        assertEquals("B", user.getString("name"))
        // The avatar from the first save survives the name edit, so the update merges into the
        // stored userinfo object rather than replacing it.
        assertEquals("a.png", user.getString("avatar"))
    }

    @Test
    fun malformedCachedJsonIsKeptAndNotThrown() {
        // Written straight to storage, without going through saveUserJson.
        DataStoreStorageKt.put("current_user_info", "not json")
        UserHelper.INSTANCE.updateUserAvatar("b.png")
        assertEquals("not json", DataStoreStorageKt.getStringIfAvailable("current_user_info", ""))
    }
}
