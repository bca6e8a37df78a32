/*
 * Sends a group-add request by name through GroupSpeakApi, calls data() on the response and
 * returns the response itself.
 */
package app.friend.group

import app.di.RetrofitUtil
import com.pelrotia.tietie.api.ApiResponse

/** GroupRepository: 群添加仓库 */
class GroupRepository {
    suspend fun addGroup(groupName: String): ApiResponse<Any> {
        return RetrofitUtil.create(GroupSpeakApi::class.java).addToGroup(groupName).also { it.data() }
    }
}
