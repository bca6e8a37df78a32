/*
 * Builds the cursor loader for the all-media album, which selects every album-provider row with
 * media_type 1 and a positive size, newest modification first.
 */
package app.camera.album.source.all;

import android.content.Context;

import app.album2.AlbumProvider;
import app.album2.AlbumType;
import app.album.loader.AbstractAlbumLoader;

import androidx.loader.content.CursorLoader;

import kotlin.coroutines.Continuation;

public final class AllMediaSource extends AbstractAlbumLoader {
    public AllMediaSource(Context context) {
        super(context, AlbumType.ALL.getType());
    }

    @Override
    public Object loadCursor(Continuation<? super CursorLoader> continuation) {
        CursorLoader loader = new CursorLoader(this.context);
        loader.setUri(AlbumProvider.CONTENT_URI);
        loader.setProjection(AlbumProvider.PROJECTION);
        loader.setSortOrder("date_modified DESC");
        loader.setSelection("(media_type=?) AND (_size>0)");
        // The single argument binds the one placeholder, media_type.
        loader.setSelectionArgs(new String[]{"1"});
        return loader;
    }
}
