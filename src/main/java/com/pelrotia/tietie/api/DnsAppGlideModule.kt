/*
 * Routes Glide's URL image loads through an OkHttp client with 5-second read and connect timeouts,
 * the shared header and host interceptors and a network-error event listener. The stored int
 * "dns_enable" decides whether that client resolves hosts through MMOkHttpDns; otherwise the two
 * branches build the same client.
 */
package com.pelrotia.tietie.api

import android.content.Context
import app.di.HeaderInterceptor
import app.di.HostSetting
import app.net.listener.NetworkErrorListener
import app.storage.kv.getInt
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.talvetra.mmdns.MMOkHttpDns
import okhttp3.OkHttpClient
import java.io.InputStream
import java.util.concurrent.TimeUnit

@GlideModule
class DnsAppGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Read once while Glide registers components, so a later change to dns_enable does not
        // affect the client built here; any value but 1 takes the plain branch.
        val client = if (getInt("dns_enable", 0) == 1) {
            val builder = OkHttpClient.Builder()
            builder.readTimeout(5000, TimeUnit.MILLISECONDS)
            builder.connectTimeout(5000, TimeUnit.MILLISECONDS)
            builder.dns(MMOkHttpDns("YOUR_MMDNS_APP_ID"))
            builder.addInterceptor(HeaderInterceptor())
            builder.addInterceptor(HostSetting)
            builder.eventListenerFactory(NetworkErrorListener.FACTORY)
            builder.build()
        } else {
            val builder = OkHttpClient.Builder()
            builder.readTimeout(5000, TimeUnit.MILLISECONDS)
            builder.connectTimeout(5000, TimeUnit.MILLISECONDS)
            builder.addInterceptor(HeaderInterceptor())
            builder.addInterceptor(HostSetting)
            builder.eventListenerFactory(NetworkErrorListener.FACTORY)
            builder.build()
        }

        // replace drops Glide's default GlideUrl-to-InputStream loaders, so every such load goes
        // through this client.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(client),
        )
    }
}
