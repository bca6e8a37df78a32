/*
 * Handles taps on items in the magic prop fragment's list, with the whole item view as the click
 * target. A tap on an unselected prop posts its id, paired with true, to the parent view model's
 * select event and stops there. A tap on an already selected prop runs the fragment's magic button
 * action instead. A non-PropItem entry or a missing prop model does nothing.
 */
package c.u.a.k.i5.propcontrol;

import android.view.View;

import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.event.ClickEventHook;
import app.camera.prop.PropItem;
import app.feed.event.ValueHolder;
import app.util2.CommonKt;

import com.pelrotia.tietie.camera.prop.PropModel;
import com.pelrotia.tietie.camera.prop.child.MagicPropFragment;

import java.util.List;

import kotlin.Pair;

import androidx.lifecycle.MutableLiveData;

public final class MagicPropItemBinder extends ClickEventHook {

    public final MagicPropFragment propFragment;

    public MagicPropItemBinder(MagicPropFragment propFragment, Class<PropItem.PropViewHolder> itemViewHolderClass) {
        super(itemViewHolderClass);
        this.propFragment = propFragment;
    }

    @Override
    public List<View> getClickViews(ModelViewHolder viewHolder) {
        return java.util.Collections.singletonList(viewHolder.itemView);
    }

    @Override
    public void onItemClick(View view, ModelViewHolder viewHolder, int position, BaseModel rawModel) {
        PropItem item = rawModel instanceof PropItem ? (PropItem) rawModel : null;
        PropModel model = item == null ? null : item.model;
        PropViewModel parentViewModel;
        MutableLiveData<ValueHolder<Pair<String, Boolean>>> selectEvent;
        // If the prop is unselected but the parent view model or its event is null, nothing is
        // posted, and the check below also does nothing since isSelected is false.
        if ((model == null ? false : !model.isSelect()) && (parentViewModel = this.propFragment.parentViewModel) != null && (selectEvent = parentViewModel.selectEvent) != null) {
            selectEvent.postValue(new ValueHolder<>(new Pair<String, Boolean>(CommonKt.stringOrDefault(((PropItem) rawModel).model.getId(), null, 1), true)));
            return;
        }
        boolean isSelected = model != null ? model.isSelect() : false;
        if (isSelected) {
            MagicPropFragment.onMagicButtonClick(this.propFragment);
        }
    }
}
