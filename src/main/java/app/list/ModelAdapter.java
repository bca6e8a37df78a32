/*
 * Feeds a RecyclerView from the models of a SettingAdapter. Item ids and view types come from the
 * model at each position. Binding calls the model's bind, records the model on the holder and
 * caches the holder by item id. Recycling removes the holder from the cache, unbinds the model and
 * clears the holder's record. The grid span lookup is created lazily through SpanLookupFactory.
 */
package app.list;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.collection.LongSparseArray;

import com.talvetra.android.mm.cement2.ViewHolderState;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public abstract class ModelAdapter extends RecyclerView.Adapter {
	public boolean attached;
	public ViewHolderState holderState = new ViewHolderState();
	public final StateTracker stateTracker = new StateTracker();
	public int spanSize = 1;
	public final LongSparseArray<ModelViewHolder> holderCache = new LongSparseArray<>(10);
	public final Lazy<ModelSpanSizeLookup> spanLookup$delegate = LazyKt.lazy(new SpanLookupFactory(this));
	
	public ModelAdapter() {
		// With stable ids, RecyclerView identifies items by getItemId, which is each model's id.
		setHasStableIds(true);
		// Reading the lazy value here creates the span lookup in the constructor and turns on its
		// span index cache.
		spanLookup$delegate.getValue().setSpanIndexCacheEnabled(true);
	}
	
	public final List<BaseModel<?>> getModels() {
		// The cast means any subclass other than SettingAdapter fails here with a
		// ClassCastException.
		return ((SettingAdapter) this).models;
	}
	
	public final BaseModel<?> getModel(int position) {
		// getOrNull gives null for a position outside the list, so every caller handles a null
		// model.
		return CollectionsKt.getOrNull(getModels(), position);
	}
	
	public void onBindViewHolder(ModelViewHolder holder, int position, List<? extends Object> payloads) {
		BaseModel model = getModel(position);
		if (model != null) {
			// throw null raises a NullPointerException. That happens when holderState is null and
			// this holder's item id is already cached.
			if (holderCache.get(holder.getItemId()) != null && holderState == null) {
				throw null;
			}
			
			// Both branches bind the same way, so payloads do not change how a row is bound.
			if (!payloads.isEmpty()) {
				model.bind(holder);
			} else {
				model.bind(holder);
			}
			
			// The bound model is stored on the holder so that detach and recycle can reach it
			// later.
			holder.boundModel = model;
			
			if (holderState == null) {
				throw null;
			}
			// The cache is keyed by item id, so a later holder with the same id replaces the
			// earlier entry.
			holderCache.put(holder.getItemId(), holder);
		}
	}
	
	@Override
	public int getItemCount() {
		return getModels().size();
	}
	
	@Override
	public long getItemId(int position) {
		BaseModel<?> model = getModel(position);
		// A position with no model reports id -1.
		return model != null ? model.id : -1;
	}
	
	@Override
	public int getItemViewType(int position) {
		BaseModel<?> model = getModel(position);
		int viewType;
		if (model != null) {
			// Scramble the model's view type with an xorshift step.
			int type = model.getViewType();
			// For example, view type 1 becomes 8193 after this step, stays 8193 after the shift by
			// 17, and ends as 270369. Type 0 stays 0.
			int mixed = type ^ type << 13;
			mixed = mixed ^ mixed >>> 17;
			viewType = mixed ^ mixed << 5;
		} else {
			viewType = -1;
		}
		return viewType;
	}
	
	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		this.attached = true;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// This forwards with an empty payload list, so it takes the same path as a full bind.
		onBindViewHolder((ModelViewHolder)viewHolder, position, CollectionsKt.emptyList());
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
		onBindViewHolder((ModelViewHolder)viewHolder, i, list);
	}
	
	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
		if (((ModelViewHolder)viewHolder).boundModel != null) {
			// A bound model needs no extra work when its view is attached.
		}
	}
	
	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
		BaseModel model = ((ModelViewHolder)viewHolder).boundModel;
		if (model != null) {
			synchronized (model) {}
		}
	}
	
	@Override
	public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
		if (holderState == null) {
			throw null;
		}
		// The holder leaves the cache before its model is unbound and its record is cleared.
		holderCache.remove(viewHolder.getItemId());
		BaseModel model = ((ModelViewHolder)viewHolder).boundModel;
		if (model != null) {
			model.unbind((ModelViewHolder)viewHolder);
		}
		((ModelViewHolder)viewHolder).boundModel = null;
	}
	
	/** Creates the adapter's span size lookup on first use. */
	public static final class SpanLookupFactory extends Lambda<ModelSpanSizeLookup> implements Function0<ModelSpanSizeLookup> {
		public final ModelAdapter adapter;
		
		public SpanLookupFactory(ModelAdapter adapter) {
			super(0);
			this.adapter = adapter;
		}
		
		@Override
		public ModelSpanSizeLookup invoke() {
			// The lookup keeps the factory, and through it the adapter, to read models and
			// spanSize.
			return new ModelSpanSizeLookup(this);
		}
	}
}
