/*
 * Holds the ordered repair steps that SaviorJobSuspend runs after a crash: refetch config, clear
 * cached data, then apply fixes from configJson. Each step is a function object that takes a
 * one-argument logger and calls it before and after its work. The steps share the static
 * configJson and the INSTANCE receiver. The list is built once in the static block, which runs
 * after INSTANCE is assigned because of the field order.
 */
package app.crash;

import app.common.context.AppContextHolder;
import app.storage.kv.KvFacade;
import app.common2.AppUtilsKt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KFunction;

public final class CrashSaviorTasks {
    /**
     * Read by the fix step. Null or empty skips all fixes. Otherwise it must parse as JSON: an
     * array of objects or a single object is applied and other JSON kinds are ignored. Malformed
     * text makes parse throw, which ends that step.
     */
    public static String configJson;
    public static final CrashSaviorTasks INSTANCE = new CrashSaviorTasks();
    /**
     * Fixed order: config refetch, data clear, data fix. The runner casts each entry to Function1
     * and passes it a logger.
     */
    public static final List<KFunction<Unit>> tasks;

    static {
        // Blocks the calling thread until the config coroutine finishes, and rethrows any
        // throwable from it unchanged and without a checked declaration.
        final class RetrieveAppConfigTask extends FunctionReferenceImpl implements Function1 {
            @Override
            public Object invoke(Object obj) {
                try {
                    Function1 logger = (Function1) obj;
                    Intrinsics.checkNotNullParameter(logger, "p0");
                    if ((CrashSaviorTasks) receiver == null) {
                        throw null;
                    }
                    logger.invoke("\u6b63\u5728\u91cd\u65b0\u83b7\u53d6\u914d\u7f6e...");
                    // runBlocking with an empty context runs the suspend call on the current
                    // thread, so the second message is logged only after it returns.
                    kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, continuation) -> RetrieveAppConfigCoroutine.INSTANCE.retrieveAppConfig(continuation));
                    logger.invoke("\u91cd\u65b0\u83b7\u53d6\u914d\u7f6e\u5b8c\u6210");
                    return Unit.INSTANCE;
                } catch (Throwable throwable) {
                    // Errors pass through as well, and the runner in SaviorJobSuspend catches only
                    // Exceptions.
                    throw sneakyThrow(throwable);
                }
            }

            public RetrieveAppConfigTask(CrashSaviorTasks tasksHolder) {
                super(1, tasksHolder, CrashSaviorTasks.class, "retrieveAppConfig", "retrieveAppConfig(Lkotlin/jvm/functions/Function1;)V", 0);
            }

            // Rethrows checked exceptions without declaring them
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        // Removes one user-scoped key and a feed folder. Failures are printed and swallowed, so
        // the closing message is still logged.
        final class ApplyDataClearTask extends FunctionReferenceImpl implements Function1 {
            @Override
            public Object invoke(Object obj) {
                Function1 logger = (Function1) obj;
                Intrinsics.checkNotNullParameter(logger, "p0");
                if ((CrashSaviorTasks) receiver == null) {
                    throw null;
                }
                logger.invoke("\u6b63\u5728\u6e05\u9664\u7f13\u5b58...");
                try {
                    KvFacade.removeUser("publish_tietie");
                    // stringPlus only concatenates, so the folder deleted is
                    // <filesDir>/files/feed, one level below a subfolder also named files.
                    kotlin.io.FilesKt.deleteRecursively(new File(Intrinsics.stringPlus(AppContextHolder.context.getFilesDir().getAbsolutePath(),
                            "/files"), "feed"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                logger.invoke("\u6e05\u9664\u7f13\u5b58\u5b8c\u6210...");
                return Unit.INSTANCE;
            }

            public ApplyDataClearTask(CrashSaviorTasks tasksHolder) {
                super(1, tasksHolder, CrashSaviorTasks.class, "applyDataClear", "applyDataClear(Lkotlin/jvm/functions/Function1;)V", 0);
            }
        }
        // Parses configJson and passes each fix object to AppUtilsKt.applyFix. Nothing here
        // catches errors, so a parse failure or a non-object array item ends the step without the
        // closing message.
        final class ApplyDataFixTask extends FunctionReferenceImpl implements Function1 {
            @Override
            public Object invoke(Object obj) {
                Function1 logger = (Function1) obj;
                Intrinsics.checkNotNullParameter(logger, "p0");
                if ((CrashSaviorTasks) receiver == null) {
                    throw null;
                }
                logger.invoke("\u6b63\u5728\u4fee\u590d\u6570\u636e...");
                String json = CrashSaviorTasks.configJson;
                if (!(json == null || json.length() == 0)) {
                    JsonElement element = new JsonParser().parse(json);
                    // An array applies its elements in order, e.g. two objects mean two applyFix
                    // calls. A top-level primitive or JSON null applies nothing.
                    if (element.isJsonArray()) {
                        JsonArray asJsonArray = element.getAsJsonArray();
                        Intrinsics.checkNotNullExpressionValue(asJsonArray, "parser.asJsonArray");
                        for (JsonElement item : asJsonArray) {
                            JsonObject asJsonObject = item.getAsJsonObject();
                            Intrinsics.checkNotNullExpressionValue(asJsonObject, "it.asJsonObject");
                            AppUtilsKt.applyFix(asJsonObject);
                        }
                    } else if (element.isJsonObject()) {
                        JsonObject asJsonObject = element.getAsJsonObject();
                        Intrinsics.checkNotNullExpressionValue(asJsonObject, "parser.asJsonObject");
                        AppUtilsKt.applyFix(asJsonObject);
                    }
                }
                logger.invoke("\u4fee\u590d\u6570\u636e\u5b8c\u6210...");
                return Unit.INSTANCE;
            }

            public ApplyDataFixTask(CrashSaviorTasks tasksHolder) {
                super(1, tasksHolder, CrashSaviorTasks.class, "applyDataFix", "applyDataFix(Lkotlin/jvm/functions/Function1;)V", 0);
            }
        }
        // This order is the run order in SaviorJobSuspend, and each reference is bound to INSTANCE
        // as its receiver.
        tasks = kotlin.collections.CollectionsKt.listOf(new KFunction[]{new RetrieveAppConfigTask(INSTANCE), new ApplyDataClearTask(INSTANCE), new ApplyDataFixTask(INSTANCE)});
    }
}
