package app.album3;

import app.album.select.FeedRepository;
import app.base.BaseViewModel;

import com.pelrotia.tietie.album.PhotoModel;
import com.xiaomi.push.service.o_2;

import java.util.List;

import k.o.u_2;

import p.Lazy;
import p.w.b.Function0;

public final class PhotoPickViewModel extends BaseViewModel {

    /**
     * Held as a Lazy built from this factory, so FeedRepository is not created along with the view
     * model.
     */
    public final Lazy photoRepository = o_2.a.e0(new Function0<FeedRepository>() {
        @Override
        public FeedRepository invoke() {
            return new FeedRepository();
        }
    });

    public final u_2<List<PhotoModel>> selectedPhotos = new u_2<>();
}
