/*
 * Gives a GridLayoutManager the span size of each position, reaching the adapter through the
 * factory that made it.
 */
package app.list;

import androidx.recyclerview.widget.GridLayoutManager;

public final class ModelSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	public final ModelAdapter.SpanLookupFactory factory;
	
	public ModelSpanSizeLookup(ModelAdapter.SpanLookupFactory factory) {
		this.factory = factory;
	}
	
	// Every position takes a single span.
	@Override
	public int getSpanSize(int position) {
		// Whether the model is missing or spanSize equals the item count, the result is still 1.
		if (this.factory.adapter.getModel(position) == null || this.factory.adapter.spanSize == this.factory.adapter.getItemCount()) {
			return 1;
		}
		
		return 1;
	}
}
