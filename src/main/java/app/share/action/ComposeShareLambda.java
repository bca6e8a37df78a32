/*
 * Continues a GIF share when MediaSaver.withStoragePermission calls it with a Boolean. On true it
 * shows a loading dialog and asks ComposeGif to build a GIF for the share's feedId, handing the
 * dialog to GifGenerateCallback so later steps can dismiss it.
 */
package app.share.action;

import android.content.Context;

import app.album.common.ComposeGif;
import app.feed.share.ShareGif;

import com.pelrotia.tietie.util.LoadingDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ComposeShareLambda extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final Context context;
    public final ShareGif share;

    public ComposeShareLambda(Context context, ShareGif share) {
        super(1);
        this.context = context;
        this.share = share;
    }

    @Override
    public Unit invoke(Boolean it) {

        // The dialog is created on every call but is shown only when the flag is true.
        LoadingDialog loadingDialog = new LoadingDialog(context, "", false);
        if(it){
            loadingDialog.showWithContent("正在合成");
            ComposeGif composeGif = new ComposeGif();
            composeGif.compose(share.feedId, new GifGenerateCallback(loadingDialog, context));
        }
        return Unit.INSTANCE;
    }

}
