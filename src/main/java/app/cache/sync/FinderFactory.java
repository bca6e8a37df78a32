/*
 * Builds the FinderConfig that LuaProjectManager installs on its loader, invoked once through
 * finderLazy. It wires two request interceptors, one response interceptor and three net
 * interceptors into a fresh builder. It then registers LuaRequestConvertor as the converter for
 * String requests and only after that builds the config from the builder.
 */
package app.cache.sync;

import app.lua.download.FinderConfig;
import app.cache.impl.AssetCacheInterceptor;
import app.cache.impl.ConvertInterceptor;
import app.cache.impl.NetFinderInterceptor;
import app.cache.impl.RetryInterceptor;
import app.cache.impl.VersionCacheInterceptor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FinderFactory extends Lambda implements Function0 {
    public static final FinderFactory INSTANCE = new FinderFactory();
    public FinderFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        FinderConfig.Builder builder = new FinderConfig.Builder();
        // Request interceptors are added in this order: RetryInterceptor here,
        // LocalFileInterceptor further down.
        RetryInterceptor retryInterceptor = new RetryInterceptor();
        Intrinsics.checkNotNullParameter(retryInterceptor, "interceptor");
        builder.requestInterceptors.add(retryInterceptor);
        VersionCacheInterceptor versionCacheInterceptor = new VersionCacheInterceptor();
        Intrinsics.checkNotNullParameter(versionCacheInterceptor, "interceptor");
        builder.responseInterceptors.add(versionCacheInterceptor);
        // The converter's update check runs first, so the net step knows what to fetch.
        builder.netInterceptors.add(new ConvertInterceptor(builder.converters));
        // Net interceptors end up listed as ConvertInterceptor, AssetCacheInterceptor,
        // NetFinderInterceptor, in that order.
        AssetCacheInterceptor assetCacheInterceptor = new AssetCacheInterceptor();
        Intrinsics.checkNotNullParameter(assetCacheInterceptor, "interceptor");
        builder.netInterceptors.add(assetCacheInterceptor);
        NetFinderInterceptor netFinderInterceptor = new NetFinderInterceptor();
        Intrinsics.checkNotNullParameter(netFinderInterceptor, "interceptor");
        builder.netInterceptors.add(netFinderInterceptor);
        LocalFileInterceptor localFileInterceptor = new LocalFileInterceptor();
        Intrinsics.checkNotNullParameter(localFileInterceptor, "interceptor");
        builder.requestInterceptors.add(localFileInterceptor);
        LuaRequestConvertor convertor = new LuaRequestConvertor();
        Intrinsics.checkNotNullParameter(convertor, "convertor");
        Intrinsics.checkNotNullParameter(String.class, "typeClass");
        // Only one converter per type is allowed: if the builder already maps String, the factory
        // throws IllegalStateException rather than overwrite the entry.
        boolean noStringConverter = builder.converters.get(String.class) == null;
        if (!noStringConverter) {
            throw new IllegalStateException("「***LuaProjectManager***」已配置此类型转换器".toString());
        } else {
            // Both send methods in LuaProjectManager look up this String entry to turn a string
            // into a Request.
            builder.converters.put(String.class, convertor);
            return new FinderConfig(builder);
        }
    }
}
