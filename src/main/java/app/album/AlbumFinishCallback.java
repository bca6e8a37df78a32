/*
 * Error callback that takes an ApiException and only clears the view model's loading flag, which
 * lets fetchAlbumPage$default start another request.
 */
package app.album;

import app.di.ApiException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AlbumFinishCallback extends Lambda<Unit> implements Function1<ApiException, Unit> {
    public final AlbumViewModel viewModel;

    public AlbumFinishCallback(AlbumViewModel albumViewModel) {
        super(1);
        this.viewModel = albumViewModel;
    }

    @Override
    public Unit invoke(ApiException error) {
        Intrinsics.checkNotNullParameter(error, "it");
        this.viewModel.loading = false;
        return Unit.INSTANCE;
    }
}
