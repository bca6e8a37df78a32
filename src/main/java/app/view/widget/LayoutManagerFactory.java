/*
 * Zero-argument Kotlin lambda that builds a LinearLayoutManager from the auto-scroll list's
 * context each time it is invoked. The one-argument constructor gives a vertical, non-reversed
 * layout.
 */
package app.view.widget;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelrotia.tietie.view.AutoScrollRecyclerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LayoutManagerFactory extends Lambda<LinearLayoutManager> implements Function0<LinearLayoutManager> {

    public final AutoScrollRecyclerView view;

    public LayoutManagerFactory(AutoScrollRecyclerView view) {
        super(0);
        this.view = view;
    }

    @Override
    public LinearLayoutManager invoke() {
        return new LinearLayoutManager(this.view.getContext());
    }
}
