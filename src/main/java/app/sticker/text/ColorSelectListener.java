/*
 * Click hook for color rows in the sticker text editor that makes the tapped color the only
 * selected one. It clears isSelect on every color in the view model, marks the color at the
 * clicked position, redraws the color list, and asks the fragment to apply the new text color.
 */
package app.sticker.text;

import android.view.View;

import app.camera.action.CameraViewModel;

import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.event.ClickEventHook;

import com.pelrotia.tietie.camera.view.EditTextFragment;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class ColorSelectListener extends ClickEventHook<ColorItem.ColorViewHolder> {
    public final EditTextFragment fragment;
    public ColorSelectListener(EditTextFragment fragment, Class<ColorItem.ColorViewHolder> clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public View getClickView(ColorItem.ColorViewHolder holder) {
        ColorItem.ColorViewHolder viewHolder = (ColorItem.ColorViewHolder) holder;
        View itemView = viewHolder.itemView;
        return itemView;
    }

    @Override
    public void onClick(View view, ColorItem.ColorViewHolder holder, int position, BaseModel model) {
        ColorItem.ColorViewHolder viewHolder = (ColorItem.ColorViewHolder) holder;
        // Only clicks on the row's root view with a ColorItem model are handled.
        if (Intrinsics.areEqual(view, viewHolder.itemView) && model instanceof ColorItem) {
            EditTextFragment fragment = this.fragment;
            CameraViewModel viewModel = fragment.getViewModel();
            if (viewModel != null) {
                Iterator<StickerTextColor> iterator = viewModel.stickerColors.iterator();
                // Clearing every flag before setting one keeps exactly one color selected.
                while (iterator.hasNext()) {
                    iterator.next().isSelect = false;
                }
                // position indexes stickerColors directly, so the adapter's item order must match
                // that list.
                viewModel.stickerColors.get(position).isSelect = true;
                // The whole list is redrawn because both the old and the new selection change.
                fragment.getColorAdapter().notifyDataSetChanged();
                fragment.updateTextColor();
            }
        }
    }

}
