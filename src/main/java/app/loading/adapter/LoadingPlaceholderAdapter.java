/*
 * Fills a RecyclerView with skeleton rows to show while data loads. Each row inflates the same
 * layout holding five placeholder views, colored by darkMode and faded more the further down the
 * list the row sits. The item list only decides how many rows appear. PlaceholderViewHolder looks
 * up the five views once per inflated row, and onBindViewHolder then resets their backgrounds and
 * alpha on every bind.
 */
package app.loading.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import app.lua.view.DrawableRes;
import app.lua.view.LayoutRes;
import app.lua.view.PlaceholderIds;

import java.util.List;

/**
 * <p>
 * Description: 加载数据的占位adapter
 * <p>
 */
public class LoadingPlaceholderAdapter extends RecyclerView.Adapter {
    /**
     * Used only to get the LayoutInflater in onCreateViewHolder.
     */
    public Context context;
    /**
     * Only its size is read, as the row count; the Integer values themselves are never used.
     */
    public List<Integer> items;
    /**
     * Picks the dark or light backgrounds and fade steps; it is read on each bind, so a change
     * shows only on rows bound afterwards.
     */
    public boolean darkMode;

    public LoadingPlaceholderAdapter(Context context, List<Integer> itemList) {
        this.context = context;
        this.items = itemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Every view type gets the same layout, so the type argument is ignored; attachToRoot is
        // false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(LayoutRes.item_commen_loading, parent, false);
        return new PlaceholderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Backgrounds are set afresh on every bind and mutated before their alpha changes, so a
        // recycled row carries no old fade and other views using the same drawable resource keep
        // full alpha.
        PlaceholderViewHolder holder = (PlaceholderViewHolder) viewHolder;
        float alphaAmount;
        // Light mode gives 1, 0.6, 0.4, 0.2, then 0.1 for every later row; dark mode gives 1, 0.8,
        // 0.6, 0.4, then 0.2. The fraction is scaled to 0–255, so light row 2 gets (int)(255 ×
        // 0.4) = 102 and row 0 gets 255.
        switch (position) {
        case 0:
            alphaAmount = 1f;
            break;
        case 1:
            alphaAmount = darkMode ? 0.8f : 0.6f;
            break;
        case 2:
            alphaAmount = darkMode ? 0.6f : 0.4f;
            break;
        case 3:
            alphaAmount = darkMode ? 0.4f : 0.2f;
            break;
        default:
            alphaAmount = darkMode ? 0.2f : 0.1f;
            break;
        }
        //圆形占位背景
        (holder.firstPlaceholder).setBackgroundResource(darkMode ? DrawableRes.circle_111111_bg : DrawableRes.circle_f3f3f3_bg);
        //矩形占位背景
        (holder.secondPlaceholder).setBackgroundResource(darkMode ? DrawableRes.shape_111111_2dp_bg : DrawableRes.shape_f3f3f3_2dp_bg);
        //矩形占位背景
        (holder.thirdPlaceholder).setBackgroundResource(darkMode ? DrawableRes.shape_111111_2dp_bg : DrawableRes.shape_f3f3f3_2dp_bg);
        //矩形占位背景
        (holder.fourthPlaceholder).setBackgroundResource(darkMode ? DrawableRes.shape_111111_2dp_bg : DrawableRes.shape_f3f3f3_2dp_bg);
        //矩形占位背景
        (holder.fifthPlaceholder).setBackgroundResource(darkMode ? DrawableRes.shape_111111_2dp_bg : DrawableRes.shape_f3f3f3_2dp_bg);

        //设置加载时的透明度
        int alpha = (int) (255 * alphaAmount);
        (holder.firstPlaceholder).getBackground().mutate().setAlpha(alpha);
        (holder.secondPlaceholder).getBackground().mutate().setAlpha(alpha);
        (holder.thirdPlaceholder).getBackground().mutate().setAlpha(alpha);
        (holder.fourthPlaceholder).getBackground().mutate().setAlpha(alpha);
        (holder.fifthPlaceholder).getBackground().mutate().setAlpha(alpha);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the five placeholder views so binding never searches the view tree again.
     */
    public static class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public View firstPlaceholder;
        public View secondPlaceholder;
        public View thirdPlaceholder;
        public View fourthPlaceholder;
        public View fifthPlaceholder;

        public PlaceholderViewHolder(final View view) {
            super(view);
            // On bind the first view gets a circular background and the other four get rectangles.
            firstPlaceholder = findView(PlaceholderIds.placeHolder1);
            secondPlaceholder = findView(PlaceholderIds.placeHolder2);
            thirdPlaceholder = findView(PlaceholderIds.placeHolder3);
            fourthPlaceholder = findView(PlaceholderIds.placeHolder4);
            fifthPlaceholder = findView(PlaceholderIds.placeHolder5);
        }

        /**
         * Generic so the result fits any View subtype without a cast; yields null if the id is not
         * in this row's layout.
         */
        public <V extends View> V findView(@IdRes int id) {
            return itemView.findViewById(id);
        }
    }

}
