/*
 * Helpers for building render filters: one resolves the lookup texture path of a preset filter
 * chosen by index, the other assembles a filter group from a base target and optional mask-driven
 * filters.
 */
package com.mm.mediasdk.utils;

import android.graphics.Bitmap;

import core.av.engine.gl.filter.RenderFilterGroup;
import core.av.engine.gl.filter.RenderTarget;
import core.av.engine.gl.filter.blend.BlendFilter;

import internal.media.sdk.filter.MosaicFilter;

import com.talvetra.moment.filtermanager.MMPresetFilter;
import com.talvetra.moment.filtermanager.MMProcessUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FilterUtils {

    /**
     * Returns null for an out-of-range index, a null entry, or a filter that names a lookup or
     * manifest file of which none exists. Otherwise it returns the first texture path of the first
     * non-decoration process unit, or null if every unit is a decoration.
     */
    public static String getLookupFilterPath(int currentFilterPos, List<MMPresetFilter> lookupFilters) {
        if (lookupFilters != null && currentFilterPos < lookupFilters.size() && currentFilterPos >= 0) {
            MMPresetFilter lookupFilter = lookupFilters.get(currentFilterPos);
            if (lookupFilter != null && (lookupFilter.lookupUrl != null || lookupFilter.manifestUrl != null)) {
                File filterFile = lookupFilter.lookupUrl != null ? new File(lookupFilter.lookupUrl) : null;
                File manifestFile = lookupFilter.manifestUrl != null ? new File(lookupFilter.manifestUrl) : null;
                if ((filterFile == null || !filterFile.exists()) && (manifestFile == null || !manifestFile.exists())) {
                    return null;
                }
            }
            if (lookupFilter == null) {
                return null;
            }
            for (MMProcessUnit unit: lookupFilter.getProcessUnits()) {
                if (!unit.isDecoration()) {
                    // built-in light room filters have no lookup path of their own
                    if (unit.getTexturePath1() != null && unit.getTexturePath1().startsWith("light_room_filters")) {
                        return null;
                    }
                    return unit.getTexturePath1();
                }
            }

        }
        return null;
    }


    /**
     * Creates a filter group made of a base filter plus the optional mosaic and blend filters
     */
    public static RenderTarget newFilter(Bitmap bgBitmap, Bitmap mosaicBitmap) {
        ArrayList<RenderTarget> filters = new ArrayList<>();
        // The plain RenderTarget is always the first entry. Mosaic and then blend follow only when
        // their bitmap is non-null and not recycled, so with both bitmaps missing the group holds
        // just this one.
        filters.add(new RenderTarget());

        if(mosaicBitmap != null && !mosaicBitmap.isRecycled()){
            MosaicFilter mosaicFilter = new MosaicFilter();
            mosaicFilter.setMask(mosaicBitmap);
            filters.add(mosaicFilter);
        }

        if(bgBitmap != null && !bgBitmap.isRecycled()){
            BlendFilter pipFilter = new BlendFilter();
            pipFilter.setMask(bgBitmap);
            filters.add(pipFilter);
        }

        return new RenderFilterGroup(filters);
    }
}
