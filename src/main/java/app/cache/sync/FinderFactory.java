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

    /**
     * Builds the finder config once per call. Retry and LocalFile go into request interceptors,
     * VersionCache into response interceptors, and AssetCache then NetFinder into net
     * interceptors.
     */
    @Override
    public Object invoke() {
        FinderConfig.Builder builder2 = new FinderConfig.Builder();
        RetryInterceptor interceptor = new RetryInterceptor();
        Intrinsics.checkNotNullParameter(interceptor, "interceptor");
        builder2.requestInterceptors.add(interceptor);
        VersionCacheInterceptor interceptor2 = new VersionCacheInterceptor();
        Intrinsics.checkNotNullParameter(interceptor2, "interceptor");
        builder2.responseInterceptors.add(interceptor2);
        // The converter's update check runs first, so the net step knows what to fetch.
        builder2.netInterceptors.add(new ConvertInterceptor(builder2.converters));
        AssetCacheInterceptor interceptor3 = new AssetCacheInterceptor();
        Intrinsics.checkNotNullParameter(interceptor3, "interceptor");
        builder2.netInterceptors.add(interceptor3);
        NetFinderInterceptor interceptor4 = new NetFinderInterceptor();
        Intrinsics.checkNotNullParameter(interceptor4, "interceptor");
        builder2.netInterceptors.add(interceptor4);
        LocalFileInterceptor interceptor5 = new LocalFileInterceptor();
        Intrinsics.checkNotNullParameter(interceptor5, "interceptor");
        builder2.requestInterceptors.add(interceptor5);
        LuaRequestConvertor convertor2 = new LuaRequestConvertor();
        Intrinsics.checkNotNullParameter(convertor2, "convertor");
        Intrinsics.checkNotNullParameter(String.class, "typeClass");
        // Only one converter may be registered per type. If a String converter is already present,
        // this throws instead of replacing it.
        boolean z = builder2.converters.get(String.class) == null;
        if (!z) {
            throw new IllegalStateException("「***LuaProjectManager***」已配置此类型转换器".toString());
        } else {
            builder2.converters.put(String.class, convertor2);
            return new FinderConfig(builder2);
        }
    }
}
