/*
 * Hosts web pages inside a MediaItemBinding layout by mapping page-driven calls onto its views.
 * durationText shows the title, thumbnail is the back arrow, frame holds the web content, and
 * container is a navigation bar shown or hidden on request. The base class drives these overrides.
 * No pull-to-refresh layout is supplied.
 */
package com.pelrotia.tietie.mk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.mk.BaseWebActivity
import app.ui.binding.MediaItemBinding
import app.util2.StatusBarUtils
import app.util2.setThrottledClickListenerDefault
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R

class NormalMKWebActivity : BaseWebActivity<MediaItemBinding>() {
    override fun setTitle(title: String) {
        viewBinding.durationText.text=title
    }
    override fun setStatusTextBlack(str: String?) {
        // Only the exact string "1" selects the white arrow and white title with the last
        // status-bar style flag false. Any other value, null included, selects the black variants
        // with that flag true.
        if(str=="1"){
            viewBinding.thumbnail.setImageResource(R.drawable.icon_black_left_arrow_white)
            viewBinding.durationText.setTextColor(UIUtils.getColor(R.color.white))
            StatusBarUtils.setStatusBarStyle(this,true,false)
        }else{
            viewBinding.thumbnail.setImageResource(R.drawable.icon_black_left_arrow)
            viewBinding.durationText.setTextColor(UIUtils.getColor(R.color.black))
            StatusBarUtils.setStatusBarStyle(this,true,true)
        }
    }

    override fun getBindingInflater(): (LayoutInflater) -> MediaItemBinding {
     return MediaItemBinding::inflate
    }

    override fun applyStatusBarColor() {
        StatusBarUtils.setStatusBarColor(this, UIUtils.getColor(R.color.transparent))
    }

    override fun createRefreshLayout(): SwipeRefreshLayout? {
         // Returning null means the web content gets no swipe-refresh wrapper.
         return null
    }
    override fun getContainer(): ViewGroup {
        return viewBinding.frame
    }

    override fun setNavVisible(navVisible: String?) {
        // Any non-empty string shows the bar; its content is never inspected.
        if(navVisible==null||navVisible.isEmpty()){
            viewBinding.container.visibility = View.GONE
        }else{
              viewBinding.container.apply {
                  // 动态设置顶部间距为状态栏高度
                  val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
                  // The status bar is made transparent in applyStatusBarColor, so the bar needs
                  // this top margin to sit below the system icons instead of under them.
                  layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this@NormalMKWebActivity)
                  setLayoutParams(layoutParams)

                  visibility = View.VISIBLE
              }
        }
    }


    override fun initViews() {
         // The thumbnail view acts as the back button and closes the page.
         viewBinding.thumbnail.setThrottledClickListenerDefault{
             finish()
         }
    }
}
