package app.album;

import app.di.ApiException;
import p.Unit;
import p.w.b.Function1;
import p.w.c.Intrinsics;
import p.w.c.Lambda;

/**
 * Error handler that only clears loading, so a new fetch can start.
 */
public final class AlbumFinishCallback extends Lambda implements Function1 {
    public final AlbumViewModel viewModel;

    public AlbumFinishCallback(AlbumViewModel albumViewModel) {
        super(1);
        this.viewModel = albumViewModel;
    }

    @Override
    public Object invoke(Object error) {
        Intrinsics.checkNotNullParameter((ApiException) error, "it");
        this.viewModel.loading = false;
        return Unit.INSTANCE;
    }
}
