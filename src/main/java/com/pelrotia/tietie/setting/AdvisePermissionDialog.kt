/*
 * Bottom sheet that asks the user to accept an authorization agreement before continuing. The
 * privacy link opens a web page, while refusing only closes the sheet. Agreeing works only while
 * the checkbox is ticked: it stores a global flag, opens the product recommendations page and
 * dismisses the sheet.
 */
package com.pelrotia.tietie.setting

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelrotia.tietie.databinding.AdvisePermissionBinding
import app.util2.buildPageJson
import com.pelrotia.tietie.util.dismissSafely
import app.text.StringUtils2.openLuaPage
import app.util2.setThrottledClickListener
import app.storage.kv.KvFacade
import app.storage.kv.getString
import common.toast.ToastUtil
import com.pelrotia.tietie.base.BaseBottomSheetFragment

class AdvisePermissionDialog : BaseBottomSheetFragment<AdvisePermissionBinding>() {

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AdvisePermissionBinding {
        return AdvisePermissionBinding.inflate(inflater)
    }

    override fun initView() {
        viewBinding.tvPrivacy.setThrottledClickListener {
            // Falls back to the built-in privacy address when the stored value is null or empty.
            val url = getString("", "https://txc.qq.com/xy/privacy.html").orEmpty().ifEmpty { "https://txc.qq.com/xy/privacy.html" }
            openLuaPage(buildPageJson("TTWKWebController", mapOf("url" to url)), requireContext())
        }
        viewBinding.tvAgree.setThrottledClickListener {
            // Without the checkbox ticked, a toast is shown and the sheet stays open; with it
            // ticked, the flag is stored before navigating.
            if (viewBinding.checkPermission.isChecked) {
                KvFacade.putGlobal("agree_help_permission_key", true)
                openLuaPage(buildPageJson("ProductRecommendationsPage", mutableMapOf()), requireContext())
                dismissSafely()
            } else {
                ToastUtil.show("请同意用户授权协议", 0)
            }
        }
        viewBinding.tvRefuse.setThrottledClickListener {
            dismissSafely()
        }
    }
}
