package com.pelrotia.tietie.setting

import android.view.LayoutInflater
import android.view.ViewGroup
import com.app.main.databinding.AdvisePermissionBinding
import com.app.main.util.buildPageJson
import com.pelrotia.tietie.util.dismissSafely
import com.app.main.util.openPage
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
        binding.tvPrivacy.setThrottledClickListener {
            val url = getString("", "https://txc.qq.com/xy/privacy.html").ifEmpty { "https://txc.qq.com/xy/privacy.html" }
            openPage(buildPageJson("TTWKWebController", mapOf("url" to url)), requireContextOrThrow())
        }
        binding.tvAgree.setThrottledClickListener {
            if (binding.checkPermission.isChecked) {
                KvFacade.putGlobal("agree_help_permission_key", true)
                openPage(buildPageJson("ProductRecommendationsPage", mutableMapOf()), requireContextOrThrow())
                dismissSafely()
            } else {
                ToastUtil.show("请同意用户授权协议", 0)
            }
        }
        binding.tvRefuse.setThrottledClickListener {
            dismissSafely()
        }
    }
}
