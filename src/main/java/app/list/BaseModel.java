/*
 * Models for a list. Each model carries a long id, and its subclasses supply a view type and a
 * holder factory. bind and unbind do nothing unless overridden.
 */
package app.list;

public abstract class BaseModel<VH extends ModelViewHolder> {
	public static final Companion Companion;
	/**
	 * Ids handed to models built without one start at -2 and count down, so the first such model
	 * gets -2 and the next gets -3.
	 */
	public static long nextId = -2;
	public long id;
	
	public static final class Companion {
		public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {}
	}
	
	static {
		Companion = new Companion(null);
	}
	
	public BaseModel(long modelId) {
		this.id = modelId;
	}
	
	/**
	 * Here any model counts as the same item; ModelDiffCallback also requires both models to be of
	 * one class.
	 */
	public boolean isSameItem(BaseModel<?> baseModel) {
		return true;
	}
	
	public boolean isContentSame(BaseModel<?> baseModel) {
		return (this.id == baseModel.id);
	}
	
	public void bind(VH holder) {
	}
	
	public void unbind(VH holder) {
	}
	
	public abstract int getViewType();
	
	public abstract ViewHolderFactory<VH> getFactory();
	
	public BaseModel() {
		// Each model without an explicit id takes the next id, counting down.
		long modelId = nextId;
		nextId = modelId - 1;
		this.id = modelId;
	}
}
