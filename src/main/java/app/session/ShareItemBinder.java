/*
 * Registers the five share layouts of the share item as click targets and sends each click to a
 * share channel. Each match is tested against the clicked view in turn. The fourth and fifth
 * layouts both request a code and share it to "wechat", the third to "qq", and the first to
 * "copy", all with the source "im_top". The second opens the general share flow from
 * ShareChannelHelper with the fragment's context.
 */
package app.session;

import android.view.View;
import android.widget.LinearLayout;

import app.friend.ShareChannelHelper;
import app.chat.sessionitem.CementShareItem;

import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.event.ClickBinder;

import com.pelrotia.tietie.session.SessionListFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ShareItemBinder extends ClickBinder {

    public final SessionListFragment fragment;

    public ShareItemBinder(SessionListFragment sessionListFragment, Class<CementShareItem.CementShareViewHolder> cls) {
        super(cls);
        this.fragment = sessionListFragment;
    }

    @Override
    public List getClickViews(ModelViewHolder modelViewHolder) {
        CementShareItem.CementShareViewHolder cementShareViewHolder = (CementShareItem.CementShareViewHolder) modelViewHolder;
        // Only these five views reach onItemClick, so a clicked view that matches none of the
        // branches below does nothing.
        return java.util.Arrays.asList(new LinearLayout[]{cementShareViewHolder.binding.fourthLayout, cementShareViewHolder.binding.fifthLayout, cementShareViewHolder.binding.thirdLayout, cementShareViewHolder.binding.firstLayout, cementShareViewHolder.binding.secondLayout});
    }

    @Override
    public void onItemClick(View view, ModelViewHolder modelViewHolder, int i, BaseModel baseModel) {
        CementShareItem.CementShareViewHolder cementShareViewHolder = (CementShareItem.CementShareViewHolder) modelViewHolder;
        // The fourth and fifth layouts lead to the same call, so changing one channel means
        // changing both branches.
        if (Intrinsics.areEqual(view, cementShareViewHolder.binding.fourthLayout)) {
            SessionListViewModel sessionViewModel = this.fragment.getSessionViewModel();
            sessionViewModel.getCodeAndShare("wechat", "im_top");
        } else if (Intrinsics.areEqual(view, cementShareViewHolder.binding.fifthLayout)) {
            SessionListViewModel sessionViewModel = this.fragment.getSessionViewModel();
            sessionViewModel.getCodeAndShare("wechat", "im_top");
        } else if (Intrinsics.areEqual(view, cementShareViewHolder.binding.thirdLayout)) {
            SessionListViewModel sessionViewModel = this.fragment.getSessionViewModel();
            sessionViewModel.getCodeAndShare("qq", "im_top");
        } else if (Intrinsics.areEqual(view, cementShareViewHolder.binding.firstLayout)) {
            SessionListViewModel sessionViewModel = this.fragment.getSessionViewModel();
            sessionViewModel.getCodeAndShare("copy", "im_top");
        } else if (Intrinsics.areEqual(view, cementShareViewHolder.binding.secondLayout)) {
            // This follows the Kotlin $default convention. Mask 6 sets bits 1 and 2, so the second
            // and third parameters take their declared defaults, and the nulls given for them are
            // not used.
            ShareChannelHelper.Companion.share$default(ShareChannelHelper.Companion, "im_top", null, null, this.fragment.requireContext(), 6);
        }
    }
}
