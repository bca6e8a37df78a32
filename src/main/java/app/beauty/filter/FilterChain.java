/*
 * Assembles a FilterPipeline around a LightningEngineFilter and keeps the preset filter list
 * alongside it; the two constructors differ in stage order and in how the engine is wrapped.
 */
package app.beauty.filter;

import app.beauty.filter.base.FilterNode;
import app.media.RenderTarget;
import app.media.group.FilterGroup;
import app.media.group.FilterPipeline;

import com.talvetra.moment.filtermanager.MMPresetFilter;
import com.talvetra.moment.mask.LightningEngineFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FilterChain implements FilterNode {

    public FilterPipeline pipeline;
    public List<MMPresetFilter> presetFilters;
    public List<RenderTarget> filters;
    public LightningEngineFilter engine;

    public FilterChain(List<MMPresetFilter> presetFilters, LightningEngineFilter engine) {
        this.engine = engine;
        this.presetFilters = presetFilters;
        // Copy-on-write list: iterators see a snapshot, so stages may be added while a pass walks
        // the list.
        filters = new CopyOnWriteArrayList<>();
        filters.add(new RenderTarget());
        filters.add(engine);
        pipeline = new FilterPipeline(filters);
    }

    /**
     * With a null engine no stage is added and the pipeline is built from an empty list; otherwise
     * the engine, wrapped in its own FilterGroup, runs before a plain RenderTarget.
     */
    public FilterChain(LightningEngineFilter engine, List<MMPresetFilter> presetFilters) {
        this.engine = engine;
        this.presetFilters = presetFilters;
        filters = new CopyOnWriteArrayList<>();
        if (engine != null) {
            engine.setSkinWhiteVersion(2);
            engine.setSkinSmoothVersion(2);

            CopyOnWriteArrayList<RenderTarget> engineRenders = new CopyOnWriteArrayList<>();
            engineRenders.add(engine);

            FilterGroup engineRenderTarget = new FilterGroup(engineRenders);
            filters.add(engineRenderTarget);
            filters.add(new RenderTarget());
        }
        pipeline = new FilterPipeline(filters);
    }
}
