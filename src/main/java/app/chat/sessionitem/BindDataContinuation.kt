/*
 * Sets a group session cell's preview text from the sender's cached name, doing every view write
 * on Main. On a cache miss it shows the sender id first, registers a callback keyed by the cell's
 * tag, and launches a loader for the user info.
 */
package app.chat.sessionitem

import app.chat.cache.ChatCache
import app.chat.cache.SessionUserInfoLoader
import app.im.message.BaseMessage
import app.user.cache.FriendUserInfo
import app.user.cache.UserCache
import app.util2.stringOrDefault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BindDataContinuation(
  private val user: BaseMessage,
  private val cellModel: GroupSessionItem,
  private val holder: GroupViewHolder,
) {
  suspend operator fun invoke() {
      // The store lookup runs on the caller's dispatcher, and only the view writes switch to Main.
      val friend = UserCache.INSTANCE.getCurrentStore().getByUserId(user.senderId)
      if (friend != null) {
          withContext(Dispatchers.Main) {
              holder.binding.previewText.text = cellModel.buildPreviewText(friend.name, user)
          }
      } else {
          withContext(Dispatchers.Main) {
              holder.binding.previewText.text = cellModel.buildPreviewText(user.senderId, user)
          }

          // 异步加载用户信息
          val tag = cellModel.getTag()

          // Keyed by the cell's tag, so a later bind with the same tag replaces this callback.
          // The dispatcher calls it on Main.
          ChatCache.tasks[tag] = { friendUserInfo: FriendUserInfo? ->
              if (holder.binding.previewText.tag == tag) {
                  // This is skipped unless the view still carries this cell's tag, so a recycled
                  // holder now bound to another cell keeps its own text.
                  holder.binding.previewText.text =
                      cellModel.buildPreviewText(friendUserInfo?.name.stringOrDefault(), user)
              }
          }

          ChatCache.scope.launch {
              SessionUserInfoLoader(user.senderId, cellModel.getTag()).load()
          }
      }
  }
}
