/*
 * Replaces a session cell's group info with a refreshed value and rebinds its holder, all on Main.
 */
package app.chat.sessionitem

import com.galravan.mdlog.MDLog
import com.pelrotia.tietie.session.sessionbean.GroupSessionInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BindDataSessionInfoContinuation(
  private val cellModel: GroupSessionItem,
  private val holder: GroupViewHolder,
) {
  suspend operator fun invoke(groupInfoResponseData: GroupSessionInfo) {
      withContext(Dispatchers.Main) {
          MDLog.d("GroupSessionManager", "after refresh :" + cellModel.session.groupInfo)
          // Because the log above runs first, it prints the value being replaced.
          cellModel.session.groupInfo = groupInfoResponseData
          cellModel.bindGroupInfo(holder)
      }
  }
}
