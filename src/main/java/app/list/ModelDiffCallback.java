/*
 * Gives DiffUtil the adapter's current models as the old list and a supplied list as the new one.
 * Both checks require models at both positions and of the same class. They then defer to the old
 * model's isSameItem or isContentSame.
 */
package app.list;

import java.util.List;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ModelDiffCallback extends DiffUtil.Callback {
	public final List newModels;
	public final SettingAdapter adapter;
	
	public ModelDiffCallback(SettingAdapter adapter, List list) {
		this.adapter = adapter;
		this.newModels = list;
	}
	
	@Override
	public int getOldListSize() {
		// The old list is read from the adapter on each call, so the adapter's list must not
		// change while a diff runs.
		return adapter.getModels().size();
	}
	
	@Override
	public int getNewListSize() {
		return newModels.size();
	}
	
	@Override
	public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
		BaseModel oldModel = null;
		oldModel = CollectionsKt.getOrNull(adapter.getModels(), oldItemPosition);
		BaseModel newModel = null;
		newModel = (BaseModel<?>)CollectionsKt.getOrNull(newModels, newItemPosition);
		// With BaseModel's own methods, the contents match only when both models carry the same
		// id.
		return oldModel != null && newModel != null && Intrinsics.areEqual(oldModel.getClass(),
				newModel.getClass()) && oldModel.isContentSame((BaseModel)newModel);
	}
	
	@Override
	public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
		BaseModel oldModel = null;
		oldModel = CollectionsKt.getOrNull(adapter.getModels(), oldItemPosition);
		BaseModel newModel = null;

		newModel = (BaseModel<?>)CollectionsKt.getOrNull(newModels, newItemPosition);
		return oldModel != null && newModel != null && Intrinsics.areEqual(oldModel.getClass(),
				newModel.getClass()) && oldModel.isSameItem((BaseModel)newModel);
	}
}
