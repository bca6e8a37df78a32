package app.chat;

import com.pelrotia.tietie.api.ApiResponse;
import com.pelrotia.tietie.chat.group.GroupInfo;

import kotlin.coroutines.Continuation;

import app.meta.c_2;
import app.meta.e_2;
import app.meta.n_2;

/**
 * Suspend call that fetches group info for one groupId.
 */
public interface GroupInfoApi {
    @e_2
    @n_2("/ext2/tietie/group/groupInfo")
    Object fetchGroupInfo(@c_2("groupId") String groupId, Continuation<? super ApiResponse<GroupInfo>> continuation);
}
