// Stand-in for the media SDK's GPU filter base (plain, no GL): keeps its targets and draws them in order.
package app.filter;

import lib.media.video.gpu.image.RenderSizeable;
import lib.media.video.gpu.image.RenderTarget;

import java.util.ArrayList;
import java.util.List;

public class Effect implements RenderSizeable, RenderTarget {
    public final List<RenderTarget> targets = new ArrayList<>();

    public synchronized void addTarget(RenderTarget target) {
        if (!targets.contains(target)) targets.add(target);
    }

    public synchronized void removeTarget(RenderTarget target) {
        targets.remove(target);
    }

    @Override
    public void onDrawFrame() {
        for (RenderTarget target : new ArrayList<>(targets)) {
            if (target instanceof RenderSizeable) ((RenderSizeable) target).onDrawFrame();
        }
    }

    @Override
    public void destroy() {
        targets.clear();
    }
}
