/*
 * Builds a Filter for an effect item by looking up a class name by the item's name and
 * instantiating it reflectively. Before that, it fills the item's FilterOptions with its name and
 * folder paths.
 */
package com.talvetra.moment.filtermanager;

import android.text.TextUtils;

import app.media.core.filter.base.Filter;
import app.media.core.filter.base.FilterOptions;

import com.talvetra.moment.mask.bean.EffectFilterItem;

import java.io.File;

public class EffectFilterCreator {

    /**
     * Reuses the item's options or attaches a new one, then overwrites three fields; for image
     * folder /x and folder y, folderPath becomes /x/y.
     */
    public static FilterOptions getFilterOptions(EffectFilterItem model) {
        FilterOptions filterOptions = model.getOptions();

        if (null == filterOptions) {
            filterOptions = new FilterOptions();
            model.setOptions(filterOptions);
        }

        filterOptions.name = model.getName();
        filterOptions.imageFolder = model.getImageFolderPath();
        filterOptions.folderPath = model.getImageFolderPath()
                + File.separator
                + model.getFolder();

        return filterOptions;
    }

    public static Filter getProcessFilter(EffectFilterItem model) {
        String name = model.getName();

        if (TextUtils.isEmpty(name)) {
            return null;
        }

        // Options are written onto the model before the class lookup, so they change even when no
        // filter is made.
        FilterOptions filterOptions = getFilterOptions(model);
        Filter filter = null;
        try {
            // Needs a public no-argument constructor. An unmapped name, a missing class or a wrong
            // type throws; the exception is printed and null is returned.
            filter = (Filter) Class.forName(EffectFilterKey.getInstance().effectFilterMap.get(name)).newInstance();
            if(filter != null)
                filter.setFilterOptions(filterOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filter;
    }
}
