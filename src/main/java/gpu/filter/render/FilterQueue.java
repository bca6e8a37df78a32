/*
 * Holds a list of filters drawn in order each time drawAll runs, plus a list of removed filters
 * that drawAll destroys afterwards.
 */
package gpu.filter.render;

import lib.media.video.gpu.image.RenderSizeable;

import java.util.ArrayList;
import java.util.List;

public class FilterQueue {
    public List<RenderSizeable> filters = new ArrayList<RenderSizeable>();
    public List<RenderSizeable> removed = new ArrayList<RenderSizeable>();
    public boolean enabled = false;

    /**
     * 对队列中所有滤镜绘制，并销毁已移除的滤镜
     */
    public void drawAll() {
        boolean enabled;
        synchronized (this) {
            enabled = this.enabled;
        }
        if (enabled) {
            // The size is rechecked under the lock at each step, so the list can change between
            // draws, while each filter is drawn outside the lock.
            for (int i = 0; ; i++) {
                RenderSizeable filter;
                synchronized (this) {
                    if (i >= filters.size()) break;
                    filter = filters.get(i);
                }
                filter.onDrawFrame();
            }
        }
        // Runs even when the queue is disabled, so removed filters are destroyed and the list is
        // emptied on every call.
        synchronized (removed) {
            for (RenderSizeable filter : removed) {
                filter.destroy();
            }
            removed.clear();
        }
    }
}
