/*
 * Builds and runs a filter graph. Subclasses supply the input filter in initFilters; build wires
 * it to an optional head filter and to the shared filter list, then registers it in a FilterQueue
 * that renderFrame draws. addFilter and removeFilter attach or detach targets on the head filter
 * when there is one, and on the input otherwise. Two runnable queues hold deferred work that
 * drainQueue runs; release destroys the graph filters and the head and output filters, then clears
 * each list.
 */
package render.pipeline;

import lib.media.video.gpu.image.RenderSizeable;
import lib.media.video.gpu.image.RenderTarget;
import app.filter.Effect;
import gpu.filter.render.FilterQueue;

import com.talvetra.moment.camera.config.Size;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public abstract class BasePipeline
{
    public FilterQueue graph;
    public RenderTarget headFilter;
    public Effect inputFilter = null;     // 输入滤镜
    public Effect outputFilter = null;    // 输出滤镜
    public RenderTarget tailFilter = null;
    public List<RenderTarget> filters = new ArrayList<>();

    public final Queue<Runnable> mainQueue      = new LinkedList<>();
    public final Queue<Runnable> renderQueue    = new LinkedList<>();

    public abstract void onSizeChanged(Size readySize);

    /**
     * Call this after subclass fields such as size or rotation are set, because initFilters reads
     * them; each call replaces the graph.
     */
    public void build()
    {
        graph = new FilterQueue();
        initFilters();

        if (inputFilter != null)
        {
            if (headFilter != null)
            {
                // With a head filter the chain runs input to head to every listed filter; without
                // one, the listed filters hang straight off the input.
                inputFilter.addTarget(headFilter);
                attachTargets((Effect) headFilter);
            } else
            {
                attachTargets(inputFilter);
            }
            // register the input as a root of the graph, then mark the graph active
            synchronized (graph)
            {
                graph.filters.add(inputFilter);
            }
            synchronized (graph)
            {
                if (graph.filters.size() != 0)
                {
                    graph.enabled = true;
                }
            }
        }
    }

    public void drainQueue(Queue<Runnable> queue)
    {
        // The queue lock is held while tasks run, so tasks run in insertion order, and callers
        // that also lock the queue cannot add to it until draining ends.
        synchronized (queue)
        {
            while (!queue.isEmpty())
            {
                queue.poll().run();
            }
        }
    }

    public void addFilter(RenderTarget f)
    {
        // Duplicates are ignored, so each filter is attached only once.
        if (filters.contains(f))
        {
            return;
        }

        filters.add(f);
        if (headFilter != null) {
            ((Effect)headFilter).addTarget(f);
        }
        else if (inputFilter != null) {
            inputFilter.addTarget(f);
        }
    }

    public void removeFilter(final RenderTarget f)
    {
        if (this.filters != null) {
           filters.remove(f);
        }
        if (headFilter != null) {
            ((Effect)headFilter).removeTarget(f);
        }
        else if (inputFilter != null) {
            inputFilter.removeTarget(f);
        }
    }

    public final void attachTargets(Effect f)
    {
        if (f != null)
        {
            for (RenderTarget filter : filters)
            {
                f.addTarget(filter);
            }
        }
    }

    public void release()
    {
        if (graph != null)
        {
            for (RenderSizeable renderer : graph.filters)
            {
                renderer.destroy();
            }
            graph.filters.clear();
            // Filters in the graph's removed list are destroyed too, so release frees everything
            // the graph held.
            for (RenderSizeable renderer : graph.removed)
            {
                renderer.destroy();
            }
            graph.removed.clear();
            graph = null;
        }

        if (headFilter != null)
        {
            ((Effect)headFilter).destroy();
            headFilter = null;
        }

        if (tailFilter != null)
        {
            tailFilter = null;
        }

        if (outputFilter != null)
        {
            outputFilter.destroy();
            outputFilter = null;
        }

        filters.clear();

        if (mainQueue != null) {
            mainQueue.clear();
        }

        if (renderQueue != null) {
            renderQueue.clear();
        }
    }

    public void renderFrame() {
        if (graph != null)
        {
            graph.drawAll();
        }
    }

    public abstract void initFilters();
}
