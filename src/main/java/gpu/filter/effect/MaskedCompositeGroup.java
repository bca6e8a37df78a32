/*
 * Builds a filter group that feeds an image input and a mask input into a composite filter, which
 * is also the group's exit and sends its result to the group. The image input takes composite slot
 * 0 and the mask takes slot 1. setFilterOptions loads the mask from mask.png in the options
 * directory.
 */
package gpu.filter.effect;

import com.app.media.gpu.filter.FilterOptions;

import java.io.File;

public class MaskedCompositeGroup extends FilterGroup {

    public MaskInputFilter maskFilter = null;


    public MaskedCompositeGroup() {

        maskFilter = new MaskInputFilter();
        CompositeFilter compositeFilter = new CompositeFilter();
        ImageInputFilter imageInputFilter = new ImageInputFilter();

        imageInputFilter.addTarget(compositeFilter);
        maskFilter.addTarget(compositeFilter);
        compositeFilter.addTarget(this);

        compositeFilter.registerFilterLocation(imageInputFilter, 0);
        compositeFilter.registerFilterLocation(maskFilter, 1);

        addFilter(imageInputFilter);
        addFilter(maskFilter);
        addFilter(compositeFilter);

        registerInitialFilter(imageInputFilter);
        registerInitialFilter(maskFilter);
        registerTerminalFilter(compositeFilter);
    }

    @Override
    public void setFilterOptions(FilterOptions options) {
        super.setFilterOptions(options);
        String maskPath = options.directory + File.separator + "mask.png";
        maskFilter.setMaskPath(maskPath);
    }
}
