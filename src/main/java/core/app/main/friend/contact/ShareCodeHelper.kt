/*
 * Builds a one-row list on the given RecyclerView with a ChatAdapter2 holding a single
 * ShareChannelItem. A click hook listens on that row's whole itemView. A tap launches
 * ParseCodeHelper.parseCode("1") in the hosting activity's lifecycleScope and passes its result to
 * listener.onParsed, so the parse runs as a coroutine that is cancelled with the activity.
 */
package core.app.main.friend.contact

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.friend.ParseCodeHelper
import app.list.BaseModel
import app.list.ChatAdapter2
import app.list.event.ClickBinder
import app.share.ShareInfo
import core.app.main.friend.ShareCodeListener
import core.app.main.friend.channel.ShareChannelItem
import kotlinx.coroutines.launch

/** The paste-a-share-code row of the invite screen: a tap parses the clipboard's code for the listener. */
object ShareCodeHelper {
    /**
     * Each call replaces the list's layout manager and adapter with new ones, so call it once per
     * list.
     */
    fun attach(list: RecyclerView, listener: ShareCodeListener) {
        val adapter = ChatAdapter2()
        adapter.addEventHook(object : ClickBinder<ShareChannelItem.ViewHolder>(ShareChannelItem.ViewHolder::class.java) {
            override fun getClickView(holder: ShareChannelItem.ViewHolder): View = holder.itemView

            override fun onClick(view: View, holder: ShareChannelItem.ViewHolder, position: Int, model: BaseModel<*>) {
                (view.context as FragmentActivity).lifecycleScope.launch { listener.onParsed(ParseCodeHelper.parseCode("1")) }
            }
        })
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        // There is only one row, so every tap the hook sees comes from this paste item.
        adapter.setItems(listOf(ShareChannelItem(ShareInfo("", "粘贴朋友的口令", "paste"))))
    }
}
