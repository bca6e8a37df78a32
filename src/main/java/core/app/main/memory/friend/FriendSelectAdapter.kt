/*
 * Shows each FriendModel in dataList as a row: a Glide-loaded avatar, a name, and a check label
 * that reads "已选" and is selected when the friend is picked, or "选择" otherwise. A tap flips that
 * friend's isSelect in place and rebinds only its row. Callers read the picks back from the same
 * model objects.
 */
package core.app.main.memory.friend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelrotia.tietie.R
import com.pelrotia.tietie.friend.FriendModel

/** The friends to make a memory with: a tap picks or unpicks a friend (its isSelect). */
class FriendSelectAdapter : RecyclerView.Adapter<FriendSelectAdapter.Holder>() {
    /**
     * Callers edit this list directly, so they must call a notify method afterwards, as
     * RecyclerView requires.
     */
    val dataList: MutableList<FriendModel> = ArrayList()

    override fun getItemCount() = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_select_friend, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val friend = dataList[position]
        Glide.with(holder.avatar).load(friend.userinfo?.avatar).into(holder.avatar)
        holder.name.text = friend.userinfo?.name
        holder.check.text = if (friend.isSelect) "已选" else "选择"
        holder.check.isSelected = friend.isSelect
        holder.itemView.setOnClickListener {
            friend.isSelect = !friend.isSelect
            // The position is read when the tap happens, so the correct row refreshes even after
            // the items have shifted.
            notifyItemChanged(holder.bindingAdapterPosition)
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.iv_avatar)
        val name: TextView = view.findViewById(R.id.tv_name)
        val check: TextView = view.findViewById(R.id.tv_check)
    }
}
