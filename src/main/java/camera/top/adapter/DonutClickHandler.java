/*
 * Click callback for one donut icon, built on each bind with the adapter and that row's model. On
 * each click it forwards the model to the adapter's onDonutClick and returns Unit, as Function1
 * requires.
 */
package camera.top.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelrotia.tietie.camera.DonutIconModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DonutClickHandler extends Lambda implements Function1 {
    public final CameraTopAdapter adapter;
    public final DonutIconModel donutModel;

    @Override
    public Object invoke(@NonNull Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        // Read at click time, so a callback set or cleared after binding takes effect; if it is
        // null the click is ignored.
        Function1 onDonutClick = this.adapter.onDonutClick;
        if (onDonutClick != null) {
            onDonutClick.invoke(this.donutModel);
        }
        return Unit.INSTANCE;
    }

    public DonutClickHandler(CameraTopAdapter adapter, DonutIconModel donutIconModel) {
        super(1);
        this.adapter = adapter;
        this.donutModel = donutIconModel;
    }
}
