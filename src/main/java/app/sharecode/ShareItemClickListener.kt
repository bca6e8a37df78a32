package app.sharecode

import android.view.View
import app.list.BaseModel
import app.list.event.ClickBinder
import com.pelrotia.tietie.sharecode.ShareCodeActivity

/** A text's share button opens the invite channels for that text, while its share is still to send. */
class ShareItemClickListener(private val activity: ShareCodeActivity, holderClass: Class<ShareItem.Holder>) :
    ClickBinder<ShareItem.Holder>(holderClass) {

    override fun getClickView(holder: ShareItem.Holder): View = holder.tvShare

    override fun onClick(view: View, holder: ShareItem.Holder, position: Int, model: BaseModel<*>) {
        if (model is ShareItem && model.data.checked) activity.showInviteGuide(position)
    }
}
