/*
 * A list footer model that shows the load-more state. Mode 0 shows loading text with a spinning
 * icon. Mode 1 asks the user to tap to load more, and mode 2 asks them to tap to retry; both hide
 * the icon. A nested factory builds holders that look up the text and icon views in the footer
 * layout.
 */
package app.ui.loadmore

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.list.ModelViewHolder
import app.list.StatefulModel
import app.list.ViewHolderFactory
import com.pelrotia.tietie.R

class LoadMoreFooter : StatefulModel<LoadMoreFooter.LoadMoreViewHolder>() {
    /**
     * Kept between binds so that each bind mode can cancel the previous spin before it changes
     * state.
     */
    var loadingAnimator: ObjectAnimator? = null
    override fun getFactory(): ViewHolderFactory<LoadMoreViewHolder> {
        return LoadMoreViewHolderFactory()
    }

    override fun bindMode1(holder: LoadMoreViewHolder) {
        holder.loadingText.text = "点击加载更多"
        if (loadingAnimator != null) loadingAnimator!!.cancel()
        holder.loadingIcon.visibility = View.GONE
    }

    override fun bindMode2(holder: LoadMoreViewHolder) {
        holder.loadingText.text = "点击重试"
        if (loadingAnimator != null) loadingAnimator!!.cancel()
        holder.loadingIcon.visibility = View.GONE
    }

    override fun bindMode0(holder: LoadMoreViewHolder) {
        holder.loadingText.text = "正在加载..."
        if (loadingAnimator != null) loadingAnimator!!.cancel()
        holder.loadingIcon.visibility = View.VISIBLE
        // The icon turns a full 360 degrees every 600 ms and restarts from 0 without end, until a
        // later bind cancels the animation.
        loadingAnimator = ObjectAnimator.ofFloat(holder.loadingIcon, View.ROTATION, 0.0f, 360.0f)
        loadingAnimator!!.repeatCount = ValueAnimator.INFINITE
        loadingAnimator!!.duration = 600
        loadingAnimator!!.repeatMode = ValueAnimator.RESTART
        loadingAnimator!!.start()
    }

    /**
     * The layout resource id also serves as the view type, so all footers share one type.
     */
    override fun getViewType(): Int {
        return R.layout.layout_common_load_more
    }

    class LoadMoreViewHolderFactory : ViewHolderFactory<LoadMoreViewHolder> {
        override fun createView(view: View): LoadMoreViewHolder {
            return LoadMoreViewHolder(view)
        }
    }

    class LoadMoreViewHolder(var rootView: View) : ModelViewHolder(rootView) {
        var loadingText: TextView = itemView.findViewById(R.id.loading_more_text)
        var loadingIcon: ImageView = itemView.findViewById(R.id.loading_more_icon)
    }
}
