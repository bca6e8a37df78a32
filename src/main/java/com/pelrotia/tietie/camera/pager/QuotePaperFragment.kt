/*
 * Shows a quoted feed item inside a camera pager and passes its details on as extra parameters.
 * onAttach reads the QuoteBusiness parcelable under the "business_quote" argument into a field
 * that getExtraParams uses. initView reads the same argument again to load the picture with Glide,
 * label the quoter's name and reveal the quote block. getExtraParams serializes the feed id and
 * the reply info to JSON with Gson. Each method first asks PatchProxy and skips its body when the
 * call is reported as supported.
 */
package com.pelrotia.tietie.camera.pager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.growingio.android.sdk.autoburry.VdsAgent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.pelrotia.tietie.camera.CameraOption
import app.ext.safe
import core.app.base.camera.quote.QuoteViewModel
import core.app.base.databinding.FragmentQuotePaperBinding
import com.bumptech.glide.Glide
import com.mm.rifle.Rifle

class QuotePaperFragment : BasePaperFragment<FragmentQuotePaperBinding>() {
    private var quoteBusiness: CameraOption.QuoteBusiness? = null

    override fun onAttach(context: Context) {
        if (!PatchProxy.proxy(arrayOf(context),this,changeQuickRedirect,false,2814,arrayOf( Context::class.java),Void.TYPE).isSupported) {
            super.onAttach(context)
            // Stays null when there are no arguments or no such entry; getExtraParams reaches it
            // only through ?. calls.
            this.quoteBusiness = this.arguments?.getParcelable("business_quote")
        }
    }

    override fun initView() {
        if (!PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,2816,arrayOf(),Void.TYPE).isSupported) {
            // The as? cast gives null for a missing or differently typed argument, which skips
            // both the image and the name.
            val businessQuote : CameraOption.QuoteBusiness? = this.arguments?.get("business_quote") as? CameraOption.QuoteBusiness
            if (businessQuote != null) {
                // Glide.with(this) ties the load to this fragment's lifecycle, so it is cancelled
                // when the fragment goes away.
                Glide.with(this).load(businessQuote.picPath).into((viewBinding as FragmentQuotePaperBinding).ivQuote)
                (viewBinding as FragmentQuotePaperBinding).tvQuoteName.text = businessQuote.replyInfo?.userInfo?.name.safe() + ":"
            }
            // Show the quote block
            if (!PatchProxy.proxy(arrayOf(1.toByte()),this,changeQuickRedirect,false,2817,arrayOf(Boolean::class.java),Void.TYPE).isSupported) {
                // Any failure while toggling visibility is reported to Rifle, so initView
                // still completes.
                try {
                    val rlQuote = (viewBinding as FragmentQuotePaperBinding).rlQuote
                    rlQuote.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(rlQuote, View.VISIBLE)
                } catch (e: Throwable) {
                    Rifle.reportException(e)
                }
            }
        }
    }

    override fun getExtraParams(): Map<String, String> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,2818,arrayOf(),Map::class.java)
        if (result.isSupported) {
            return result.result as Map<String, String>
        }
        // Typed as HashMap but built as LinkedHashMap, so replyInfo comes before quote_info when
        // the map is iterated.
        val params: HashMap<String, String> = LinkedHashMap<String, String>()
        // replyInfo wraps only the feed id in Extra, giving JSON like {"feedId":"..."}. quote_info
        // holds the whole replyInfo object, which Gson writes as the text null when it is null.
        params["replyInfo"] = Gson().toJson(Extra(quoteBusiness?.feedId.safe()))
        params["quote_info"] = Gson().toJson(quoteBusiness?.replyInfo)
        return params
    }

    override fun initViewModel() {
        if (!PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,2815,arrayOf(),Void.TYPE).isSupported) {
            val viewModel : QuoteViewModel = getFragmentViewModel(QuoteViewModel::class.java)
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentQuotePaperBinding {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(inflater, container),this,changeQuickRedirect,false,2819,arrayOf( LayoutInflater::class.java, ViewGroup::class.java),
            FragmentQuotePaperBinding::class.java)
        if (result.isSupported) {
            return result.result as FragmentQuotePaperBinding
        }
        return FragmentQuotePaperBinding.inflate(inflater,container,false)
    }

    @Keep
    data class Extra(@Expose val feedId: String){
        companion object {
            val changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        private val changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
