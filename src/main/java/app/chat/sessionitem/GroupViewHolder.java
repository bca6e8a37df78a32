/*
 * Holds a group row's view together with its layout binding, bound once when the holder is
 * created.
 */
package app.chat.sessionitem;

import android.view.View;

import app.list.ModelViewHolder;
import app.ui.binding.ItemSessionGroupBinding;

public final class GroupViewHolder extends ModelViewHolder {
    public final ItemSessionGroupBinding binding;

    public GroupViewHolder(View itemView) {
        super(itemView);
        binding = ItemSessionGroupBinding.bind(itemView);
    }
}
