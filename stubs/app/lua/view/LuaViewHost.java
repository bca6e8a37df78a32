// Stand-in for the Lua page engine's (not served) page instance: the views one page shows (its
// LuaView, loading overlay and error view), its state flags and the Lua state it runs in. No VM
// runs here, so loading a page only records its path.
package app.lua.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.engine.view.resource.ResourceSource;
import app.lua.view.common.widget.ErrorView;
import com.talvetra.mls.fun.globals.LuaView;
import com.talvetra.mls.weight.sweeplight.SweepLightLayout;

import java.io.PrintStream;

import org.luaj.vm2.Globals;

public class LuaViewHost {
    public int flags;
    public boolean busy;
    public Context context;
    public ViewGroup parent;
    public FrameLayout frame;
    public LuaView luaView;
    public Globals engine;
    public Object extra;
    public ResourceSource bundle;
    public PrintStream log;
    public ErrorView errorView;
    public LuaView renderer;
    public final Config config = new Config();
    public SweepLightLayout shimmer;
    public boolean sweepReady;
    public ImageView image;
    public int loadingImageRes;
    public View loadingIcon;
    private boolean destroyed;

    public LuaViewHost(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
    }

    public static boolean hasFlag(LuaViewHost host, short flag) {
        return (host.flags & flag) != 0;
    }

    public static void setFlag(LuaViewHost host, short flag) {
        host.flags |= flag;
    }

    /** Lets the page's Lua state go; the views stay. */
    public static void release(LuaViewHost host) {
        if (host.engine != null) host.engine.destroy();
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        release(this);
    }

    /** Makes sure the error view exists and is shown in the parent; false when there is no parent. */
    public boolean ensureError(boolean show) {
        if (parent == null) return false;
        if (errorView == null) errorView = new ErrorView(context);
        if (show && errorView.getParent() == null) parent.addView(errorView);
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
        return true;
    }

    /** Forgets the error and loading state before a reload. */
    public void clearState() {
        flags = 0;
        busy = false;
        if (errorView != null && errorView.getParent() != null) parent.removeView(errorView);
    }

    /** Records the page to run and shows its view; the script itself is not run (no VM). */
    public void load(ResourceSource source, String path) {
        config.path = path;
        bundle = source != null ? source : new ResourceSource(path, "");
        if (luaView == null) {
            luaView = new LuaView(context);
            (frame != null ? frame : parent).addView(luaView);
        }
    }

    public SweepLightLayout createShimmer() {
        SweepLightLayout layout = new SweepLightLayout(context);
        layout.setBackgroundColor(Color.WHITE);
        return layout;
    }

    /** Where the page was loaded from. */
    public static class Config {
        public String path;
    }
}
