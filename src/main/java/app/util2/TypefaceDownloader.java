/*
 * Coroutine body that fetches one font file over the network and writes it under a typeface
 * folder. On success it records the saved path in global key-value storage and then posts a
 * NoOpHolder on the EventBus. A failed download, an empty saved path and a missing or empty file
 * each send their own business log event under category Typeface.
 */
package app.util2;

import android.text.TextUtils;

import app.di.RetrofitUtil;
import app.hotfix.core.BusinessLogger;
import app.hotfix.core.params.EventParams;
import app.log.upload.MulogHelper;
import app.media.scale.DownloadService;
import app.network.response.BusinessLogic;
import app.sticker.text.NoOpHolder;
import app.storage.kv.KvFacade;
import kotlin.Result;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import s.ResponseBody;
import u.b.a.EventBus;

import java.io.File;
import java.util.List;

/**
 * Downloads the typeface file and stores the path of the saved file.
 */
@DebugMetadata(c = "com.pelrotia.tietie.util.TypefaceManager$downloadTypeFace$1", f = "TypefaceManager.kt", l = {}, m = "invokeSuspend")
public final class TypefaceDownloader extends SuspendLambda implements Function2 {
    public TypefaceDownloader(Continuation<? super TypefaceDownloader> continuation) {
        super(2, (Continuation<Object>) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new TypefaceDownloader((Continuation<? super TypefaceDownloader>) continuation);
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        return ((TypefaceDownloader) create(obj, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.xiaomi.push.service.o_2.a.S0(obj);
        Object body = null;
        Object result;
        try {
            // Any Throwable from the request is caught below. Because body is assigned last, it
            // stays null on failure and the save branch is skipped.
            body = ((DownloadService) RetrofitUtil.INSTANCE.create(DownloadService.class)).download("https://cdn.example/fonts/Alibaba-PuHuiTi-Bold.ttf").D().b;
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = com.xiaomi.push.service.o_2.a.t(th);
        }
        Throwable error = Result.a(result);
        // A download failure is logged with the exception message as its parameter; execution then
        // carries on, finding body null.
        if (error != null) {
            BusinessLogger logger = MulogHelper.getBusiness("tietie-basic");
            logger.category = "Typeface";
            logger.event = "downloadFail";
            logger.addParams(EventParams.of(error.getMessage()));
            logger.send();
        }
        ResponseBody responseBody = (ResponseBody) body;
        if (responseBody != null) {
            // The file name passed to saveToFile is taken from the same URL string, split on
            // slashes.
            List segments = StringsKt.r("https://cdn.example/fonts/Alibaba-PuHuiTi-Bold.ttf", new String[]{"/"}, false, 0, 6);
            String path = BusinessLogic.saveToFile(responseBody, "typeface", (String) segments.get(com.xiaomi.push.service.o_2.a.E(segments)));
            // An empty path from saveToFile counts as a failed save: nothing is stored and no
            // event is posted.
            if (TextUtils.isEmpty(path)) {
                BusinessLogger logger = MulogHelper.getBusiness("tietie-basic");
                logger.category = "Typeface";
                logger.event = "saveResponsefail";
                logger.send();
            } else if (new File(path).exists() && new File(path).length() > 0) {
                // The path is stored before the event is posted, so subscribers reacting to
                // NoOpHolder can already read key_typeface_ali.
                KvFacade.putGlobal("key_typeface_ali", path);
                EventBus.getDefault().post(new NoOpHolder());
            } else {
                BusinessLogger logger = MulogHelper.getBusiness("tietie-basic");
                logger.category = "Typeface";
                logger.event = "fileNotExist";
                logger.send();
            }
        }
        return Unit.INSTANCE;
    }
}
