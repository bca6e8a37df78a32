/*
 * Builds and commits one business log entry for an error report, run as a coroutine body. The
 * fields hold the values captured at launch, and create and invoke copy them into a new instance
 * with the given completion. invokeSuspend sets bid and type as the second and third levels and
 * adds url, msg and stack; when the stack holds a fixed marker text, it adds a listing of the
 * project's LuaProject/<bid> folder. It never suspends, and any Throwable ends in its catch, so it
 * completes with Unit.
 */
package app.lua.log;

import app.beans.BeanLocator;
import app.hotfix.core.BusinessLogger;
import app.log.upload.MulogHelper;
import app.stats.event.EventParams;

import mln.project.ProjectDirSource;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.pelrotia.tietie.luaview.log.LuaProjectError$Companion$hookError$1", f = "LuaProjectError.kt", l = {}, m = "invokeSuspend")
public final class ReportErrorCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String $bid;
    public final String $type;
    public final String $url;
    public final String $msg;
    public final String $stack;

    public ReportErrorCoroutine(String bid, String type, String url,
        String msg, String stack, Continuation completion) {
        // Arity 2 matches Function2's scope and continuation arguments.
        super(2, completion);
        this.$bid = bid;
        this.$type = type;
        this.$url = url;
        this.$msg = msg;
        this.$stack = stack;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ReportErrorCoroutine(this.$bid, this.$type, this.$url,
            this.$msg, this.$stack, (Continuation) completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return new ReportErrorCoroutine(this.$bid, this.$type, this.$url,
            this.$msg, this.$stack, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result throws here, before anything is logged.
        kotlin.ResultKt.throwOnFailure(result);
        String bid = this.$bid;
        String type = this.$type;
        String url = this.$url;
        String msg = this.$msg;
        String stack = this.$stack;
        try {
            BusinessLogger business = MulogHelper.getBusinessWithRealtime(
                "tietie-lua"
            );
            business.secondLevel = bid;
            business.thirdLevel = type;
            // An empty url falls back to the bid, so url "" with bid "home" sends url "home".
            business.addParams(param("url", url.length() == 0 ? bid : url));
            business.addParams(param("msg", msg));
            business.addParams(param("stack", stack));
            // A null stack skips the folder listing.
            if (stack != null && stack.contains("在Asset中未查找到")) {
                // The folder path is the project directory, then LuaProject, then the bid.
                File folder = new File(BeanLocator.getBean(ProjectDirSource.class).getProjectDir().getAbsolutePath()
                    + File.separator + "LuaProject" + File.separator + bid);
                Intrinsics.checkNotNullParameter(folder, "folder");
                if (folder.isDirectory()) {
                    StringBuilder sb = new StringBuilder();
                    // Starts at level 0, so the root folder's line has no indent.
                    FileTreeDumper.appendTree(folder, 0, sb);
                    String fileTree = sb.toString();
                    Intrinsics.checkNotNullExpressionValue(fileTree, "sb.toString()");

                    business.addParams(param("files", fileTree));
                    business.addParams(param("category", "Require Error"));
                } else {
                    // A missing folder still sends the report without a listing, then lands in
                    // the catch.
                    business.commit();
                    throw new IllegalArgumentException("folder is not a Directory".toString());
                }
            }
            // On the normal path this is the only commit, made after every param is added.
            business.commit();
        } catch (Throwable th) {
            // Anything thrown while logging stops here, and the coroutine still returns Unit.
            kotlin.ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }

    // Each param is its own EventParams with exactly one entry.
    private static EventParams param(String key, String value) {
        EventParams params = new EventParams();
        params.params.put(key, value);
        return params;
    }
}
