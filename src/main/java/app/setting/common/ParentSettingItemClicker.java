/*
 * Click handler for parent setting rows. It makes each row's whole item view the click target.
 * When that view is clicked on a ParentSettingItem, it opens the child settings activity with the
 * row's setting as an extra. The stored activity is both the intent's context and the starter, and
 * it starts the page without a transition animation.
 */
package app.setting.common;

import android.content.Intent;
import android.view.View;

import app.list.BaseModel;
import app.list.click.ItemClickHandler;
import app.common2.AppUtilsKt;

import com.pelrotia.tietie.setting.common.CommonSettingActivity;
import com.pelrotia.tietie.setting.interaction.ChildSettingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ParentSettingItemClicker extends ItemClickHandler<ParentSettingItem.ParentSettingHolder> {
    public final CommonSettingActivity activity;

    public ParentSettingItemClicker(CommonSettingActivity context, Class<ParentSettingItem.ParentSettingHolder> holderClass) {
        // holderClass is handed to ItemClickHandler unchanged.
        super(holderClass);
        this.activity = context;
    }

    @Override
    public View getClickView(ParentSettingItem.ParentSettingHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        View itemView = viewHolder.itemView;

        Intrinsics.checkNotNullExpressionValue(itemView, "viewHolder.itemView");

        // The entire row is returned, so a tap anywhere on it counts as a click.
        return itemView;
    }

    @Override
    public void onItemClick(View view, ParentSettingItem.ParentSettingHolder viewHolder, int position, BaseModel model) {
        Intrinsics.checkNotNullParameter(view, "view");

        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        Intrinsics.checkNotNullParameter(model, "rawModel");


        View itemView = viewHolder.itemView;
        // Clicks on any view other than the item view, or on models of another type, fall through
        // and do nothing.
        if (Intrinsics.areEqual(view, itemView)) {
            if (model instanceof ParentSettingItem) {
                // Opens the child settings page for the clicked parent setting
                Intent intent
                        = new Intent(this.activity, ChildSettingActivity.class)
                        .putExtra("key_cur_setting", ((ParentSettingItem) model).model);
                // The message text only labels the non-null assertion on the built intent.
                Intrinsics.checkNotNullExpressionValue(intent,
                        "Intent(context, ChildSettingActivity::class.java)\n                .putExtra(KEY_CUR_SETTING, setting)");

                AppUtilsKt.startActivityNoAnim(this.activity, intent);

            }

        }

    }
}
