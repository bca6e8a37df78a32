package app.camera.album.source.all;

import android.content.Context;

import app.album2.AlbumProvider;
import app.album2.AlbumType;
import app.album.loader.AbstractAlbumLoader;

import k.p.b.b;

import kotlin.coroutines.Continuation;

public final class AllMediaSource extends AbstractAlbumLoader {
    public AllMediaSource(Context context) {
        super(context, AlbumType.ALL.getType());
    }

    /**
     * Unlike the holiday and same-day sources, this has no date-range clause. Only the media_type
     * and positive _size conditions filter rows.
     */
    @Override
    public Object loadCursor(Continuation<? super b> continuation) {
        b loader = new b(this.context);
        loader.m = AlbumProvider.QUERY_URI;
        loader.n = AlbumProvider.PROJECTION;
        loader.q = "date_modified DESC";
        loader.o = "(media_type=?) AND (_size>0)";
        loader.p = new String[]{"1"};
        return loader;
    }
}
