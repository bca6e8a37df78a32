/*
 * Shared holder for the friend screen's rows: each cell model calls show with its own avatar,
 * texts and optional button label.
 */
package lib.main.core.friend.cell

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.list.ModelViewHolder
import com.bumptech.glide.Glide
import com.pelrotia.tietie.R

/** A friend screen row: avatar, name, second line and an action button. */
open class FriendRowHolder(itemView: View) : ModelViewHolder(itemView) {
    /**
     * Each layout used with this holder or its subclasses must contain all four ids.
     */
    val ivAvatar: ImageView = itemView.findViewById(R.id.iv_avatar)
    val tvName: TextView = itemView.findViewById(R.id.tv_name)
    val tvDesc: TextView = itemView.findViewById(R.id.tv_desc)
    val tvAction: TextView = itemView.findViewById(R.id.tv_action)

    fun show(avatar: String?, name: String?, desc: String?, action: String?) {
        // Without an avatar, the pending Glide request is cleared before the default image is set,
        // so a load started for a recycled row cannot land later.
        if (!avatar.isNullOrEmpty()) Glide.with(ivAvatar).load(avatar).placeholder(R.drawable.default_avatar).into(ivAvatar)
        else { Glide.with(ivAvatar).clear(ivAvatar); ivAvatar.setImageResource(R.drawable.default_avatar) }
        tvName.text = name.orEmpty()
        tvDesc.text = desc.orEmpty()
        tvAction.text = action.orEmpty()
        // Passing null or an empty label removes the button from the layout rather than leaving an
        // empty gap.
        tvAction.visibility = if (action.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
