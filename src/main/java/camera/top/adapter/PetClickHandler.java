/*
 * Click callback for one pet row, built on each bind with the adapter and that row's ScratchModel.
 * On each click it passes that model to the adapter's onPetClick and returns Unit.
 */
package camera.top.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelrotia.tietie.camera.ScratchModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PetClickHandler extends Lambda implements Function1 {
    public final CameraTopAdapter adapter;
    public final ScratchModel pet;

    @Override
    public Object invoke(@NonNull Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        // Looked up when the click happens rather than when the handler is built; a null callback
        // makes the click a no-op.
        Function1 onPetClick = this.adapter.onPetClick;
        if (onPetClick != null) {
            onPetClick.invoke(this.pet);
        }
        return Unit.INSTANCE;
    }

    public PetClickHandler(CameraTopAdapter adapter, ScratchModel scratchModel) {
        super(1);
        this.adapter = adapter;
        this.pet = scratchModel;
    }
}
