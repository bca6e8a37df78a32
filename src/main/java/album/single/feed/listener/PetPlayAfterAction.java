/*
 * Runs when clicked while the fragment's play state is 0 or 1. It plays one of the pet's
 * play-after PAG animations once, updates the pet dialog, and then has the view model launch a
 * request carrying the feed id, the owner and the pet id. The model is captured at construction
 * instead of being read from the fragment. Animation loading is wrapped in a catch, so a failure
 * there still lets the dialog update and the request go ahead.
 */
package album.single.feed.listener;

import android.view.View;

import app.base.BaseViewModel;
import com.pelrotia.tietie.databinding.ViewBindingFeedBinding;

import app.text.StringUtils2;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.album.Pet;
import com.pelrotia.tietie.album.PhotoModel;
import com.pelrotia.tietie.album.single.feed.SingleFeedFragment;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;
import kotlin.ranges.IntRange;

import org.libpag.PAGFile;

public final class PetPlayAfterAction extends Lambda implements Function1 {

    public final SingleFeedFragment fragment;

    public final PhotoModel model;

    public PetPlayAfterAction(SingleFeedFragment fragment, PhotoModel model) {
        super(1);
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public Object invoke(Object p1) {
        Intrinsics.checkNotNullParameter((View) p1, "it");
        int playState = this.fragment.getPlayState();
        // Any other play state ignores the click completely: no animation, no dialog update and no
        // request.
        if (playState == 0 || playState == 1) {
            SingleFeedFragment fragment = this.fragment;
            PhotoModel model = this.model;
            try {
                MDLog.d("dfdf", "play after ");
                Pet pet = model.getPet();
                List<String> pags = pet == null ? null : pet.getPlayAfter();
                // Without a play-after list, the animation is skipped but the steps after the try
                // still run. An empty list gives getLastIndex -1, so the range 0..-1 is empty and
                // random throws, and the catch below absorbs that.
                if (pags != null) {
                    // pick one of the pet's play-after animations at random
                    String url = pags.get(RangesKt.random(new IntRange(0, CollectionsKt.getLastIndex(pags)), Random.Default));
                    // Loading is asynchronous, and the loaded file reaches the fragment only
                    // through onAfterAnimLoaded.
                    PAGFile.LoadListener listener = pagFile -> fragment.onAfterAnimLoaded(pagFile);
                    ((ViewBindingFeedBinding) fragment.getViewBinding()).petAnimView.setRepeatCount(1);
                    ((ViewBindingFeedBinding) fragment.getViewBinding()).petAnimView.setPathAsync(url, listener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs whether or not an animation was found or loaded.
            this.fragment.updatePetDialog();
            BaseViewModel baseViewModel = this.fragment.getVm();
            // Each value goes through orEmpty before the non-null checks below, and a missing pet
            // passes null into it for the pet id.
            String feedId = StringUtils2.orEmpty(this.model.getId());
            String feedOwner = StringUtils2.orEmpty(this.model.getOwner());
            Pet pet = this.model.getPet();
            String petId = StringUtils2.orEmpty(pet == null ? null : pet.getPetId());

            Intrinsics.checkNotNullParameter(feedId, "feedId");
            Intrinsics.checkNotNullParameter(feedOwner, "feedOwner");
            Intrinsics.checkNotNullParameter(petId, "petId");

            // The request is launched through the view model, with the three id strings captured
            // by the lambda.
            baseViewModel.launchApi(true, cont -> AlbumPlayOthersJobKt.playOthers(feedId, feedOwner, petId, cont));
        }
        return Unit.INSTANCE;
    }
}
