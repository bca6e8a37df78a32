/*
 * Coroutine body that gives every widget entry in a DependenceCache its full local path, taken
 * from the root path of its group. It throws a LuaException on the first widget that cannot be
 * placed. With no suspension points, it returns Unit once all entries are resolved. Entries
 * handled before a failure keep the paths they were given.
 */
package app.mls.bridge;

import app.lua.loader.SourceRootFinder;
import app.engine.view.adapter.dependence.DependenceCache;
import app.engine.view.adapter.dependence.DependenceEntry;
import app.engine.view.adapter.dependence.DependenceGroup;
import app.core.lua.loader.LuaException;

import java.util.Iterator;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.pelrotia.tietie.luaview.adapter.MLSDependenceFetcher$findWidgetPath$1", f = "MLSDependenceFetcher.kt", l = {}, m = "invokeSuspend")
public final class WidgetPathFinder extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DependenceCache groups;

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(result);
            DependenceCache cache = this.groups;
            Iterable groupList = cache.groupList;
            // For each widget, a linear search picks the first group in groupList with equal
            // bundleName and version. bundlePath is not compared, and the cost grows with entries
            // times groups.
            for (Map.Entry<String, DependenceEntry> entry : cache.entries.entrySet()) {
                String key = entry.getKey();
                DependenceEntry widget = entry.getValue();
                Iterator iterator = groupList.iterator();
                Object element;
                DependenceGroup candidate;
                do {
                    if (!iterator.hasNext()) {
                        element = null;
                        break;
                    }
                    element = iterator.next();
                    candidate = (DependenceGroup) element;
                } while (!(Intrinsics.areEqual(candidate.bundleName, widget.group.bundleName) && Intrinsics.areEqual(candidate.version, widget.group.version)));
                DependenceGroup group = (DependenceGroup) element;
                if (group != null) {
                    // 转换lua中的依赖信息，加上完整的本地路径
                    String path = SourceRootFinder.resolveWidgetPath(group.rootPath, widget);
                    if (path != null) {
                        widget.path = path;
                    }
                    if (path == null) {
                        // Both failures use the same code and differ only in the message: here the
                        // group exists but its root lacks the widget.
                        throw new LuaException(-1003, "widget:" + widget + " 的路径未找到,group:" + group, null);
                    }
                }
                if (group == null) {
                    // Reached when no group matched; no later entries are resolved.
                    throw new LuaException(-1003, "widget:" + widget + "所属的group:" + widget.group + "未找到", null);
                }
            }

            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any failure, including the LuaException, leaves unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Runs a fresh instance over the same cache at once.
        return (new WidgetPathFinder(groups, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public WidgetPathFinder(DependenceCache groups, Continuation<? super WidgetPathFinder> completion) {
        super(2, (Continuation) completion);
        this.groups = groups;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new WidgetPathFinder(groups, (Continuation) completion);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
