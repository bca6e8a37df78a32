/*
 * Puts a full-size loading placeholder into the host's parent view. It uses a shimmer layout when
 * that can be set up and falls back to an image after any exception, with sweepReady recording
 * which one was chosen. The loading icon is then raised above the placeholder.
 */
package app.lua.view;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvetra.mls.weight.sweeplight.SweepLightLayout;

public class ShowLoadingTask implements Runnable {
    public final LuaViewHost host;

    public ShowLoadingTask(LuaViewHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (!this.host.isDestroyed()) {
            LuaViewHost luaViewHost = this.host;
            try {
                // The shimmer is created once and reused on later runs.
                if (luaViewHost.shimmer == null) {
                    luaViewHost.shimmer = luaViewHost.createShimmer();
                }
                // -1 for both width and height is MATCH_PARENT, so the placeholder fills its
                // parent.
                luaViewHost.shimmer.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                SweepLightLayout shimmer = luaViewHost.shimmer;
                // -1 as a color is 0xFFFFFFFF, opaque white, shown behind the shimmer.
                shimmer.setBackgroundColor(-1);
                shimmer.setShimmerStartColor(SweepLightLayout.START_COLOR);
                shimmer.setShimmerMiddleColor(SweepLightLayout.MIDDLE_COLOR);
                shimmer.setShimmerEndColor(SweepLightLayout.END_COLOR);
                luaViewHost.sweepReady = true;
            } catch (Exception e) {
                // Fall back to a static image when the shimmer view can't be set up
                if (luaViewHost.image == null) {
                    luaViewHost.image = new ImageView(luaViewHost.context);
                }
                luaViewHost.image.setImageResource(luaViewHost.loadingImageRes);
                luaViewHost.image.setScaleType(ImageView.ScaleType.FIT_XY);
                luaViewHost.image.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                luaViewHost.sweepReady = false;
            }
            // Returns unless the chosen view has no parent yet, host.parent is set, and
            // loadingIcon exists with visibility 0, which is View.VISIBLE. The parent check keeps
            // the same view from being added twice.
            if (!(luaViewHost.sweepReady ? luaViewHost.shimmer.getParent() == null && this.host.parent != null && (this.host.loadingIcon != null && this.host.loadingIcon.getVisibility() == 0) : this.host.image.getParent() == null && this.host.parent != null && (this.host.loadingIcon != null && this.host.loadingIcon.getVisibility() == 0))) {
                return;
            }
            if (this.host.sweepReady) {
                if (this.host.shimmer != null) {
                    this.host.parent.addView(this.host.shimmer);
                    this.host.shimmer.startShimmer();
                }
            } else {
                this.host.parent.addView(this.host.image);
            }
            this.host.loadingIcon.bringToFront();
        }
    }
}
