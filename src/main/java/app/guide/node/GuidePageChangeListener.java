/*
 * Keeps the guide dialog's looping video pager and its indicator row in step. When a scroll
 * settles on either end page, it jumps without animation to the matching inner page. Each selected
 * pager position is mapped to an indicator index, whose model is set to selected while the old one
 * is cleared. The dialog's currentPage field is the shared state: it names the indicator currently
 * lit, and it is read and rewritten here.
 */
package app.guide.node;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.guide.node.item.IndicatorItemModel;
import app.list.BaseModel;
import app.list.SettingAdapter;
import app.ui.binding.RecyclerPagerBinding;
import app.text.StringUtils2;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.config.handler_v2.GuideVideoModel;
import com.pelrotia.tietie.guide.node.WidgetGuideDialog;
import com.pelrotia.tietie.guide.node.itemmodel.GuideVideoFragment;

import java.util.List;

public final class GuidePageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final WidgetGuideDialog dialog;
    public final List<GuideVideoModel> guideModels;
    public final List<GuideVideoFragment.GuideVideoData> videoItems;

    public GuidePageChangeListener(WidgetGuideDialog dialog, List<GuideVideoFragment.GuideVideoData> videoItems, List<GuideVideoModel> guideModels) {
        this.dialog = dialog;
        this.videoItems = videoItems;
        this.guideModels = guideModels;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is ViewPager2's idle state, so the jump happens only once a swipe has come to
        // rest.
        if (state == 0) {
            WidgetGuideDialog widgetGuideDialog = this.dialog;
            int currentItem = ((RecyclerPagerBinding) widgetGuideDialog.getViewBinding()).pager.getCurrentItem();
            // Wrap around at the duplicated first and last pages of the looping pager
            if (currentItem == 0) {
                // Example with five video items (last index 4): resting on page 0 jumps to page 3,
                // and resting on page 4 jumps to page 1. The false argument turns off the smooth
                // scroll.
                widgetGuideDialog.setVideoPage(kotlin.collections.CollectionsKt.getLastIndex(this.videoItems) - 1, false);
            } else if (currentItem == kotlin.collections.CollectionsKt.getLastIndex(this.videoItems)) {
                widgetGuideDialog.setVideoPage(1, false);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        IndicatorItemModel previousIndicator;
        IndicatorItemModel selectedIndicator;
        SettingAdapter modelListAdapter;
        SettingAdapter modelListAdapter2;
        BaseModel model;
        BaseModel model2;
        // Maps a pager position to an indicator index. The leading end page lights the last
        // indicator, the trailing end page lights the first, and inner pages shift down by one.
        // With three guide models and five video items, position 0 gives 2, position 4 gives 0 and
        // position 2 gives 1.
        int indicatorPos = position == 0 ? kotlin.collections.CollectionsKt.getLastIndex(this.guideModels) : position == kotlin.collections.CollectionsKt.getLastIndex(this.videoItems) ? 0 : position - 1;
        WidgetGuideDialog widgetGuideDialog = this.dialog;
        // Landing on the indicator that is already lit changes nothing; only the log line below
        // runs.
        if (widgetGuideDialog.currentPage != indicatorPos) {
            modelListAdapter = widgetGuideDialog.indicatorAdapter;
            // With no indicator adapter, both models stay null and the flag updates are skipped.
            if (modelListAdapter == null) {
                model = null;
            } else {
                model = modelListAdapter.getModel(widgetGuideDialog.currentPage);
            }
            previousIndicator = model instanceof IndicatorItemModel ? (IndicatorItemModel) model : null;
            modelListAdapter2 = this.dialog.indicatorAdapter;
            if (modelListAdapter2 == null) {
                model2 = null;
            } else {
                model2 = modelListAdapter2.getModel(indicatorPos);
            }
            selectedIndicator = model2 instanceof IndicatorItemModel ? (IndicatorItemModel) model2 : null;
            if (previousIndicator != null) {
                previousIndicator.selected = false;
            }
            if (selectedIndicator != null) {
                selectedIndicator.selected = true;
            }
            WidgetGuideDialog widgetGuideDialog2 = this.dialog;
            RecyclerView.Adapter adapter = widgetGuideDialog2.indicatorAdapter;
            if (adapter != null) {
                // This must run before currentPage is overwritten below, or the old indicator
                // would not be rebound and would stay drawn as selected.
                adapter.notifyItemChanged(widgetGuideDialog2.currentPage);
            }
            RecyclerView.Adapter adapter2 = this.dialog.indicatorAdapter;
            if (adapter2 != null) {
                adapter2.notifyItemChanged(indicatorPos);
            }
            this.dialog.currentPage = indicatorPos;
        }
        StringBuilder builder = StringUtils2.joinToBuilder("pos: ", position, ", indicatorPos : ");
        builder.append(this.dialog.currentPage);
        MDLog.d("testVideo", builder.toString());
    }
}
