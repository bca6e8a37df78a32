package app.cache.sync;

import app.lua.download.FinderConfig;
import app.cache.impl.AssetCacheInterceptor;
import app.cache.impl.NetFinderInterceptor;
import app.cache.impl.RetryInterceptor;
import app.cache.impl.VersionCacheInterceptor;

import p.w.b.Function0;
import p.w.c.Intrinsics;
import p.w.c.Lambda;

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
        Intrinsics.f(interceptor, "interceptor");
        builder2.requestInterceptors.add(interceptor);
        VersionCacheInterceptor interceptor2 = new VersionCacheInterceptor();
        Intrinsics.f(interceptor2, "interceptor");
        builder2.responseInterceptors.add(interceptor2);
        AssetCacheInterceptor interceptor3 = new AssetCacheInterceptor();
        Intrinsics.f(interceptor3, "interceptor");
        builder2.netInterceptors.add(interceptor3);
        NetFinderInterceptor interceptor4 = new NetFinderInterceptor();
        Intrinsics.f(interceptor4, "interceptor");
        builder2.netInterceptors.add(interceptor4);
        LocalFileInterceptor interceptor5 = new LocalFileInterceptor();
        Intrinsics.f(interceptor5, "interceptor");
        builder2.requestInterceptors.add(interceptor5);
        LuaRequestConvertor convertor2 = new LuaRequestConvertor();
        Intrinsics.f(convertor2, "convertor");
        Intrinsics.f(String.class, "typeClass");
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
