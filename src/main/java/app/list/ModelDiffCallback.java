package app.list;

import java.util.List;

import k.s.d.q_2;

import p.w.c.u_2;

/**
 * Compares the adapter's current models, as the old list, with newModels, as the new list.
 */
public final class ModelDiffCallback extends q_2.b {
	public final List newModels;
	public final SettingAdapter adapter;
	
	public ModelDiffCallback(SettingAdapter adapter, List list) {
		this.adapter = adapter;
		this.newModels = list;
	}
	
	@Override
	public int e() {
		return adapter.getModels().size();
	}
	
	@Override
	public int d() {
		// Size of the new list.
		return newModels.size();
	}
	
	@Override
	public boolean b(int oldItemPosition, int newItemPosition) {
		BaseModel oldModel = null;
		oldModel = p.r.g_2.g(adapter.getModels(), oldItemPosition);
		BaseModel newModel = null;
		newModel = (BaseModel<?>)p.r.g_2.g(newModels, newItemPosition);
		// Content matches only when both models exist, have the same runtime class, and
		// isContentSame agrees.
		return oldModel != null && newModel != null && p.w.c.j_2.a(u_2.a(oldModel.getClass()),
				u_2.a(newModel.getClass())) && oldModel.isContentSame((BaseModel)newModel);
	}
	
	@Override
	public boolean a(int oldItemPosition, int newItemPosition) {
		BaseModel oldModel = null;
		oldModel = p.r.g_2.g(adapter.getModels(), oldItemPosition);
		BaseModel newModel = null;

		newModel = (BaseModel<?>)p.r.g_2.g(newModels, newItemPosition);
		// Same item only when both models exist, have the same runtime class, and isSameItem
		// agrees.
		return oldModel != null && newModel != null && p.w.c.j_2.a(u_2.a(oldModel.getClass()),
				u_2.a(newModel.getClass())) && oldModel.isSameItem((BaseModel)newModel);
	}
}
