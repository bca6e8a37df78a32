package app.view.widget;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelrotia.tietie.view.AutoScrollRecyclerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Reads the view's context only when invoked, not when the factory is built.
 */
public final class LayoutManagerFactory extends Lambda implements Function0 {

    public final AutoScrollRecyclerView view;

    public LayoutManagerFactory(AutoScrollRecyclerView view) {
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        return new LinearLayoutManager(this.view.getContext());
    }
}
