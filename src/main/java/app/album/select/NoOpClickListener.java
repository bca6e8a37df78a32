/*
 * Shared click listener whose onClick does nothing; attaching it makes a view consume taps without
 * acting on them.
 */
package app.album.select;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    private NoOpClickListener() {
    }
    @Override
    public final void onClick(View view) {
        // 不执行任何操作
    }
}
