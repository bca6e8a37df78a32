/*
 * Sets up the Lua bridge when a config flag allows it and a runtime exists. It points a shared
 * CacheConfig at the project directory and clears the registry caches if the runtime asks for it.
 * It then registers user-data holders, static holders, a class binding and a proxy, and installs
 * global helper objects. Once the active-runtime count drops to zero or below, it starts
 * background work and begins tracking activity lifecycles. The cache reset runs before any
 * registration, so the bridges added here survive it.
 */
package app.zenvanor.init

import android.app.Application
import android.content.Context
import app.common.context.AppContextHolder
import app.lua.view.GlobalHolder
import app.lua.view.ImageLoaderHolder
import app.lua.view.LuaRuntime
import app.lua.view.RuntimeRegistry
import app.base.lua.config.CacheConfig
import app.base.lua.config.CacheConfigHolder
import app.lua.resource.LuaHolderRegistry
import app.base.lua.registry.convert.ArrayAccessor
import app.base.lua.registry.convert.ClassMapper
import app.base.lua.registry.convert.ConstructorAccessor
import app.base.lua.registry.convert.FieldAccessor
import app.base.lua.registry.convert.MethodAccessor
import app.base.lua.registry.convert.ObjectFactory
import app.base.lua.registry.convert.ProxyAccessor
import app.base.lua.registry.convert.ReflectionFactory
import app.lua.view.thread.BackgroundExecutor
import app.lua.view.callback.BooleanCallback
import app.base.lua.util.ValueConverter
import app.base.settings.flags.ConfigFlags
import app.mls.bridge.EventBridge
import app.mls.bridge.EventCenter
import app.mls.bridge.TaggedTaskExecutor
import app.mls.image.TableCache
import app.ui.base.ActivityLifecycleTracker
import app.lua.log.RequireErrorHandler
import mln.project.ProjectDirSource
import app.beans.BeanLocator
import com.talvetra.svgaplayer.SVGADrawable
import com.mm.coverage.lua.LuaCoverageBridge
import com.mm.coverage.lua.UDSaveLuaData
import com.pelrotia.tietie.dialogqueue.lua.LTPriorityDialog
import com.pelrotia.tietie.luaview.adapter.MLSEmptyViewAdapterImpl
import com.pelrotia.tietie.luaview.ud.UDCropViewManage
import com.pelrotia.tietie.luaview.ud.UDGuideManager
import com.pelrotia.tietie.luaview.ud.UDHttpExtends
import com.pelrotia.tietie.luaview.ud.UDLoginManager
import com.pelrotia.tietie.luaview.ud.UDRingView
import com.pelrotia.tietie.luaview.ud.app.LTAppConfigHelper
import com.pelrotia.tietie.luaview.ud.app.LTAppHelper
import com.pelrotia.tietie.luaview.ud.app.LTFriendCache
import com.pelrotia.tietie.luaview.ud.app.LTLoginHelper
import com.pelrotia.tietie.luaview.ud.app.LTShakeHelper
import com.pelrotia.tietie.luaview.ud.app.LTToast
import com.pelrotia.tietie.luaview.ud.app.TTDiskManager
import com.pelrotia.tietie.luaview.ud.app.TTShareUtil
import com.pelrotia.tietie.luaview.ud.app.UDAlert
import com.pelrotia.tietie.luaview.ud.app.UDAudioPlayer
import com.pelrotia.tietie.luaview.ud.app.UDContactHelper
import com.pelrotia.tietie.luaview.ud.app.UDPropsHelper
import com.pelrotia.tietie.luaview.ud.lt.LTRecordManager
import com.pelrotia.tietie.luaview.ud.lt.LTWidgetManage
import com.pelrotia.tietie.luaview.ud.lt.LabelUtility
import com.pelrotia.tietie.luaview.ud.lt.SINavigatorExtends
import com.pelrotia.tietie.luaview.ud.selectmedia.UDMediaSelector
import com.pelrotia.tietie.luaview.ud.view.UDGlassEffectView
import com.pelrotia.tietie.luaview.ud.view.UDOutlineSwitchView
import com.pelrotia.tietie.luaview.ud.view.UDVideoView
import com.pelrotia.tietie.luaview.ud.view.keyboard.UDCommentView
import com.pelrotia.tietie.luaview.ud.view.svga.SVGAParserLua
import com.pelrotia.tietie.luaview.ud.view.svga.UDSVGADrawable
import com.pelrotia.tietie.luaview.ud.view.svga.UDSVGAPlayer
import java.io.File

/**
 * Lua 桥接层初始化入口。
 */
object ZenvaNorInitializer {

    /**
     * 初始化 Lua 桥接层。
     *
     * @param application Application 上下文
     */
    @JvmStatic
    fun setup(application: Context) {
        // 开关未开启时跳过初始化
        if (!ConfigFlags.isEnabled(AppContextHolder.appContext, true)) {
            // The flag is read through AppContextHolder.appContext, not the application parameter.
            // When the flag is off, none of the globals below are set and any earlier values stay
            // in place.
            return
        }

        // 初始化 Lua 引擎
        val runtime = RuntimeRegistry.getRuntime(application, false)

        // The project directory is looked up before the runtime null check, so BeanLocator is
        // queried even when setup stops at the next line.
        val absolutePath = BeanLocator.getBean(ProjectDirSource::class.java).projectDir.absolutePath
        // With no runtime, setup returns before CacheConfigHolder, the registry or the
        // GlobalHolder fields are touched.
        if (runtime == null) {
            return
        }

        // The config uses the application context from this parameter. The flag check above used
        // the holder's context instead.
        val context = application.applicationContext
        // rootDir and dataDir are two separate File objects for the same project directory path.
        val rootDir = File(absolutePath)
        val dataDir = File(absolutePath)
        // The subfolders are built by joining with File.separator. For a project directory "<p>",
        // this gives "<p>/image", "<p>/cache" and "<p>/resource" on Android.
        val imageDir = File(absolutePath + File.separator + "image")
        val cachePath = absolutePath + File.separator + "cache"
        val cacheDir = File(cachePath)
        // The resource location is kept as a String and assigned to resourceDir unchanged, while
        // the other locations are wrapped in File.
        val resourcePath = absolutePath + File.separator + "resource"
        val config = CacheConfig()
        config.context = context
        config.dataDir = dataDir
        config.cacheDir = cacheDir
        config.imageDir = imageDir
        config.resourceDir = resourcePath
        config.rootDir = rootDir
        // The config is published only after every field is filled, so readers of
        // CacheConfigHolder never get one with unset directories.
        CacheConfigHolder.config = config
        // The registry and the converter caches are reset only when the runtime asks for it;
        // otherwise their current contents stay as they are. This runs before the
        // registrations below, so the bridges registered here are kept.
        if (runtime.clearCaches) {
            initializeClassCache(runtime)
        }
        // The array size has to match the highest index filled. Indices 0 to 18 are all filled
        // here, so adding a holder means growing this size, or the new assignment goes out of
        // bounds.
        val holders = arrayOfNulls<LuaHolderRegistry.UDHolder>(19)
        // Three factory forms are used in this list. newUDHolderWithLuaClass takes a name, a class
        // and one flag. newUDHolder takes two flags plus a list of method names.
        // newUDHolderWithMethods takes one flag and any number of method names. In each case the
        // string is the name the holder is registered under.
        holders[0] = LuaHolderRegistry.newUDHolderWithLuaClass(
            "Http",
            UDHttpExtends::class.java, false
        )
        holders[1] =
            LuaHolderRegistry.newUDHolder(
                "RingView", UDRingView::class.java, true, true,
                *UDRingView.methods
            )
        holders[2] = LuaHolderRegistry.newUDHolderWithLuaClass(
            "CoverageLua",
            LuaCoverageBridge::class.java, true
        )
        holders[3] = LuaHolderRegistry.newUDHolderWithLuaClass(
            "SaveLuaData",
            UDSaveLuaData::class.java, true
        )
        holders[4] = LuaHolderRegistry.newUDHolder(
            "TTVideoView",
            UDVideoView::class.java,
            true,
            true,
            *UDVideoView.luaMethodNames
        )
        holders[5] = LuaHolderRegistry.newUDHolder(
            "TTCommentView", UDCommentView::class.java, true, true,
            *UDCommentView.methodNames
        )
        holders[6] =
            LuaHolderRegistry.newUDHolderWithLuaClass(
                "TTCropViewManage",
                UDCropViewManage::class.java, true
            )
        holders[7] =
            LuaHolderRegistry.newUDHolderWithLuaClass(
                "TTGuideManager",
                UDGuideManager::class.java, true
            )
        holders[8] =
            LuaHolderRegistry.newUDHolderWithLuaClass(
                "TTMediaSelector",
                UDMediaSelector::class.java, true
            )
        holders[9] =
            LuaHolderRegistry.newUDHolderWithLuaClass(
                "TTLoginManager",
                UDLoginManager::class.java, true
            )
        holders[10] =
            LuaHolderRegistry.newUDHolderWithMethods(
                "SVGAParser",
                SVGAParserLua::class.java,
                true,
                *SVGAParserLua.methodNames
            )
        // Only this entry passes no method names to newUDHolderWithMethods. UDSVGADrawable is also
        // the factory source for the SVGADrawable proxy below.
        holders[11] =
            LuaHolderRegistry.newUDHolderWithMethods(
                "SVGAVideoEntity",
                UDSVGADrawable::class.java,
                true
            )
        holders[12] =
            LuaHolderRegistry.newUDHolderWithMethods(
                "SVGAPlayer",
                UDSVGAPlayer::class.java,
                true,
                *UDSVGAPlayer.methodNames
            )
        holders[13] =
            LuaHolderRegistry.newUDHolderWithMethods(
                "TTAudioPlayer",
                UDAudioPlayer::class.java,
                true,
                *UDAudioPlayer.methods
            )
        holders[14] =
            LuaHolderRegistry.newUDHolderWithLuaClass(
                "TTContactHelper",
                UDContactHelper::class.java, true
            )
        holders[15] =
            LuaHolderRegistry.newUDHolderWithLuaClass("TTAlert", UDAlert::class.java, true)
        holders[16] = LuaHolderRegistry.newUDHolder(
            "TTGlassEffectView", UDGlassEffectView::class.java, true, true,
            *UDGlassEffectView.luaMethodNames
        )
        holders[17] = LuaHolderRegistry.newUDHolder(
            "TTOutlineSwitch", UDOutlineSwitchView::class.java, true, true,
            *UDOutlineSwitchView.luaMethodNames
        )
        holders[18] = LuaHolderRegistry.newUDHolderWithLuaClass(
            "TTPropsHelper",
            UDPropsHelper::class.java, true
        )
        // All nineteen holders are passed in one call by spreading the array into the vararg.
        runtime.registerUDHolders(*holders) //Named User Data

        // Twelve slots, with indices 0 to 11 all filled. The same sizing rule applies as for the
        // user-data holders.
        val sHolders = arrayOfNulls<LuaHolderRegistry.SHolder>(12)
        sHolders[0] =
            LuaHolderRegistry.newSHolderWithLuaClass("RecordManager", LTRecordManager::class.java)
        sHolders[1] =
            LuaHolderRegistry.newSHolderWithLuaClass("TTBaseUtility", LTAppHelper::class.java)
        sHolders[2] = LuaHolderRegistry.newSHolderWithLuaClass("TTToast", LTToast::class.java)
        sHolders[3] = LuaHolderRegistry.newSHolderWithLuaClass("TTFeedback", LTShakeHelper::class.java)
        sHolders[4] = LuaHolderRegistry.newSHolderWithLuaClass("TTAppConfig", LTAppConfigHelper::class.java)
        sHolders[5] = LuaHolderRegistry.newSHolderWithLuaClass("TTWidgetManage", LTWidgetManage::class.java)
        sHolders[6] =
            LuaHolderRegistry.newSHolderWithLuaClass("PriorityDialog", LTPriorityDialog::class.java)
        sHolders[7] = LuaHolderRegistry.newSHolderWithLuaClass("TTShareUtil", TTShareUtil::class.java)
        sHolders[8] = LuaHolderRegistry.newSHolderWithLuaClass("LabelUtility", LabelUtility::class.java)
        sHolders[9] =
            LuaHolderRegistry.newSHolderWithLuaClass("TTFriendListCache", LTFriendCache::class.java)
        sHolders[10] =
            LuaHolderRegistry.newSHolderWithLuaClass("TTLogin", LTLoginHelper::class.java)
        sHolders[11] =
            LuaHolderRegistry.newSHolderWithLuaClass("TTDiskManager", TTDiskManager::class.java)
        // Static holders go straight to registry.registerSHolder one at a time, rather than
        // through a batch method on the runtime like the user-data holders.
        for (sHolder in sHolders) {
            runtime.registry.registerSHolder(sHolder)
        }
        // The Kotlin class SINavigatorExtends is registered under the Lua name "Navigator".
        runtime.registerClasses(
            *arrayOf<LuaRuntime.ClassEntry?>(
                LuaRuntime.ClassEntry(
                    "Navigator",
                    SINavigatorExtends::class.java
                )
            )
        )
        val proxyEntries = arrayOfNulls<LuaRuntime.ProxyEntry>(1)
        // The proxy links SVGADrawable to UDSVGADrawable.FACTORY. The second constructor argument
        // is left null.
        val proxyEntry =
            LuaRuntime.ProxyEntry(SVGADrawable::class.java, null, UDSVGADrawable.FACTORY)
        // enabled is set on the entry before it is handed to registerProxies.
        proxyEntry.enabled = true
        proxyEntries[0] = proxyEntry
        runtime.registerProxies(*proxyEntries)
        val arrayClasses = arrayOfNulls<Class<*>>(0)
        for (arrayClass in arrayClasses) {
            runtime.registry.registerClass(arrayClass)
        }
        // Each call that gets this far replaces these GlobalHolder fields with new instances.
        // Objects stored by an earlier call are dropped.
        val tableCache = TableCache()
        GlobalHolder.tableCache = tableCache
        val taskExecutor = TaggedTaskExecutor()
        GlobalHolder.taskExecutor = taskExecutor
        // The error handler is stored on ImageLoaderHolder, unlike the other helpers, which go on
        // GlobalHolder.
        val errorHandler = RequireErrorHandler(true)
        ImageLoaderHolder.errorHandler = errorHandler
        // Despite the variable name, this is the empty-view adapter stored in
        // GlobalHolder.emptyViewAdapter.
        val scriptPool = MLSEmptyViewAdapterImpl()
        GlobalHolder.emptyViewAdapter = scriptPool
        val eventCenter = EventCenter()
        GlobalHolder.eventCenter = eventCenter
        // The event bridge is created inline and not kept in a local, unlike the event center
        // above it.
        GlobalHolder.eventBridge = EventBridge()
        // The shared counter goes down by one on every call that reaches this line, whether or not
        // the executor is started afterwards.
        LuaRuntime.activeCount.decrementAndGet()
        // Worked cases: from 1 the count drops to 0, so the executor starts. From 2 it drops to 1,
        // so this block is skipped. A count already at 0 or below also triggers the start.
        if (LuaRuntime.activeCount.get() <= 0) {
            // LuaRuntime.instance is registered with BackgroundExecutor for LuaRuntime's class
            // before startAll is called on the same instance.
            BackgroundExecutor.register(LuaRuntime::class.java, LuaRuntime.instance)
            BackgroundExecutor.startAll(LuaRuntime.instance)
        }
        (AppContextHolder.appContext as Application).registerActivityLifecycleCallbacks(
            ActivityLifecycleTracker()
        )
    }

    /**
     * 清空注册表中的各类缓存，并重新放入默认的类型转换器。
     */
    private fun initializeClassCache(runtime: LuaRuntime) {
        // The registry's own caches are cleared while holding its monitor, so other code that
        // synchronizes on the registry cannot see a half-cleared state. initialized is reset
        // first. The pending holder lists stored on LuaHolderRegistry are cleared inside the same
        // lock.
        val registry = runtime.registry
        synchronized(registry) {
            registry.initialized = false
            // The method, field and constructor caches are reset with reset(). The collections of
            // holders, classes, proxies and arrays are emptied with clear().
            registry.methodCache.reset()
            registry.classCache.clear()
            registry.udHolders.clear()
            registry.sHolders.clear()
            registry.luaClasses.clear()
            LuaHolderRegistry.pendingHolders.clear()
            LuaHolderRegistry.pendingSHolders.clear()
            registry.fieldCache.reset()
            registry.constructorCache.reset()
            registry.proxies.clear()
            registry.arrays.clear()
        }
        // The class-cache registry is cleared outside the registry lock. Its entries and classMap
        // are emptied before the defaults are added back.
        val cacheRegistry = RuntimeRegistry.classCacheRegistry
        cacheRegistry.entries.clear()
        cacheRegistry.classMap.clear()
        // These are the five default mappings put back after the clear, each keying an accessor or
        // callback type to a shared INSTANCE. Any other mapping added to classMap before this
        // point is lost.
        cacheRegistry.classMap.put(FieldAccessor::class.java, ObjectFactory.INSTANCE)
        cacheRegistry.classMap.put(MethodAccessor::class.java, ConstructorAccessor.INSTANCE)
        cacheRegistry.classMap.put(ArrayAccessor::class.java, ClassMapper.INSTANCE)
        cacheRegistry.classMap.put(ProxyAccessor::class.java, ReflectionFactory.INSTANCE)
        cacheRegistry.classMap.put(BooleanCallback::class.java, ValueConverter.INSTANCE)
    }

}
