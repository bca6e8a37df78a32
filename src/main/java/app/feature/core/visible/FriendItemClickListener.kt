package app.feature.core.visible

import android.view.View
import app.list.BaseModel
import app.list.event.ClickEventHook
import com.pelrotia.tietie.visible.VisibleFragment
import common.toast.ToastUtil

/**
 * A tap on a cell of the who-can-see grid. The school is chosen alone (unless it can't be, when
 * its toast shows); "all friends" chooses every friend or none; a friend is added or taken out,
 * and "all friends" follows whether every friend is chosen.
 */
class FriendItemClickListener(private val fragment: VisibleFragment, holderClass: Class<FriendGridItem.ViewHolder>) :
    ClickEventHook<FriendGridItem.ViewHolder>(holderClass) {
    override fun getClickView(holder: FriendGridItem.ViewHolder): View = holder.itemView

    override fun onClick(view: View, holder: FriendGridItem.ViewHolder, position: Int, model: BaseModel<*>) {
        val tapped = (model as? FriendGridItem)?.friendItem ?: return
        val items = fragment.adapter?.getItems()?.filterIsInstance<FriendGridItem>()?.map { it.friendItem } ?: return
        val friends = items.filter { it.id != SCHOOL && it.id != ALL }
        when (tapped.id) {
            SCHOOL -> {
                if (!tapped.canComplete) {
                    if (tapped.toast.isNotEmpty()) ToastUtil.show(tapped.toast, 0)
                    return
                }
                items.forEach { it.isSelected = it === tapped }
            }
            ALL -> {
                val select = !tapped.isSelected
                items.forEach { it.isSelected = it.id != SCHOOL && select }
            }
            else -> {
                tapped.isSelected = !tapped.isSelected
                items.firstOrNull { it.id == SCHOOL }?.isSelected = false
                items.firstOrNull { it.id == ALL }?.isSelected = friends.all { it.isSelected }
            }
        }
        fragment.adapter?.notifyDataSetChanged()
        fragment.updateConfirmButton()
    }

    companion object {
        const val SCHOOL = "id_school_item"
        const val ALL = "id_all_friend_item"
    }
}
