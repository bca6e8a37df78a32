/*
 * Builds a filter group in which a pass-through filter and a mask input both feed an
 * OverlayBlendFilter, which is the group's exit and sends its result to the group. Both the
 * pass-through and the mask are registered as entry points. setFilterOptions sets the mask path to
 * mask.png inside the options directory.
 */
package gpu.filter.effect;

import com.app.media.gpu.filter.FilterOptions;

import java.io.File;

public class MaskedOverlayGroup extends FilterGroup {

    public MaskInputFilter maskFilter = null;

    public MaskedOverlayGroup() {
        maskFilter = new MaskInputFilter();
        OverlayBlendFilter overlayBlendFilter = new OverlayBlendFilter();
        PassThroughFilter passFilter = new PassThroughFilter();

        passFilter.addTarget(overlayBlendFilter);
        maskFilter.addTarget(overlayBlendFilter);
        overlayBlendFilter.addTarget(this);

        // The pass-through is registered first and the mask second, the reverse of the blend
        // group, which registers its mask first.
        overlayBlendFilter.registerFilterLocation(passFilter);
        overlayBlendFilter.registerFilterLocation(maskFilter);

        addFilter(maskFilter);
        addFilter(overlayBlendFilter);
        addFilter(passFilter);

        registerFilter(maskFilter);
        registerFilter(overlayBlendFilter);
        registerFilter(passFilter);

        registerInitialFilter(maskFilter);
        registerInitialFilter(passFilter);
        registerTerminalFilter(overlayBlendFilter);
    }

    @Override
    public void setFilterOptions(FilterOptions options) {
        super.setFilterOptions(options);
        String maskPath = options.directory + File.separator + "mask.png";
        maskFilter.setMaskPath(maskPath);
    }
}
