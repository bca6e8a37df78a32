/*
 * Handles a tap on one bound thumbnail by toggling the photo's isSelect and keeping the adapter's
 * selectedOrder numbered 1 to n without gaps, then reports the new count to onSelectionChanged.
 * Live-allowed photos only get a toast and leave all state untouched. Changes reach the screen
 * through updateItemState for the tapped row, notifyItemChanged for renumbered rows, and
 * notifyDataSetChanged when selectionFull flips.
 */
package app.album.select;

import android.view.View;

import app.live.LiveHelper;

import common.toast.ToastUtil;

import com.pelrotia.tietie.album.PhotoModel;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelectClickLambda extends Lambda<Unit> implements Function1<View, Unit> {
    public final PhotoModel photo;
    public final PhotoSelectAdapter adapter;
    public final int position;
    public final PhotoSelectAdapter.PhotoViewHolder holder;

    public SelectClickLambda(PhotoModel photo, PhotoSelectAdapter adapter, int position, PhotoSelectAdapter.PhotoViewHolder holder) {
        super(1);
        this.photo = photo;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public Unit invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        LiveHelper liveHelper = LiveHelper.INSTANCE;
        if (liveHelper.isLiveAllowed(photo)) {
            ToastUtil.show("不可见贴贴不能添加到回忆", 0);
        } else {
            photo.setSelect(!photo.isSelect());
            if (photo.isSelect()) {
                // A new pick gets the next number, which is the current size plus one.
                adapter.selectedOrder.put(position, adapter.selectedOrder.size() + 1);
                adapter.updateItemState(holder, position, photo);
                // Reaching the limit repaints every row so that unpicked ones get covered.
                if (adapter.selectedOrder.size() >= adapter.maxSelectCount) {
                    adapter.selectionFull = true;
                    adapter.notifyDataSetChanged();
                }
            } else {
                Integer order = adapter.selectedOrder.get(position);
                adapter.selectedOrder.remove(position);
                adapter.updateItemState(holder, position, photo);
                // A missing entry counts as 0, so every remaining number shifts down.
                int removedOrder = order == null ? 0 : order.intValue();
                // 排在被取消项之后的序号依次减一
                for (Map.Entry entry : adapter.selectedOrder.entrySet()) {
                    // Example: picks {4=1, 1=2, 9=3}; deselecting 4 gives {1=1, 9=2} and redraws
                    // rows 1 and 9. Replacing the value of an existing key is not a structural
                    // change to the LinkedHashMap.
                    if (((Number) entry.getValue()).intValue() > removedOrder) {
                        adapter.selectedOrder.put((Integer) entry.getKey(), ((Number) entry.getValue()).intValue() - 1);
                        adapter.notifyItemChanged(((Integer) entry.getKey()).intValue());
                    }
                }
                // Only the deselect that drops the count from the limit to one below clears
                // selectionFull.
                if (adapter.selectedOrder.size() == adapter.maxSelectCount - 1) {
                    adapter.selectionFull = false;
                    adapter.notifyDataSetChanged();
                }
            }
            Function1<? super Integer, Unit> listener = adapter.onSelectionChanged;
            if (listener != null) {
                listener.invoke(adapter.selectedOrder.size());
            }
        }
        return Unit.INSTANCE;
    }
}
