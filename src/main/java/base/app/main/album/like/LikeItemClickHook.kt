/*
 * An event hook that listens for clicks on the whole item view of each like row. For a
 * LikeItemModel that has a likeId, it shows a two-entry list dialog. Picking the first entry asks
 * this fragment's LikeListViewModel to delete that like.
 */
package base.app.main.album.like

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.list.BaseModel
import app.list.event.EventHook

/** A tap on a like row offers its deletion, done by the list's view model. */
class LikeItemClickHook(private val fragment: Fragment, holderClass: Class<LikeItemModel.ViewHolder>) :
    EventHook<LikeItemModel.ViewHolder>(holderClass) {

    override fun getClickView(holder: LikeItemModel.ViewHolder): View = holder.itemView

    override fun onClick(view: View, holder: LikeItemModel.ViewHolder, position: Int, model: BaseModel<*>) {
        // Other models, or a like without an id, end the click here with no dialog.
        val likeId = (model as? LikeItemModel)?.data?.likeId ?: return
        val items = arrayOf("删除", "取消")
        // ViewModelProvider(fragment) returns the instance scoped to this fragment, so the
        // deletion's result lands in that model's deleteResult.
        AlertDialog.Builder(fragment.requireContext()).setItems(items) { dialog, which ->
            if (which == 0) ViewModelProvider(fragment).get(LikeListViewModel::class.java).deleteLike(likeId)
            // Runs for both entries, so cancelling simply closes the dialog.
            dialog.dismiss()
        }.show()
    }
}
