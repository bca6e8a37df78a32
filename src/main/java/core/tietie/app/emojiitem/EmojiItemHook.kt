package core.tietie.app.emojiitem

import android.view.View
import app.list.BaseModel
import app.list.event.ClickBinder
import com.pelrotia.tietie.single.EmojiFragment

/** A tap on the emoji's cell around its picture opens the camera for that emoji too. */
class EmojiItemHook(private val fragment: EmojiFragment, holderClass: Class<EmojiItemModel.ViewHolder>) :
    ClickBinder<EmojiItemModel.ViewHolder>(holderClass) {

    override fun getClickView(holder: EmojiItemModel.ViewHolder): View = holder.itemView

    override fun onClick(view: View, holder: EmojiItemModel.ViewHolder, position: Int, model: BaseModel<*>) {
        if (model is EmojiItemModel) fragment.openCamera(model.emoji)
    }
}
